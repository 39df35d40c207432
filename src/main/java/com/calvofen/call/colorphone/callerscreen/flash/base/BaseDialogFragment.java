/*
 * Base for dialogs. It drops the title bar, makes the window background transparent, and inflates
 * the layout id that subclasses return. show and dismiss swallow fragment-state exceptions, and
 * dismiss does nothing once the host activity is gone or closing.
 */
package com.calvofen.call.colorphone.callerscreen.flash.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Dialog base: inflates setRootView() and shows itself on the manager given by setFragmentManger.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private static final String TAG = "BaseDialogFragment";
    protected FragmentManager mFragmentManager;

    public void setFragmentManger(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 removes the title bar and keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Colour 0 is fully transparent, so only the inflated layout is drawn. The dialog or its
        // window can be null at this point, hence the check.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        return inflater.inflate(setRootView(), container, false);
    }

    /**
     * An IllegalStateException, such as a commit after the host saved its state, is swallowed, and
     * the dialog then simply isn't shown.
     */
    public void show(FragmentManager manager) {
        try {
            show(manager, TAG);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void dismiss() {
        try {
            FragmentActivity activity = getActivity();
            // Returns early for a missing or closing host. Otherwise dismissAllowingStateLoss
            // avoids the exception a plain dismiss throws after state is saved.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Returns the layout resource id that onCreateView inflates.
     */
    public abstract int setRootView();
}
