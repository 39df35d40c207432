/*
 * Pattern-entry screen that runs one of four flows on a PatternLockView: setting a lock by drawing
 * it twice, checking the old pattern before a reset, verifying, and removing the lock. init picks
 * the flow, rewrites the tips and toolbar and registers this view as the grid's draw listener, so
 * it must run before the first stroke. Each finished stroke lands in OnDrawPatternFinished, which
 * compares it with the first entry or with the pattern saved under "hidden.key", updates the
 * has-password flag, and reports through PasswordListener.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.applocker.data.applocksource.utils.LockPatternUtil;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.util.List;

public class PasswordView extends FrameLayout implements PatternLockView.OnDrawFinishedListener {

    /**
     * Distinct mode tags; the code only compares them for equality, in init's switch and in
     * OnDrawPatternFinished.
     */
    public static final int MODE_SET = 4097;
    public static final int MODE_RESET = 4098;
    public static final int MODE_VERIFY = 4099;
    public static final int MODE_CLOSE = 4100;
    private int mMode = MODE_SET;
    private TextView mTips;
    private PatternLockView mPatterLockView;
    private PasswordListener mPasswordListener;
    /**
     * First drawing of a MODE_SET entry, kept in LockPatternUtil's string form so the second
     * drawing can be compared with it; init clears it.
     */
    private String mChosenPassword;
    private View mImg;
    private View mToolbar;
    private TextView mToolbarTxt;
    private View mCancel;
    private View mReset;

    public PasswordView(@NonNull Context context) {
        this(context, null);
    }

    public PasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.hide_apps_password_view, this);
        mPatterLockView = findViewById(R.id.pattern_view);
        mTips = findViewById(R.id.tips_txt_view);
        mImg = findViewById(R.id.img_view);
        mToolbar = findViewById(R.id.toolbar_view);
        mToolbarTxt = findViewById(R.id.toolbar_txt);
        mCancel = findViewById(R.id.cancel_view);
        mReset = findViewById(R.id.reset_view);
        mCancel.setOnClickListener(v -> {
            if (mPasswordListener != null) {
                mPasswordListener.onCancel();
            }
        });
        // Restarts the two-step set, discarding the first drawing while keeping the same listener.
        mReset.setOnClickListener(v -> {
            init(PasswordView.MODE_SET, mPasswordListener);
        });
        // Hides itself before onBack, so the screen goes away even when no listener is set.
        findViewById(R.id.back_img).setOnClickListener(v -> {
            setVisibility(GONE);
            if (mPasswordListener != null) {
                mPasswordListener.onBack();
            }
        });
    }

    public void init(int mode, PasswordListener listener) {
        mPasswordListener = listener;
        mMode = mode;
        mReset.setVisibility(GONE);
        switch (mMode) {
            case MODE_SET:
                mTips.setText(R.string.hidden_unlock_draw);
                mImg.setVisibility(GONE);
                mToolbar.setVisibility(VISIBLE);
                mToolbarTxt.setText(R.string.hidden_apps_set_lock);
                mCancel.setVisibility(GONE);
                break;
            case MODE_RESET:
                mTips.setText(R.string.hidden_unlock_draw_original);
                mImg.setVisibility(GONE);
                mToolbar.setVisibility(VISIBLE);
                mToolbarTxt.setText(R.string.hidden_unlock_reset);
                mCancel.setVisibility(GONE);
                break;
            case MODE_VERIFY:
                mTips.setText(R.string.hidden_unlock_input);
                mToolbar.setVisibility(GONE);
                mImg.setVisibility(VISIBLE);
                mCancel.setVisibility(VISIBLE);
                break;
            case MODE_CLOSE:
                mTips.setText(R.string.hidden_unlock_draw_original);
                mImg.setVisibility(GONE);
                mToolbar.setVisibility(VISIBLE);
                mToolbarTxt.setText(R.string.hidden_unlock_remove);
                mCancel.setVisibility(GONE);
                break;
        }
        // Clearing these makes the next stroke count as the first entry in MODE_SET;
        // re-registering matters because PatternLockView keeps only one listener.
        mChosenPassword = "";
        mPatterLockView.resetPoints();
        mPatterLockView.setOnDrawFinishedListener(this);
        mPatterLockView.setEnabled(true);
    }

    @Override
    public boolean OnDrawPatternFinished(List<Integer> mList) {
        if (mMode == PasswordView.MODE_SET) {
            // Example: draw cells 0-1-2, then 0-1-2 again: the first call stores the string and
            // asks for a repeat, the second matches, so the flag is set, the pattern saved and the
            // listener gets onSetFinished then onBack.
            if (TextUtils.isEmpty(mChosenPassword)) {
                mChosenPassword = LockPatternUtil.patternToString(mList);
                mPatterLockView.resetPoints();
                tryAgain(R.string.hidden_unlock_draw_again);
                mReset.setVisibility(VISIBLE);
            } else if (TextUtils.equals(mChosenPassword, LockPatternUtil.patternToString(mList))) {
                LauncherPrefHelper.setHiddenAppsHasPwd(true);
                LockPatternUtil.saveLockPattern(getContext(), mList, "hidden.key");
                setVisibility(View.GONE);
                if (mPasswordListener != null) {
                    mPasswordListener.onSetFinished();
                    mPasswordListener.onBack();
                }
                CommonStatistics.sendEvent("hiddenapps_setlock_successe");
            } else {
                // A mismatch keeps mChosenPassword, so the next drawing is compared with the first
                // one again; only the restart button or a new init clears it.
                tryAgain(R.string.hidden_unlock_wrong);
            }
        } else if (mMode == PasswordView.MODE_RESET) {
            // Passing the old-pattern check switches this same view into MODE_SET, so a reset
            // becomes a fresh two-step set without returning to the caller.
            if (LockPatternUtil.checkPattern(getContext(), mList, "hidden.key")) {
                init(PasswordView.MODE_SET, mPasswordListener);
            } else {
                tryAgain(R.string.hidden_unlock_wrong);
            }
        } else if (mMode == PasswordView.MODE_VERIFY) {
            if (LockPatternUtil.checkPattern(getContext(), mList, "hidden.key")) {
                if (mPasswordListener != null) {
                    mPasswordListener.verifyOK();
                    mPasswordListener.onBack();
                }
            } else {
                tryAgain(R.string.hidden_unlock_wrong);
            }
        } else if (mMode == PasswordView.MODE_CLOSE) {
            if (LockPatternUtil.checkPattern(getContext(), mList, "hidden.key")) {
                // The flag is cleared before the listener hears onClosed and onBack; this view
                // does not hide itself here, leaving that to the listener.
                LauncherPrefHelper.setHiddenAppsHasPwd(false);
                if (mPasswordListener != null) {
                    mPasswordListener.onClosed();
                    mPasswordListener.onBack();
                }
            } else {
                tryAgain(R.string.hidden_unlock_wrong);
            }
        }
        return false;
    }

    @Override
    public void OnPatternBack() {

    }

    public int getMode() {
        return mMode;
    }

    /**
     * Shows the message and clears the grid after 400 ms, so the red error points stay visible for
     * that long first. A stroke begun in the meantime has already cleared them and is kept.
     */
    private void tryAgain(final int id) {
        postDelayed(() -> {
            mTips.setText(id);
            if (!mPatterLockView.isDrawing()) {
                mPatterLockView.resetPoints();
            }
        }, 400);
    }

    /**
     * On success each flow calls its own method first and then onBack: onSetFinished, verifyOK or
     * onClosed. onBack also comes from the back button, and onCancel only from the cancel button,
     * which init shows in MODE_VERIFY alone.
     */
    public interface PasswordListener {
        void onCancel();

        void onSetFinished();

        void verifyOK();

        void onBack();

        void onClosed();
    }
}
