/*
 * A confirmation dialog with three controls: the exit button finishes the hosting activity, while
 * the OK button and the close image only dismiss the dialog. Its views come from
 * R.layout.dialog_diy_exit, and DiyExitDialog_ViewBinding injects them into the annotated fields.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;

public class DiyExitDialog extends BaseDialogFragment implements View.OnClickListener{
    /**
     * Hands the manager to the base class before returning, so the no-argument show can later pass
     * it on.
     */
    public static DiyExitDialog create(FragmentManager manager) {
        DiyExitDialog dialog = new DiyExitDialog();
        dialog.setFragmentManger(manager);
        return dialog;
    }
    @BindView(R.id.btn_exit)
    Button mExitBtn;
    @BindView(R.id.btn_ok)
    Button mOKBtn;
    @BindView(R.id.close_img)
    ImageView mClose;

    @Override
    public int setRootView() {
        return R.layout.dialog_diy_exit;
    }

    public void show(){
        show(fragmentManager,getFragmentTag());
    }

    /**
     * The annotated fields stay null until the binding fills them, so the listeners are attached
     * only after super.onViewCreated.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mExitBtn.setOnClickListener(this);
        mOKBtn.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.btn_exit){
            getActivity().finish();
        }else if (view.getId()==R.id.btn_ok){
            dismiss();
        }else if (view.getId()==R.id.close_img){
            dismiss();
        }
    }
}
