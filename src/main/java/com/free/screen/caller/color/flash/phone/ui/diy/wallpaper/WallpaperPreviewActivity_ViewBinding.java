/*
 * Binds WallpaperPreviewActivity's views in ButterKnife style. The constructor finds each required
 * view by id under the source view, casts it and stores it in the activity's fields. It also wires
 * three debounced clicks to download, onClickConfirm and onClickCrop. The clicked views are kept
 * here so unbind can detach their listeners; unbind then clears every field and may run only once.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.basic.widget.viewpager.RtlViewPager;
import com.free.screen.caller.color.flash.phone.R;
import com.opensource.svgaplayer.SVGAImageView;

public class WallpaperPreviewActivity_ViewBinding implements Unbinder {
  private WallpaperPreviewActivity target;

  /**
   * Clicked views kept only so unbind can remove their listeners.
   */
  private View ivDownloadView;
  private View tvConfirmView;
  private View ivCropView;

  @UiThread
  public WallpaperPreviewActivity_ViewBinding(WallpaperPreviewActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperPreviewActivity_ViewBinding(final WallpaperPreviewActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mWallpagerVp = Utils.findRequiredViewAsType(source, R.id.vp_wallpager, "field 'mWallpagerVp'", RtlViewPager.class);
    // A missing id makes findRequiredView throw, with this description in the message.
    View view = Utils.findRequiredView(source, R.id.iv_wallpaper_priview_download, "field 'ivDownload' and method 'download'");
    target.ivDownload = Utils.castView(view, R.id.iv_wallpaper_priview_download, "field 'ivDownload'", ImageView.class);
    ivDownloadView = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
    target.mWallpaperProTv = Utils.findRequiredViewAsType(source, R.id.tv_wallpaper_progress, "field 'mWallpaperProTv'", TextView.class);
    target.mProgressDialog = Utils.findRequiredView(source, R.id.dialog_wallpager_progress, "field 'mProgressDialog'");
    target.mControllerView = Utils.findRequiredView(source, R.id.ll_wallpaper_preview_bottom, "field 'mControllerView'");
    view = Utils.findRequiredView(source, R.id.tv_wallpaper_preview_confirm, "field 'mTvWallpaperPreviewConfirm' and method 'onClickConfirm'");
    target.mTvWallpaperPreviewConfirm = view;
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goto_crop, "field 'mIvGotoCrop' and method 'onClickCrop'");
    target.mIvGotoCrop = view;
    ivCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCrop();
      }
    });
    target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.svga, "field 'mSVGAImageView'", SVGAImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperPreviewActivity target = this.target;
    // Setting target to null below marks the binding cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mWallpagerVp = null;
    target.ivDownload = null;
    target.mWallpaperProTv = null;
    target.mProgressDialog = null;
    target.mControllerView = null;
    target.mTvWallpaperPreviewConfirm = null;
    target.mIvGotoCrop = null;
    target.mSVGAImageView = null;
    target.ivVip = null;
    target.mSeekBar = null;

    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivCropView.setOnClickListener(null);
    ivCropView = null;
  }
}
