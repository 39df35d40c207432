/*
 * Connects LocalThemePreviewActivity's annotated fields to views in its layout and routes three
 * clicks to its handlers. The constructor looks each view up by id and fails at once if a required
 * view is missing or has the wrong type. It keeps the three clickable views and gives each a
 * debouncing listener that forwards to onClick or onDialogCloseClick. unbind reverses all of this
 * and may be called only once.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.GalleryRecyclerView;
import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;

public class LocalThemePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses it to detect a second call.
   */
  private LocalThemePreviewActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View viewThemeBack;
  private View viewThemeButton;
  private View viewDialogClose;

  @UiThread
  public LocalThemePreviewActivity_ViewBinding(LocalThemePreviewActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalThemePreviewActivity_ViewBinding(final LocalThemePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.theme_recycler, "field 'mRecyclerView'", GalleryRecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.theme_progress, "field 'mProgress'", LinearLayout.class);
    target.mThemeBgIv = Utils.findRequiredViewAsType(source, R.id.theme_bg, "field 'mThemeBgIv'", ImageView.class);
    target.mThemeNameTv = Utils.findRequiredViewAsType(source, R.id.theme_name, "field 'mThemeNameTv'", TextView.class);
    // One lookup serves both the mThemeBtn field and the click listener; castView then requires a
    // TextView.
    view = Utils.findRequiredView(source, R.id.theme_button, "field 'mThemeBtn' and method 'onClick'");
    target.mThemeBtn = Utils.castView(view, R.id.theme_button, "field 'mThemeBtn'", TextView.class);
    viewThemeButton = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handed off, which guards against double taps starting two applies or downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBtnBg = Utils.findRequiredView(source, R.id.v_btn_bg, "field 'mBtnBg'");
    target.mProgressDialog = Utils.findRequiredView(source, R.id.dialog_live_wallpager_progress, "field 'mProgressDialog'");
    target.mNumberProgressbar = Utils.findRequiredViewAsType(source, R.id.number_progressbar, "field 'mNumberProgressbar'", NumberProgressBar.class);
    target.mLightView = Utils.findRequiredViewAsType(source, R.id.lightning_view, "field 'mLightView'", LightningView.class);
    // The back icon has no field, only a click route to onClick.
    view = Utils.findRequiredView(source, R.id.theme_back, "method 'onClick'");
    viewThemeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_live_wallpager_close, "method 'onDialogCloseClick'");
    viewDialogClose = view;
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
    LocalThemePreviewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mThemeBgIv = null;
    target.mThemeNameTv = null;
    target.mThemeBtn = null;
    target.mBtnBg = null;
    target.mProgressDialog = null;
    target.mNumberProgressbar = null;
    target.mLightView = null;

    // Detaching listeners drops the views' references to the activity through the anonymous
    // listeners.
    viewThemeButton.setOnClickListener(null);
    viewThemeButton = null;
    viewThemeBack.setOnClickListener(null);
    viewThemeBack = null;
    viewDialogClose.setOnClickListener(null);
    viewDialogClose = null;
  }
}
