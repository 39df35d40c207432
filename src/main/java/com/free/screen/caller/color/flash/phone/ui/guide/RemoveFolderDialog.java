/*
 * Shows a full-screen sheet that asks the user to confirm an action, by default removing a folder,
 * and reports the outcome through OnConfirmListener. Callers chain setMessage, setAction and
 * setOnConfirmListener, then call populateAndShow, which copies the string resources into the
 * views bound in onFinishInflate. Closing by the close icon or the dialog_remove_folder view
 * reports cancel. The action button reports onConfirm and marks success, so its own close does not
 * also report cancel.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.google.android.apps.nexuslauncher.FullScreenSheet;

public class RemoveFolderDialog extends FullScreenSheet {
    private static final String DATA = "data";

    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.btn_action)
    TextView mBtnAction;

    /**
     * String resource ids are read only in populateAndShow, so setters called after showing have
     * no effect on the visible text.
     */
    @StringRes
    private int message = R.string.dialog_delete_folder_message;
    @StringRes
    private int action = R.string.remove_drop_target_label;
    private OnConfirmListener onConfirmListener;
    /**
     * Set only by the action button, and never reset, so later closes of the same instance skip
     * cancel.
     */
    private boolean success;


    public RemoveFolderDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RemoveFolderDialog(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding after inflation means the bound views are ready before populateAndShow runs.
        ButterKnife.bind(this);
    }

    @Override
    public void setInsets(Rect insets) {

    }

    @Override
    public void populateAndShow() {
        setTransitionTarget(this);
        mTvMessage.setText(message);
        mBtnAction.setText(action);
        super.populateAndShow();
    }

    @Override
    protected void onShowComplete() {
        super.onShowComplete();
        // The dim background is applied only once the show completes.
        setBackgroundColor(getResources().getColor(R.color.black_40p_color));
    }

    @Override
    protected void handleClose(boolean animate) {
        super.handleClose(animate);
        // Called for every close, including the one that follows a confirm; success decides
        // whether cancel is reported.
        if (onConfirmListener != null && !success) onConfirmListener.cancel();
    }

    @Override
    protected boolean onInterceptTouchEvent() {
        return false;
    }

    @Override
    protected boolean hideWorkspace() {
        return false;
    }

    public RemoveFolderDialog setMessage(@StringRes int message) {
        this.message = message;
        return this;
    }

    public RemoveFolderDialog setAction(@StringRes int action) {
        this.action = action;
        return this;
    }

    @OnClick(R.id.btn_action)
    public void onClick(View view) {
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
        success = true;
        handleClose(true);
    }

    @OnClick({R.id.iv_close, R.id.dialog_remove_folder})
    public void onClickClose(View view) {
        int id = view.getId();
        // Both bound ids close without a confirm, so the listener receives cancel.
        if (id == R.id.dialog_remove_folder || id == R.id.iv_close) {
            handleClose(true);
        }
    }


    public RemoveFolderDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }


    public interface OnConfirmListener {
        void onConfirm();

        void cancel();
    }

}
