/*
 * Binds a DIYMarketActivity to its inflated layout. The constructor looks up each required view by
 * id and casts it into the activity's fields. It also attaches debounced click listeners that
 * forward to deleteEdit, cancelEdit and onDialogCloseClick. The views that carry listeners are
 * kept in private fields so that unbind can detach them later. unbind must run once, after
 * binding, and nulls both the activity's view fields and the listeners.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;
import com.free.screen.caller.color.flash.phone.weather.widget.view.NoScrollViewPager;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class DIYMarketActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the binding as cleared.
   */
  private DIYMarketActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same view is also stored in the
   * activity as mTvRemove.
   */
  private View tvRemoveListenerView;

  /**
   * The cancel view has no activity field, so this reference is the only handle unbind has for
   * clearing its listener.
   */
  private View tvCancelView;

  private View dialogCloseView;

  @UiThread
  public DIYMarketActivity_ViewBinding(DIYMarketActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DIYMarketActivity_ViewBinding(final DIYMarketActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source, so the layout must contain
    // every one of these ids.
    target.mSelectGroup = Utils.findRequiredViewAsType(source, R.id.bottom_select_rg, "field 'mSelectGroup'", RadioGroup.class);
    target.mMenuContainer = Utils.findRequiredView(source, R.id.menu_container, "field 'mMenuContainer'");
    target.mThemeTab = Utils.findRequiredViewAsType(source, R.id.theme_tab_theme_rb, "field 'mThemeTab'", RadioButton.class);
    target.mWallpaperTab = Utils.findRequiredViewAsType(source, R.id.theme_tab_wallpaper_rb, "field 'mWallpaperTab'", RadioButton.class);
    target.mIconPackTab = Utils.findRequiredViewAsType(source, R.id.theme_tab_icon_pack_rb, "field 'mIconPackTab'", RadioButton.class);
    target.mMeTab = Utils.findRequiredViewAsType(source, R.id.theme_tab_me_rb, "field 'mMeTab'", RadioButton.class);
    // One lookup serves both the field and the click method, so the view is fetched untyped first
    // and cast afterwards.
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'deleteEdit'");
    target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    tvRemoveListenerView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteEdit(v);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.theme_list_progress, "field 'mProgress'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mDiyImg = Utils.findRequiredViewAsType(source, R.id.theme_diy_img, "field 'mDiyImg'", ImageView.class);
    target.mFloatBtn = Utils.findRequiredViewAsType(source, R.id.theme_diy_float_btn, "field 'mFloatBtn'", FloatingActionButton.class);
    target.mProgressDialog = Utils.findRequiredView(source, R.id.dialog_live_wallpager_progress, "field 'mProgressDialog'");
    target.mNumberProgressbar = Utils.findRequiredViewAsType(source, R.id.number_progressbar, "field 'mNumberProgressbar'", NumberProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelEdit'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelEdit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_live_wallpager_close, "method 'onDialogCloseClick'");
    dialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two handlers, onDialogCloseClick takes no view argument.
        target.onDialogCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DIYMarketActivity target = this.target;
    // A second unbind call fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectGroup = null;
    target.mMenuContainer = null;
    target.mThemeTab = null;
    target.mWallpaperTab = null;
    target.mIconPackTab = null;
    target.mMeTab = null;
    target.mTvRemove = null;
    target.mProgress = null;
    target.mViewPager = null;
    target.mDiyImg = null;
    target.mFloatBtn = null;
    target.mProgressDialog = null;
    target.mNumberProgressbar = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the activity.
    tvRemoveListenerView.setOnClickListener(null);
    tvRemoveListenerView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
  }
}
