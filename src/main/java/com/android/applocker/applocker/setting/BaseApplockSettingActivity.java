package com.android.applocker.applocker.setting;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.applocker.R;
import com.android.applocker.applocker.password.ForgetPasswordFragment;
import com.android.applocker.applocker.password.ForgetPasswordPresenter;
import com.android.applocker.applocker.password.SettingPasswordFragment;
import com.android.applocker.applocker.password.SettingPasswordPresenter;
import com.android.applocker.base.BaseFragment;
import com.android.applocker.data.applocksource.ApplockDataImpl;

/**
 * 密码与密保设置的宿主：Fragment显示在R.id.applock_fragment_container中，盖住主界面。
 * 首次设置流程(图形密码 → 密保问题 → startMainFragment)中返回键直接退出。
 */
public abstract class BaseApplockSettingActivity extends AppCompatActivity {

    protected boolean mSetupMode;

    /**
     * 首次设置完成后显示主界面
     */
    public abstract void startMainFragment();

    public void startSettingPasswordFragment(boolean isSetPassWord, boolean isResetStyle) {
        mSetupMode = isSetPassWord;
        SettingPasswordFragment fragment = SettingPasswordFragment.newInstance();
        fragment.setSetPassWord(isSetPassWord);
        fragment.setResetStyle(isResetStyle);
        new SettingPasswordPresenter(new ApplockDataImpl(this), fragment);
        showFragment(fragment);
    }

    /**
     * isFirst replaces the password fragment of the first setup, so back cannot return to it.
     */
    public void startMemoSettingFragment(boolean isFirst) {
        if (isFirst) {
            getSupportFragmentManager().popBackStack();
        }
        ForgetPasswordFragment fragment = ForgetPasswordFragment.newInstance();
        new ForgetPasswordPresenter(new ApplockDataImpl(this), fragment);
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.applock_fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.applock_fragment_container);
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressedSupport()) {
            return;
        }
        if (!mSetupMode && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }
}
