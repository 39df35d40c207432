/*
 * Lets the user choose an unlock secret, either a drawn pattern or a four-digit PIN, and asks for
 * it twice before saving it. The first completed entry is kept as a string in mChosenPassword and
 * moves mStep to STEP_TWO. A matching second entry is saved through LockPatternUtil and its style
 * through the presenter, then the fragment either opens memo settings or pops itself. A mismatch
 * shows an error and, after a delay, redraws the screen for whatever step is current.
 * setSetPassWord, setResetStyle and setPresenter must be called before initViews, which reads them
 * to pick the first screen.
 */
package com.android.applocker.applocker.password;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.applocker.R;
import com.android.applocker.applocker.setting.BaseApplockSettingActivity;
import com.android.applocker.applocker.view.LockScreenInputView;
import com.android.applocker.applocker.view.NumberLockView;
import com.android.applocker.applocker.view.PatternLockView;
import com.android.applocker.base.BaseFragment;
import com.android.applocker.data.applocksource.utils.LockPatternUtil;

import java.util.List;

public class SettingPasswordFragment extends BaseFragment implements View.OnClickListener,
        SettingPasswordContract.View, NumberLockView.OnDrawFinishedListener, PatternLockView.OnDrawFinishedListener {

    /**
     * Time in milliseconds that an error stays visible before commonReload or the short-pattern
     * check clears it.
     */
    private static final int ERROR_TIP_DELAYMILLIS = 500;
    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    /**
     * Number of digit boxes that refreshPasswordView builds and that selectPasswordNumber and
     * removePassword index into.
     */
    private static final int PASSWORD_DIGIT = 4;
    private static final int STEP_TWO_NUMBER_DELAYMILLIS = 100;
    PatternLockView patternLockView;
    LinearLayout digitLinear;
    LinearLayout numberLayout;
    TextView changePasswordText;
    ImageView headImage;
    NumberLockView numberLockView;
    TextView titleText;
    TextView descriptionText;
    TextView hintText;
    private SettingPasswordContract.Presenter mPresenter;
    private String mChosenPassword;
    /**
     * Style currently shown, 1 for the number pad and 2 for the pattern; onBackPressedSupport and
     * onClick use it to decide which screen to rebuild.
     */
    private int currentStyle = 2;
    private int mStep = STEP_ONE;
    /**
     * Set to 0 for first-time setup, otherwise the stored style, possibly flipped; a confirmed
     * match tests only for 0.
     */
    private int isUnlockStyle;
    private boolean isResetStyle;
    private boolean isSetPassWord;

    public static SettingPasswordFragment newInstance() {
        return new SettingPasswordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.applock_password_fragment;
    }

    @Override
    public void setPresenter(SettingPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void initViews(View view) {
        patternLockView = view.findViewById(R.id.applock_pattern_lockview);
        digitLinear = view.findViewById(R.id.applock_digit_linear);
        numberLayout = view.findViewById(R.id.applock_number_llyt);
        changePasswordText = view.findViewById(R.id.applock_change_password_textview);
        changePasswordText.setOnClickListener(this);
        headImage = view.findViewById(R.id.applock_common_head_img);
        numberLockView = view.findViewById(R.id.applock_number_lockview);
        titleText = view.findViewById(R.id.applock_common_head_title_txt);
        descriptionText = view.findViewById(R.id.applock_common_head_description_txt);
        hintText = view.findViewById(R.id.applock_common_head_hint);
        // First-time setup skips the presenter read, and the 0 later sends a confirmed secret to
        // memo settings instead of popping.
        if (isSetPassWord) {
            isUnlockStyle = 0;
        } else {
            isUnlockStyle = mPresenter.getUnlockPasswordStyle();
            // A reset offers the other style: stored 1 becomes 2 (pattern), and any other stored
            // value becomes 1 (number), so a stored 2 opens the number pad.
            if (isResetStyle) {
                if (isUnlockStyle == 1) {
                    isUnlockStyle = 2;
                } else {
                    isUnlockStyle = 1;
                }
            }
        }
        // Only style 1 opens the number pad; 0 and 2 both open the pattern view.
        if (isUnlockStyle == 1) {
            refreshPasswordView();
            initNumberView();
        } else {
            initPatternView();
        }
        headImage.setImageResource(R.mipmap.applock_password_pattern);
    }

    public void initPatternView() {
        mStep = STEP_ONE;
        mChosenPassword = "";
        currentStyle = 2;
        patternLockView.resetPoints();
        patternLockView.setVisibility(View.VISIBLE);
        numberLayout.setVisibility(View.GONE);
        headImage.setImageResource(R.mipmap.applock_password_pattern);
        // The pattern listener is attached here, while the number listener is attached in
        // stepOneNumberView.
        patternLockView.setOnDrawFinishedListener(this);
        stepOnePatternView();
    }

    public void initNumberView() {
        mStep = STEP_ONE;
        mChosenPassword = "";
        currentStyle = 1;
        numberLockView.resetPoints();
        patternLockView.setVisibility(View.GONE);
        numberLayout.setVisibility(View.VISIBLE);
        headImage.setImageResource(R.mipmap.applock_password_number);
        stepOneNumberView();
    }

    @Override
    public boolean OnDrawPatternFinished(List<Integer> list) {
        // Patterns of one to three points are rejected before the two-step logic, so they never
        // become mChosenPassword. The points clear after 500 ms unless a new stroke has begun. An
        // empty list is not caught here.
        if (!list.isEmpty() && list.size() <= 3) {
            Toast.makeText(getContext(), R.string.applock_password_one_tip, Toast.LENGTH_SHORT).show();
            patternLockView.postDelayed(() -> {
                if (!patternLockView.isDrawing()) patternLockView.resetPoints();
            }, ERROR_TIP_DELAYMILLIS);
            return false;
        }
        return onDrawPasswordFinished(list, 2);
    }

    @Override
    public boolean OnDrawNumberFinished(List<Integer> list) {
        return onDrawPasswordFinished(list, 1);
    }

    /**
     * An empty mChosenPassword means the first entry is being taken. Returns true only when the
     * second entry matches the first, and false for a first entry or a mismatch.
     */
    private boolean onDrawPasswordFinished(List<Integer> list, int style) {
        if (TextUtils.isEmpty(mChosenPassword)) {
            mStep = STEP_TWO;
            mChosenPassword = LockPatternUtil.patternToString(list);
            if (style == 2) {
                patternLockView.resetPoints();
                stepTwoPatternView();
            } else {
                numberLockView.resetPoints();
                // The confirm screen for the number pad appears 100 ms later. It is posted on
                // patternLockView even though that view is hidden in number mode.
                patternLockView.postDelayed(this::stepTwoNumberView, STEP_TWO_NUMBER_DELAYMILLIS);
            }
        } else {
            // Both entries are compared in the string form from patternToString, so the same
            // digits or points in the same order match.
            if (TextUtils.equals(mChosenPassword, LockPatternUtil.patternToString(list))) {
                // The navigation call runs first; afterwards the step state is cleared, the list
                // is saved as the lock secret, and the style (1 or 2) is stored through the
                // presenter.
                if (isUnlockStyle == 0) {
                    ((BaseApplockSettingActivity) getActivity()).startMemoSettingFragment(true);
                } else {
                    pop();
                }
                mStep = STEP_ONE;
                mChosenPassword = "";
                LockPatternUtil.saveLockPattern(getContext(), list);
                mPresenter.setUnlockPasswordStyle(style);
                return true;
            } else {
                // On a mismatch the title turns red and the description is hidden. A pattern also
                // hides the hint, and a PIN shakes the digit row. commonReload undoes this after
                // the delay.
                titleText.setTextColor(getResources().getColor(R.color.applock_password_pattern_wrong));
                descriptionText.setVisibility(View.GONE);
                if (style == 2) {
                    titleText.setText(R.string.applock_password_wrong_pattern);
                    hintText.setVisibility(View.GONE);
                } else {
                    titleText.setText(R.string.applock_password_password_not_confirm);
                    LockPatternUtil.swingTarget(digitLinear);
                }
                commonReload(style);
            }
        }
        return false;
    }

    /**
     * 校验失败的公共界面刷新
     */
    private void commonReload(int style) {
        // After 500 ms the description and white title come back. The screen is chosen from mStep
        // at that moment, so a reset or back press during the delay leads to the step-one screen.
        patternLockView.postDelayed(() -> {
            descriptionText.setVisibility(View.VISIBLE);
            titleText.setTextColor(getResources().getColor(android.R.color.white));
            if (style == 2) {
                // The pattern is cleared only if no new stroke is in progress, so a quick retry is
                // not wiped.
                if (!patternLockView.isDrawing()) patternLockView.resetPoints();
                if (mStep == STEP_ONE) {
                    stepOnePatternView();
                } else {
                    stepTwoPatternView();
                }
            } else {
                numberLockView.resetPoints();
                // A number mismatch returns to the confirm step and keeps the first PIN, unless the
                // flow was returned to step one during the delay.
                if (mStep == STEP_ONE) {
                    stepOneNumberView();
                } else {
                    stepTwoNumberView();
                }
            }
        }, ERROR_TIP_DELAYMILLIS);
    }

    /**
     * 添加密码框
     */
    private void refreshPasswordView() {
        // Old boxes are removed first so repeated calls, such as from each step screen, always
        // leave exactly PASSWORD_DIGIT empty boxes.
        digitLinear.removeAllViews();
        for (int i = 0; i < PASSWORD_DIGIT; i++) {
            LockScreenInputView lockScreenInputView = new LockScreenInputView(getContext());
            lockScreenInputView.reloadColor(false);
            digitLinear.addView(lockScreenInputView, i);
        }
    }

    @Override
    public void selectPasswordNumber(int pos) {
        // pos is a box index from 0 to PASSWORD_DIGIT - 1; getChildAt yields null outside that
        // range.
        LockScreenInputView lockScreenInputView = (LockScreenInputView) digitLinear.getChildAt(pos);
        lockScreenInputView.setLockApp(true);
        lockScreenInputView.reloadColor(false);
        lockScreenInputView.scale();
    }

    @Override
    public void removePassword(int pos) {
        LockScreenInputView lockScreenInputView = (LockScreenInputView) digitLinear.getChildAt(pos);
        lockScreenInputView.setLockApp(false);
    }

    @Override
    public void OnPatternBack() {

    }

    @Override
    public boolean onBackPressedSupport() {
        // Back during the confirm step restarts the current style at step one, discarding the
        // first entry, and consumes the event; at step one it goes to the default handling.
        if (mStep == STEP_TWO) {
            if (currentStyle == 2) {
                initPatternView();
            } else {
                initNumberView();
            }
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    public void back() {

    }

    /**
     * 图形lock
     * 第一步
     */
    private void stepOnePatternView() {
        titleText.setText(getString(R.string.applock_password_one_title));
        descriptionText.setText(getString(R.string.applock_password_one_description));
        hintText.setText(getString(R.string.applock_password_one_tip));
        hintText.setVisibility(View.VISIBLE);
        changePasswordText.setText(R.string.applock_password_change_to_pin_code);
    }

    /**
     * 图形lock
     * 第二步
     */
    private void stepTwoPatternView() {
        hintText.setVisibility(View.GONE);
        titleText.setText(R.string.applock_password_two_title);
        descriptionText.setText(R.string.applock_password_two_description);
        changePasswordText.setText(R.string.applock_setting_password_reset);
    }

    /**
     * 数字lock第一步
     */
    private void stepOneNumberView() {
        titleText.setText(getString(R.string.applock_password_one_title));
        descriptionText.setText(R.string.applock_password_set_pin_code);
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(R.string.applock_password_at_least_four_numbers);
        //监听数字点相关事件
        numberLockView.setOnDrawFinishedListener(this);
        refreshPasswordView();
        changePasswordText.setText(R.string.applock_password_change_to_pattern);
    }

    /**
     * 数字lock第二步
     */
    private void stepTwoNumberView() {
        hintText.setVisibility(View.GONE);
        titleText.setText(R.string.applock_password_two_title);
        descriptionText.setText(R.string.applock_password_confirm_number_password);
        changePasswordText.setText(R.string.applock_setting_password_reset);
        refreshPasswordView();
    }

    /**
     * Read only in initViews, so it has to be set before the view is created.
     */
    public void setResetStyle(boolean resetStyle) {
        isResetStyle = resetStyle;
    }

    /**
     * When true, initViews ignores the stored style and starts with the pattern view for
     * first-time setup.
     */
    public void setSetPassWord(boolean setPassWord) {
        isSetPassWord = setPassWord;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.applock_change_password_textview) {
            // At step one the button switches style: pattern goes to number, and number goes to
            // pattern. At step two it restarts the same style, so for example a pattern confirm
            // leads to initPatternView, which discards the first pattern.
            if ((currentStyle == 2 && mStep == STEP_ONE) || (currentStyle == 1 && mStep == STEP_TWO)) {
                initNumberView();
            } else if ((currentStyle == 1 && mStep == STEP_ONE) || (currentStyle == 2 && mStep == STEP_TWO)) {
                initPatternView();
            }
            mStep = STEP_ONE;
            mChosenPassword = "";
        }
    }
}
