/*
 * Bottom sheet shown over the launcher. While it is open, the hotseat is hidden and effect-preview
 * mode is on. Closing through handleClose turns preview off, restores the hotseat, calls the
 * listener's onApply and stops the auto-dismiss timer. The undo button calls onRevert and then
 * closes, so a revert delivers onRevert followed by onApply. setAutoDismiss starts a one-second
 * ticker that closes the sheet on its sixth tick.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.widget.WidgetsBottomSheet;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class WallpaperRevertView extends WidgetsBottomSheet {
    @BindView(R.id.tv_wallpaper_setting_revert)
    TextView mTvRevert;
    private Disposable disposable;
    private OnWallpaperRevertListener onWallpaperRevertListener;

    public WallpaperRevertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperRevertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void populateAndShow(ItemInfo itemInfo) {
        // The hotseat is hidden before the sheet appears and is made opaque again in handleClose.
        mLauncher.getHotseat().setAlpha(0);
        super.populateAndShow(itemInfo);
        // Views are bound on each show, after the superclass has populated the sheet.
        ButterKnife.bind(this);
        setup();
        setIsInEffectPreview(true);
    }

    @Override
    public void onDetachedFromWindow() {
        // Preview mode is cleared here too, so detaching without going through handleClose does
        // not leave the flag set.
        setIsInEffectPreview(false);
        super.onDetachedFromWindow();
    }

    private void setup() {

    }

    @Override
    protected void onWidgetsBound() {

    }

    @Override
    protected void handleClose(boolean animate) {
        setIsInEffectPreview(false);
        super.handleClose(animate);
        mLauncher.getHotseat().setAlpha(1);
        if (this.onWallpaperRevertListener != null)
            this.onWallpaperRevertListener.onApply();
        // Disposing the ticker here means the timer's t == 5 tick can close the sheet at most
        // once.
        unSubscribe();
    }

    @OnClick(R.id.undo)
    public void toGetTheme() {
        if (this.onWallpaperRevertListener != null)
            this.onWallpaperRevertListener.onRevert();
        handleClose(true);

    }

    public void setAutoDismiss() {
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long t) -> {
                    // interval(0, 1, SECONDS) emits 0 at once, then 1, 2 and so on; value 5 is the
                    // sixth tick, about five seconds after setAutoDismiss.
                    if (t == 5) {
                        handleClose(true);
                    }
                });
    }

    private void unSubscribe() {
        RxJavaUtils.dispose(disposable);
    }

    public void setOnWallpaperRevertListener(OnWallpaperRevertListener onWallpaperRevertListener) {
        this.onWallpaperRevertListener = onWallpaperRevertListener;
    }

    public interface OnWallpaperRevertListener {
        void onApply();
        void onRevert();
    }
}
