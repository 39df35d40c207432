/*
 * Connects ThemePreviewActivity's view fields and two click handlers to views found under a root
 * view, and clears them again in unbind. Each lookup uses ButterKnife's required-view helpers, so
 * a missing id or a view of the wrong type throws during construction rather than leaving a null
 * field. The two click listeners call back into the activity. unbind must run once, after which
 * the activity's fields are null and the listeners are detached.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.basic.widget.viewpager.RtlViewPager;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.GalleryRecyclerView;
import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ThemePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private ThemePreviewActivity target;

  /**
   * Kept only so unbind can remove the click listener from the theme button.
   */
  private View themeButtonView;

  private View dialogCloseView;

  @UiThread
  public ThemePreviewActivity_ViewBinding(ThemePreviewActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemePreviewActivity_ViewBinding(final ThemePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.theme_recycler, "field 'mRecyclerView'", GalleryRecyclerView.class);
    target.mMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mMoreRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.theme_progress, "field 'mProgress'", LinearLayout.class);
    target.mThemeBgIv = Utils.findRequiredViewAsType(source, R.id.theme_bg, "field 'mThemeBgIv'", ImageView.class);
    // The theme button is looked up once and then cast, so the same view serves as the field and
    // carries the click listener.
    view = Utils.findRequiredView(source, R.id.theme_button, "field 'mThemeBtn' and method 'onClick'");
    target.mThemeBtn = Utils.castView(view, R.id.theme_button, "field 'mThemeBtn'", TextView.class);
    themeButtonView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // finished, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mProgressDialog = Utils.findRequiredView(source, R.id.dialog_live_wallpager_progress, "field 'mProgressDialog'");
    target.mNumberProgressbar = Utils.findRequiredViewAsType(source, R.id.number_progressbar, "field 'mNumberProgressbar'", NumberProgressBar.class);
    target.mLightView = Utils.findRequiredViewAsType(source, R.id.lightning_view, "field 'mLightView'", LightningView.class);
    target.themeVp = Utils.findRequiredViewAsType(source, R.id.theme_vp, "field 'themeVp'", RtlViewPager.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    // The close button is not stored on the activity; only its listener is bound, and the view is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.dialog_live_wallpager_close, "method 'onDialogCloseClick'");
    dialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemePreviewActivity target = this.target;
    // Calling unbind twice fails loudly instead of touching an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMoreRecyclerView = null;
    target.mProgress = null;
    target.mThemeBgIv = null;
    target.mThemeBtn = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppbar = null;
    target.mTitleLayout = null;
    target.mProgressDialog = null;
    target.mNumberProgressbar = null;
    target.mLightView = null;
    target.themeVp = null;
    target.ivVip = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbind.
    themeButtonView.setOnClickListener(null);
    themeButtonView = null;
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
  }
}
