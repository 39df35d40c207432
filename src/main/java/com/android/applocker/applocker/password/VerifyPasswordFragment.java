/*
 * Asks for the saved unlock secret, showing either the pattern view or a four-digit number pad
 * depending on the style the presenter reports (1 means number). Both input views report a
 * finished entry to checkPassword, which compares it with the saved secret through
 * LockPatternUtil.checkPattern. A match calls verifyFinish on the host activity, and a miss clears
 * the input after a short delay. An options menu leads to memo settings for a forgotten secret,
 * and back records a verify event and finishes the activity. The host must be a
 * BaseVerifyPasswordActivity, and setPresenter must run before initViews.
 */
package com.android.applocker.applocker.password;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.applocker.R;
import com.android.applocker.applocker.view.LockScreenInputView;
import com.android.applocker.applocker.view.NumberLockView;
import com.android.applocker.applocker.view.PatternLockView;
import com.android.applocker.base.BaseFragment;
import com.android.applocker.base.BaseVerifyPasswordActivity;
import com.android.applocker.data.applocksource.utils.LockPatternUtil;

import java.util.List;

public class VerifyPasswordFragment extends BaseFragment implements VerifyPasswordContract.View, NumberLockView.OnDrawFinishedListener, PatternLockView.OnDrawFinishedListener {

    PatternLockView patternLockView;
    LinearLayout numberLayout;
    NumberLockView numberLockView;
    LinearLayout digitLinear;
    ImageView screenImage;
    TextView screenTitle;
    RelativeLayout screenLayout;
    private VerifyPasswordContract.Presenter mPresenter;

    public static VerifyPasswordFragment newInstance() {
        return new VerifyPasswordFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called, and the forget-password
        // item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.applock_input_password_fragment;
    }

    @Override
    protected void initViews(View view) {
        patternLockView = view.findViewById(R.id.applock_pattern_lockview);
        numberLayout = view.findViewById(R.id.applock_number_llyt);
        numberLockView = view.findViewById(R.id.applock_number_lockview);
        digitLinear = view.findViewById(R.id.applock_digit_linear);
        screenImage = view.findViewById(R.id.applock_screen_img);
        screenTitle = view.findViewById(R.id.applock_screen_title);
        screenLayout = view.findViewById(R.id.applock_screen_rlyt);
        // Both listeners are attached whichever view is shown, so either one can deliver a
        // finished entry to checkPassword.
        patternLockView.setOnDrawFinishedListener(this);
        numberLockView.setOnDrawFinishedListener(this);
        numberLockView.setLockApp(true);

        BaseVerifyPasswordActivity activity = (BaseVerifyPasswordActivity) getActivity();
        activity.setBackgroundResource();
        // Only style 1 shows the number pad with fresh digit boxes; any other value shows the
        // pattern view.
        if (1 == mPresenter.getUnlockPasswordStyle().intValue()) {
            patternLockView.setVisibility(View.GONE);
            refreshPasswordView();
            numberLayout.setVisibility(View.VISIBLE);
        } else {
            patternLockView.setVisibility(View.VISIBLE);
            patternLockView.setLockApp(true);
            numberLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseVerifyPasswordActivity activity = (BaseVerifyPasswordActivity) getActivity();
        // Each time the fragment resumes, the toolbar title is cleared and the up arrow is hidden.
        activity.setToolBarTitle("");
        activity.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void setPresenter(VerifyPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * 菜单栏-忘记密码
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.applock_forget_password_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.applock_forget_password_menu) {
            ((BaseVerifyPasswordActivity) getActivity()).startMemoSettingFragment();
        }
        // The super result is returned even when the forget item was handled here.
        return super.onOptionsItemSelected(item);
    }

    private void refreshPasswordView() {
        // Rebuilds four empty boxes and is also used to clear a wrong PIN. reloadColor(true) here
        // differs from the false used when setting a password.
        digitLinear.removeAllViews();
        int i = 0;
        for (int j = 0; j < 4; j++) {
            LockScreenInputView lockScreenInputView = new LockScreenInputView(getContext());
            lockScreenInputView.reloadColor(true);
            digitLinear.addView(lockScreenInputView, i++);
        }
    }

    @Override
    public boolean OnDrawNumberFinished(List<Integer> mSelectedList) {
        return checkPassword(false, mSelectedList);
    }

    @Override
    public void selectPasswordNumber(int pos) {
        // pos must lie between 0 and 3, the range of boxes built by refreshPasswordView.
        LockScreenInputView lockScreenInputView = (LockScreenInputView) digitLinear.getChildAt(pos);
        lockScreenInputView.setLockApp(true);
        lockScreenInputView.reloadColor(true);
        lockScreenInputView.scale();
    }

    @Override
    public void removePassword(int pos) {
        LockScreenInputView lockScreenInputView = (LockScreenInputView) digitLinear.getChildAt(pos);
        lockScreenInputView.setLockApp(false);
    }

    @Override
    public void back() {
        getActivity().onBackPressed();
    }

    @Override
    public boolean OnDrawPatternFinished(List<Integer> mSelectedList) {
        return checkPassword(true, mSelectedList);
    }

    private boolean checkPassword(boolean patternFlag, List<Integer> mSelectedList) {
        // Patterns and PINs go through the same checkPattern call, because setting saves both
        // kinds with saveLockPattern.
        boolean checkPassSuccess = LockPatternUtil.checkPattern(getContext(), mSelectedList);
        if (checkPassSuccess) {
            ((BaseVerifyPasswordActivity) getActivity()).verifyFinish();
        } else {
            if (patternFlag) {
                // A wrong pattern stays visible for 300 ms before it is cleared, unless a new
                // stroke has begun by then.
                patternLockView.postDelayed(() -> {
                    if (!patternLockView.isDrawing()) patternLockView.resetPoints();
                }, 300);
            } else {
                //数字键盘验证密码错误重置
                numberLockView.postDelayed(() -> {
                    // After 100 ms the boxes are rebuilt empty and the digit row shakes to show
                    // the miss.
                    refreshPasswordView();
                    LockPatternUtil.swingTarget(digitLinear);
                }, 100);

            }
        }
        // The result goes back to the input view that reported the entry.
        return checkPassSuccess;
    }

    @Override
    public void OnPatternBack() {
        getActivity().onBackPressed();
    }

    @Override
    public boolean onBackPressedSupport() {
        ((BaseVerifyPasswordActivity) getActivity()).setVerifyPasswordEvent();
        getActivity().finish();
        return super.onBackPressedSupport();
    }
}
