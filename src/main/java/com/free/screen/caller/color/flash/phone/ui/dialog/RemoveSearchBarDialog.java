/*
 * Asks whether to remove the launcher search bar. The remove button clears the show-search
 * preference, logs an event and dismisses; the cancel button and the close icon log a cancel event
 * and dismiss. show logs a display event as well. A listener supplied through setOnClickListener
 * before the view is created replaces the remove button's click handling.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class RemoveSearchBarDialog extends BaseDialogFragment {

    @BindView(R.id.btn_remove)
    Button btnRemove;

    /**
     * Read only in onViewCreated, so setting it after the view exists does not change the button.
     */
    private View.OnClickListener onClickListener;

    public static RemoveSearchBarDialog create(FragmentManager manager) {
        RemoveSearchBarDialog dialog = new RemoveSearchBarDialog();
        dialog.setFragmentManger(manager);
        return dialog;
    }

    public RemoveSearchBarDialog show() {
        show(fragmentManager);
        CommonStatistics.sendEvent("search_dialog_show");
        return this;
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_remove_search_bar;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {

        this.onClickListener = onClickListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // btnRemove is assigned by the view binding, which also attached onClickRate; a view holds
        // one click listener, so this replaces it and the remove branch of onClickRate no longer
        // runs for that button.
        if (onClickListener != null) {
            btnRemove.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Both cancel ids fall through to the same branch.
     */
    @OnClick({R.id.btn_remove, R.id.btn_remove_cancel, R.id.iv_close})
    public void onClickRate(View view) {
        switch (view.getId()) {
            case R.id.btn_remove_cancel:
            case R.id.iv_close:
                CommonStatistics.sendEvent("search_dialog_cancel_click");
                dismiss();
                break;
            case R.id.btn_remove:
                // Only the remove branch writes this preference; cancelling leaves it as it was.
                LauncherPrefHelper.putCheckShowLauncherSearch(false);
                CommonStatistics.sendEvent("search_dialog_remove_click");
                dismiss();
                break;
        }
    }
}
