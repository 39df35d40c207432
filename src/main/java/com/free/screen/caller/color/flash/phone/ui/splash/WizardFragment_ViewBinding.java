/*
 * Wires the views of WizardFragment's layout into its fields and routes seven clickable views to
 * its single onClick method. The constructor looks each view up in the source view and stores it
 * on the target. For clickable views it also keeps a reference here with a debouncing listener
 * attached. unbind reverses this once: it clears the target's fields and detaches every listener,
 * and a second call throws.
 */
package com.free.screen.caller.color.flash.phone.ui.splash;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.IndeterminateCheckBox;
import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;

public class WizardFragment_ViewBinding implements Unbinder {
  private WizardFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View tvSetLauncherNextView;

  private View tvSplashStartView;

  private View tvTermsServiceView;

  private View tvPrivacyView;

  private View tvSetLauncherSkipView;

  private View tvSetWallpaperSkipView;

  private View tvApplyView;

  /**
   * Each findRequiredView call throws when the id is absent from source, and the quoted
   * description names the field or method in that error.
   */
  @UiThread
  public WizardFragment_ViewBinding(final WizardFragment target, View source) {
    this.target = target;

    // Views declared as plain View need no cast; the typed lookups below also check the view's
    // class.
    target.mSplashStartLayout = Utils.findRequiredView(source, R.id.layout_splash_start, "field 'mSplashStartLayout'");
    target.mSplashSetLauncher = Utils.findRequiredView(source, R.id.layout_splash_set_launcher, "field 'mSplashSetLauncher'");
    target.mSplashSelectWallpaperLayout = Utils.findRequiredView(source, R.id.layout_splash_select_wallpaper, "field 'mSplashSelectWallpaperLayout'");
    target.mSplashPermissionComplete = Utils.findRequiredView(source, R.id.layout_splash_permission_complete, "field 'mSplashPermissionComplete'");
    target.mTvSplashSecondContent = Utils.findRequiredViewAsType(source, R.id.tv_splash_second_content, "field 'mTvSplashSecondContent'", TextView.class);
    target.mSelectTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'mSelectTitleTv'", TextView.class);
    target.mFourthTitle = Utils.findRequiredViewAsType(source, R.id.tv_fourth_title, "field 'mFourthTitle'", TextView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.ivSplashFourPhone = Utils.findRequiredViewAsType(source, R.id.iv_splash_four_phone, "field 'ivSplashFourPhone'", ImageView.class);
    View view;
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_set_launcher_next, "field 'mTvSetLauncherNext' and method 'onClick'");
    target.mTvSetLauncherNext = Utils.castView(view, R.id.tv_set_launcher_next, "field 'mTvSetLauncherNext'", TextView.class);
    tvSetLauncherNextView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSecondButton = Utils.findRequiredViewAsType(source, R.id.second_button, "field 'mSecondButton'", CardView.class);
    target.mSplashSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_splash_second_title, "field 'mSplashSecondTitle'", TextView.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mGridLayout'", GridLayout.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mSurfaceView'", SurfaceView.class);
    target.indeterminateCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'indeterminateCheckBox'", IndeterminateCheckBox.class);
    target.mLightView = Utils.findRequiredViewAsType(source, R.id.lightning_view, "field 'mLightView'", LightningView.class);
    target.mStartRippleIv = Utils.findRequiredView(source, R.id.ripple_start, "field 'mStartRippleIv'");
    target.mStartRippleIvTwo = Utils.findRequiredView(source, R.id.ripple_start_two, "field 'mStartRippleIvTwo'");
    // Click-only views get no field on the target; all of them share target.onClick, which tells
    // them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_splash_start, "method 'onClick'");
    tvSplashStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_service, "method 'onClick'");
    tvTermsServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_launcher_skip, "method 'onClick'");
    tvSetLauncherSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_wallpaper_skip, "method 'onClick'");
    tvSetWallpaperSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A subclass overriding unbind must call super. The first call nulls target before anything
   * else, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    WizardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after they are gone.
    target.mSplashStartLayout = null;
    target.mSplashSetLauncher = null;
    target.mSplashSelectWallpaperLayout = null;
    target.mSplashPermissionComplete = null;
    target.mTvSplashSecondContent = null;
    target.mSelectTitleTv = null;
    target.mFourthTitle = null;
    target.imgBg = null;
    target.ivSplashFourPhone = null;
    target.mTvSetLauncherNext = null;
    target.mSecondButton = null;
    target.mSplashSecondTitle = null;
    target.mGridLayout = null;
    target.mSurfaceView = null;
    target.indeterminateCheckBox = null;
    target.mLightView = null;
    target.mStartRippleIv = null;
    target.mStartRippleIvTwo = null;

    // Each listener captures target, so detaching it keeps the view from holding a reference to
    // the fragment.
    tvSetLauncherNextView.setOnClickListener(null);
    tvSetLauncherNextView = null;
    tvSplashStartView.setOnClickListener(null);
    tvSplashStartView = null;
    tvTermsServiceView.setOnClickListener(null);
    tvTermsServiceView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvSetLauncherSkipView.setOnClickListener(null);
    tvSetLauncherSkipView = null;
    tvSetWallpaperSkipView.setOnClickListener(null);
    tvSetWallpaperSkipView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
  }
}
