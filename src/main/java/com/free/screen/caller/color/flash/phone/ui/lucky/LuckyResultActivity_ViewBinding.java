/*
 * Connects a LuckyResultActivity's layout to its fields and sends clicks on four views to the
 * activity's onClick, using Butter Knife helpers. The constructor finds each view by id under a
 * root view, and throws if a view is absent or has the wrong type. Clicks pass through a
 * debouncing listener. unbind reverses this by clearing the fields and detaching the listeners; it
 * can succeed only once, because a second call finds target null and throws.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;
import com.github.ybq.android.spinkit.SpinKitView;

public class LuckyResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private LuckyResultActivity target;

  /**
   * The retry button is both a field on the activity and a click source, so its view is also kept
   * here for unbind to detach.
   */
  private View viewBtnRetry;

  /**
   * The close icon, apply button and dialog close view have no field on the activity, so these
   * references are unbind's only handles for removing their listeners.
   */
  private View viewIvClose;

  private View viewBtnApply;

  private View viewDialogClose;

  @UiThread
  public LuckyResultActivity_ViewBinding(LuckyResultActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set; any id not
    // found makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyResultActivity_ViewBinding(final LuckyResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view cannot be cast to the given
    // class; the quoted text names the field in that error.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvContentDis = Utils.findRequiredViewAsType(source, R.id.tv_content_dis, "field 'tvContentDis'", TextView.class);
    // Kept as a plain View, so no cast is checked here.
    target.mProgressDialog = Utils.findRequiredView(source, R.id.dialog_live_wallpager_progress, "field 'mProgressDialog'");
    target.mNumberProgressbar = Utils.findRequiredViewAsType(source, R.id.number_progressbar, "field 'mNumberProgressbar'", NumberProgressBar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.theme_progress, "field 'mProgress'", LinearLayout.class);
    target.videoViewLucky = Utils.findRequiredViewAsType(source, R.id.video_view_lucky, "field 'videoViewLucky'", ImageView.class);
    target.spLoading = Utils.findRequiredViewAsType(source, R.id.sp_loading, "field 'spLoading'", SpinKitView.class);
    target.imgThum = Utils.findRequiredViewAsType(source, R.id.img_thum, "field 'imgThum'", ImageView.class);
    target.wallpaperLayout = Utils.findRequiredViewAsType(source, R.id.wallpaper, "field 'wallpaperLayout'", ConstraintLayout.class);
    target.themesLayout = Utils.findRequiredViewAsType(source, R.id.themes, "field 'themesLayout'", ConstraintLayout.class);
    target.ivThemes = Utils.findRequiredViewAsType(source, R.id.iv_themes, "field 'ivThemes'", ImageView.class);
    target.networkConnectionLayout = Utils.findRequiredViewAsType(source, R.id.network_connection, "field 'networkConnectionLayout'", ConstraintLayout.class);
    target.networkDisconnectionLayout = Utils.findRequiredViewAsType(source, R.id.network_disconnection, "field 'networkDisconnectionLayout'", ConstraintLayout.class);
    // The retry view is fetched once and then cast, because the same view fills a field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    viewBtnRetry = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four click sources call the same onClick, which has to tell them apart by v.getId().
        target.onClick(v);
      }
    });
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.theme_type_icon, "field 'mIcon'", ImageView.class);
    target.imgRotates = Utils.findRequiredViewAsType(source, R.id.img_rotates, "field 'imgRotates'", ImageView.class);
    target.imgIpWallpaper = Utils.findRequiredViewAsType(source, R.id.img_ip_wallpaper, "field 'imgIpWallpaper'", ImageView.class);
    target.imgIpThemes = Utils.findRequiredViewAsType(source, R.id.img_ip_themes, "field 'imgIpThemes'", ImageView.class);
    target.mAdImg = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'mAdImg'", ImageView.class);
    target.mWallpaperVip = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper_vip, "field 'mWallpaperVip'", ImageView.class);
    target.mThemeVip = Utils.findRequiredViewAsType(source, R.id.iv_theme_vip, "field 'mThemeVip'", ImageView.class);
    // Only a listener is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
    viewBtnApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_live_wallpager_close, "method 'onClick'");
    viewDialogClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and the clearing work on one reference after the field is
    // nulled.
    LuckyResultActivity target = this.target;
    if (target == null) {
      // A second unbind reaches this point and fails instead of clearing the fields again.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, any use of these fields by the activity sees null.
    target.tvContent = null;
    target.tvContentDis = null;
    target.mProgressDialog = null;
    target.mNumberProgressbar = null;
    target.mProgress = null;
    target.videoViewLucky = null;
    target.spLoading = null;
    target.imgThum = null;
    target.wallpaperLayout = null;
    target.themesLayout = null;
    target.ivThemes = null;
    target.networkConnectionLayout = null;
    target.networkDisconnectionLayout = null;
    target.btnRetry = null;
    target.mIcon = null;
    target.imgRotates = null;
    target.imgIpWallpaper = null;
    target.imgIpThemes = null;
    target.mAdImg = null;
    target.mWallpaperVip = null;
    target.mThemeVip = null;

    // The anonymous listeners capture target, so removing them stops the views from holding on to
    // the activity.
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;
    viewDialogClose.setOnClickListener(null);
    viewDialogClose = null;
  }
}
