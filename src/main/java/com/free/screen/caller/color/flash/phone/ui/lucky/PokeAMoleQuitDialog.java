/*
 * A yes/no dialog shown while a game runs. Either button calls the matching listener method and
 * then dismisses the dialog. Cancel on back press and on outside touch are both switched off, so
 * the dialog closes only through its buttons.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;

public class PokeAMoleQuitDialog extends BaseDialogFragment {

    /**
     * Optional; when it is null, a button press only dismisses the dialog.
     */
    private ResultListener mResultListener;

    public void setmResultListener(ResultListener mResultListener) {
        this.mResultListener = mResultListener;
    }

    /**
     * Stores the manager on the dialog, so show() works only on instances made here.
     */
    public static PokeAMoleQuitDialog create(FragmentManager manager){
        PokeAMoleQuitDialog pokeAMoleQuitDialog = new PokeAMoleQuitDialog();
        pokeAMoleQuitDialog.setFragmentManger(manager);
        return pokeAMoleQuitDialog;
    }

    public PokeAMoleQuitDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are set after super.onCreate, so they override the base class defaults.
        cancelOnTouchOutside = false;
        cancelable = false;
    }


    @Override
    public int setRootView() {
        return R.layout.dialog_poke_a_mole_quit;
    }

    @OnClick({R.id.tv_yes, R.id.tv_no})
    public void onClick(View v){
        final int id = v.getId();
        if (id == R.id.tv_yes) {
            if (mResultListener != null) {
                mResultListener.yes();
            }
        } else if (id == R.id.tv_no) {
            if (mResultListener != null) {
                mResultListener.no();
            }
        }
        // Dismissal happens for either button, whether or not a listener is set.
        dismiss();
    }

    public interface ResultListener{
        void yes();
        void no();
    }

}
