/*
 * Hosts the password check: on first creation a VerifyPasswordFragment, paired with a
 * VerifyPasswordPresenter over ApplockDataImpl, fills the fragment container.
 * startMemoSettingFragment reveals a forget-password overlay. When its listener fires, the overlay
 * hides and a SettingPasswordFragment replaces the verify fragment on the back stack. Back presses
 * are handled in a fixed order: close the overlay, let the current fragment consume the press, pop
 * the back stack, and only then call setVerifyPasswordEvent and finish. Subclasses supply both
 * abstract callbacks.
 */
package com.android.applocker.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.applocker.R;
import com.android.applocker.applocker.password.ForgetPasswordView;
import com.android.applocker.applocker.password.SettingPasswordFragment;
import com.android.applocker.applocker.password.SettingPasswordPresenter;
import com.android.applocker.applocker.password.VerifyPasswordFragment;
import com.android.applocker.applocker.password.VerifyPasswordPresenter;
import com.android.applocker.data.applocksource.ApplockDataImpl;

/**
 * 密码验证界面：VerifyPasswordFragment，菜单"忘记密码"显示密保问题，答对后重新设置密码。
 */
public abstract class BaseVerifyPasswordActivity extends AppCompatActivity {

    private View mRootView;
    private ForgetPasswordView mForgetPasswordView;

    /**
     * 验证成功
     */
    public abstract void verifyFinish();

    /**
     * 未验证就退出
     */
    public abstract void setVerifyPasswordEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_verify_activity);
        mRootView = findViewById(R.id.applock_verify_root);
        Toolbar toolbar = findViewById(R.id.applock_toolbar);
        // The layout's toolbar becomes the action bar only when the theme provides none; otherwise
        // it is hidden so two bars never show.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        mForgetPasswordView = findViewById(R.id.applock_forget_password_view);
        mForgetPasswordView.setVerifyListener(() -> {
            mForgetPasswordView.setVisibility(View.GONE);
            startResetPasswordFragment();
        });
        // After recreation the fragment manager restores the existing fragment, so a new verify
        // fragment is added only when there is no saved state.
        if (savedInstanceState == null) {
            VerifyPasswordFragment fragment = VerifyPasswordFragment.newInstance();
            // The presenter is not kept in a field; the fragment is handed to its constructor.
            new VerifyPasswordPresenter(new ApplockDataImpl(this), fragment);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.applock_fragment_container, fragment)
                    .commit();
        }
    }

    public void setBackgroundResource() {
        mRootView.setBackgroundResource(R.color.common_primary_color);
    }

    public void setToolBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /**
     * 忘记密码：回答密保问题
     */
    public void startMemoSettingFragment() {
        // The up arrow shown here goes through onOptionsItemSelected to onBackPressed, whose first
        // step closes this overlay.
        mForgetPasswordView.setVisibility(View.VISIBLE);
        setDisplayHomeAsUpEnabled(true);
    }

    private void startResetPasswordFragment() {
        SettingPasswordFragment fragment = SettingPasswordFragment.newInstance();
        new SettingPasswordPresenter(new ApplockDataImpl(this), fragment);
        // Adding to the back stack means a back press returns from password reset to the verify
        // fragment instead of finishing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.applock_fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button is routed through onBackPressed so it follows the same order of steps
        // as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mForgetPasswordView.getVisibility() == View.VISIBLE) {
            mForgetPasswordView.setVisibility(View.GONE);
            setDisplayHomeAsUpEnabled(false);
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.applock_fragment_container);
        // A fragment that returns true from onBackPressedSupport has consumed the press, and
        // nothing further happens.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressedSupport()) {
            return;
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else if (!isFinishing()) {
            setVerifyPasswordEvent();
            finish();
        }
    }
}
