/*
 * Shows live-wallpaper download progress by listening to the LiveWallpaperHelper singleton. show()
 * registers this dialog as its progress listener. Progress updates move the bar, an error
 * dismisses the dialog, and completion dismisses it and sets the wallpaper from the
 * WallpaperModel's image URL. Dismissal by any path pauses a running download and unregisters the
 * listener, so closing the dialog stops the download.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.WallpaperUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.OnProgressListener;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;

import java.io.Serializable;

public class WallpaperProgressDialog extends BaseDialogFragment implements OnProgressListener {

    @BindView(R.id.number_progressbar)
    NumberProgressBar mNumberProgressbar;

    public static WallpaperProgressDialog create(FragmentManager fragmentManager) {
        WallpaperProgressDialog dialog = new WallpaperProgressDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    public WallpaperProgressDialog show() {
        show(fragmentManager);
        // The listener is registered only here, so a dialog shown by any other means receives no
        // progress.
        LiveWallpaperHelper.getInstance().setProgressListener(this);
        return this;
    }

    @Override public int setRootView() {
        return R.layout.dialog_wallpaper_progress;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps do not dismiss the dialog, since any dismissal pauses the download in
        // onDismiss.
        cancelOnTouchOutside = false;
    }

    @Override public void onProgressUpdate(String name, int progress) {
        // The progress value is passed to the bar as given; the name is not used.
        mNumberProgressbar.setProgress(progress);
    }

    @OnClick({ R.id.dialog_live_wallpager_close }) public void onClick(View v) {
        dismiss();
    }

    @Override public void onProgressError(String name) {
        dismiss();
    }

    @Override public void onDismiss(DialogInterface dialog) {
        // pauseAll() is called only while a download is in progress.
        if (LiveWallpaperHelper.getInstance().isInDownloading()) {
            LiveWallpaperHelper.getInstance().pauseAll();
        }
        // The listener is cleared before the base dismissal, so later events no longer reach this
        // dialog.
        LiveWallpaperHelper.getInstance().setProgressListener(null);
        super.onDismiss(dialog);
    }

    @Override public void onProgressComplete(Serializable serializable) {
        dismiss();
        // Any other payload type only dismisses the dialog.
        if (serializable instanceof WallpaperModel) {
            WallpaperUtils.setLiveWallpaper(getActivity(), ((WallpaperModel) serializable).getImgUrl());
        }
    }
}
