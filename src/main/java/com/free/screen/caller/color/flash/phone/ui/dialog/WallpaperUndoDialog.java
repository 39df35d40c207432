/*
 * Shows a bottom sheet that offers to undo a wallpaper change. Tapping the undo text logs an
 * event, opens the DIY screen on a tab chosen from the stored wallpaper source, and closes the
 * sheet. setAutoDismiss starts a one-second ticker that clears the stored list and tab positions
 * and dismisses the sheet after four seconds; dismiss disposes that ticker. setWallpaper applies a
 * bitmap on an IO thread and, on success, updates the stored current and previous wallpaper and
 * posts bus events.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseBottomDialogFragment;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LiveWallpaperChange;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYMarketActivity;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.LauncherAppState;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class WallpaperUndoDialog extends BaseBottomDialogFragment {
    private Disposable disposable;
    private Disposable mSubscribe;

    /**
     * The manager is stored for the no-argument show(), so instances should come from create.
     */
    public static WallpaperUndoDialog create(FragmentManager fragmentManager) {
        WallpaperUndoDialog fragment = new WallpaperUndoDialog();
        fragment.setFragmentManger(fragmentManager);
        return fragment;
    }

    /**
     * Returns this so a caller can chain setAutoDismiss after showing.
     */
    public WallpaperUndoDialog show() {
        show(fragmentManager);
        CommonStatistics.sendEvent("wallpaper_set_undobar_show");
        return this;
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_wallpaper_undo_layout;
    }

    @Override
    public void setUpView() {
    }

    /**
     * Disposes the auto-dismiss ticker first, so it cannot tick again and call dismiss on a sheet
     * that is already closed.
     */
    @Override
    public void dismiss() {
        unSubscribe();
        super.dismiss();
    }

    @OnClick(R.id.tv_wallpaper_setting_undo)
    public void toGetTheme() {
        CommonStatistics.sendEvent("wallpaper_set_undobar_click");
        // Source TYPE_WALLPAPER_FROM_NET opens DIY on TYPE_WALLPAPER and TYPE_WALLPAPER_FROM_LOCAL on
        // TYPE_MINE. Any other value opens nothing, but the dialog still dismisses.
        int wallpaperFrom = DevicePrefHelper.getWallpaperFrom();
        if (wallpaperFrom == DevicePrefHelper.TYPE_WALLPAPER_FROM_NET) {
            IntentHelper.startDIY(getActivity(), DIYMarketActivity.TYPE_WALLPAPER);
        } else if (wallpaperFrom == DevicePrefHelper.TYPE_WALLPAPER_FROM_LOCAL) {
            IntentHelper.startDIY(getActivity(), DIYMarketActivity.TYPE_MINE);
        }
        dismiss();
    }

    public void setCancelOutside(boolean cancelOutside) {
        this.cancelable = cancelOutside;
    }

    public void setDialogHeight(int height) {
        this.height = height;
    }

    private void setWallpaper(String fileName) {

        // The work runs on Schedulers.io and the result arrives on the main thread. Any exception,
        // such as a file that fails to decode, is logged and reported as false, so the subscriber
        // skips all preference updates.
        mSubscribe = Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());

                Point point = LauncherAppState.getIDP(getActivity()).defaultWallpaperSize;
                Bitmap bitmap;
                // An empty name reuses the bitmap of the current system wallpaper instead of
                // reading a file.
                if (TextUtils.isEmpty(fileName)) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) WallpaperManager.getInstance(getContext()).getDrawable();
                    bitmap = bitmapDrawable.getBitmap();
                } else {
                    bitmap = BitmapFactory.decodeFile(fileName);
                }

                int width = point.x;
                int height = point.y;
                // Portrait images halve the suggested width. A 1080x1920 bitmap gives 0.5625, so a
                // default size of 2160x1920 is suggested as 1080x1920; a square or landscape image
                // keeps the full width.
                float aspectRatio = bitmap.getWidth() / (bitmap.getHeight() * 1.0f);
                if (aspectRatio < 1.0f) {
                    width /= 2;
                }
                wallpaperManager.suggestDesiredDimensions(width, height);
                wallpaperManager.setBitmap(bitmap);
                e.onNext(true);
                e.onComplete();
            } catch (Exception exception) {
                DebugLogger.e(exception);
                e.onNext(false);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            if (aBoolean) {

                // The old current wallpaper is saved as the previous one before
                // putCurrentWallpaper overwrites it; swapping these steps would store the new file
                // as both.
                DevicePrefHelper.putLastTimeWallpaper(DevicePrefHelper.getCurrentWallpaper());

                BusUtils.post("EVENT_UPDATE_MINE_WALLPAPER");

                DevicePrefHelper.putCurrentWallpaper(fileName);

                // A bitmap wallpaper replaces any theme live wallpaper, so the flag is cleared and
                // listeners are told.
                LiveWallpaperPref.setThemeLiveWallpaper(false);
                BusUtils.post(new LiveWallpaperChange(false));
            }
        });
    }

    public void setAutoDismiss() {
        // interval emits 0 at once and then 1, 2, 3, 4 one second apart, so the check matches
        // about four seconds after this call; the dismiss that follows disposes the ticker.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(it -> {
            if (it == 4) {
                // Both indexes are reset to -1 only on the timed close, not when the user taps
                // undo.
                DevicePrefHelper.putLastTimeWallpaperRecyclerIndex(-1);
                DevicePrefHelper.putLastTimeWallpaperTabIndex(-1);
                dismiss();
            }
        });
    }


    private void unSubscribe() {
        RxJavaUtils.dispose(disposable);
    }

}
