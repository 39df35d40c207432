/*
 * Screen for turning the hidden-apps pattern lock on or off and for changing it, which hands the
 * drawing itself to a separate PasswordView and comes back when that view reports onBack. Flipping
 * the switch or tapping the set row hides this view and starts the password view in a mode picked
 * from the switch direction or the stored has-password flag. On return, refresh re-reads the flag,
 * so the switch and label show the saved state rather than the user's tap. setPasswordView and
 * setHideAppsView must be called before any tap, since the click handlers use both without null
 * checks.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.hideapps.HideAppsView;

public class LockSettingView extends FrameLayout {

    private PasswordView mPasswordView;
    private View mSwitchContainer;
    private View mSetContainer;
    private SwitchCompat mSwitch;
    private TextView mSetTxt;
    private HideAppsView mHideAppsView;

    public LockSettingView(@NonNull Context context) {
        this(context, null);
    }

    public LockSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.hide_apps_lock_settings, this);
        mSwitchContainer = findViewById(R.id.lock_switch_container);
        mSetContainer = findViewById(R.id.lock_set_container);
        mSwitch = findViewById(R.id.lock_switch);
        mSetTxt = findViewById(R.id.set_txt);
        // Tapping anywhere in the row toggles the switch, which in turn fires
        // mOnCheckedChangeListener and starts the password flow.
        mSwitchContainer.setOnClickListener(v -> mSwitch.setChecked(!mSwitch.isChecked()));
        refresh();
        // With a lock already saved, the user must first draw the old pattern (MODE_RESET);
        // otherwise the flow goes straight to setting a new one.
        mSetContainer.setOnClickListener(v -> {
            setVisibility(GONE);
            if (LauncherPrefHelper.hiddenAppsHasPwd()) {
                startPwd(PasswordView.MODE_RESET);
            } else {
                startPwd(PasswordView.MODE_SET);
            }
        });
        mSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        findViewById(R.id.back_img).setOnClickListener(v -> mHideAppsView.back());

        // Index 0 of each colour array matches the unchecked state and index 1 the checked state;
        // the checked track colour is a fixed ARGB value parsed from a string.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
        int[] thumbColors = new int[]{ContextCompat.getColor(getContext(), R.color.white),
                ContextCompat.getColor(getContext(), R.color.color_primary)};
        int[] trackColors = new int[]{ContextCompat.getColor(getContext(), R.color.white_40p_color),
                Color.parseColor("#667d54da")};
        DrawableCompat.setTintList(DrawableCompat.wrap(mSwitch.getThumbDrawable()),
                new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(DrawableCompat.wrap(mSwitch.getTrackDrawable()),
                new ColorStateList(states, trackColors));
    }

    public void refresh() {
        // The listener is detached while syncing so the programmatic setChecked does not start a
        // password flow; e.g. after backing out of MODE_SET with no saved lock, the switch is put
        // back to off silently.
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(LauncherPrefHelper.hiddenAppsHasPwd());
        mSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);

        if (LauncherPrefHelper.hiddenAppsHasPwd()) {
            mSetTxt.setText(R.string.hidden_unlock_reset);
        } else {
            mSetTxt.setText(R.string.hidden_apps_set_lock);
        }
    }

    private void startPwd(int mode) {
        setVisibility(GONE);
        mPasswordView.setVisibility(VISIBLE);
        // Only onBack does anything here: PasswordView calls it after a completed set, verify or
        // close and from its back button, so this view reappears and refresh picks up whatever the
        // flag now says.
        mPasswordView.init(mode, new PasswordView.PasswordListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSetFinished() {

            }

            @Override
            public void verifyOK() {

            }

            @Override
            public void onBack() {
                setVisibility(VISIBLE);
                mPasswordView.setVisibility(GONE);
                refresh();
            }

            @Override
            public void onClosed() {

            }
        });
    }

    /**
     * Switching on starts MODE_SET; switching off starts MODE_CLOSE, which asks for the current
     * pattern before the flag is cleared.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = (buttonView, isChecked) -> {
        if (isChecked) {
            startPwd(PasswordView.MODE_SET);
        } else {
            startPwd(PasswordView.MODE_CLOSE);
        }
    };

    public void setPasswordView(PasswordView passwordView) {
        mPasswordView = passwordView;
    }

    public void setHideAppsView(HideAppsView hideAppsView) {
        mHideAppsView = hideAppsView;
    }
}
