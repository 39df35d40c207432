/*
 * Binds the views of a ThemeDiyActivity layout into that activity's fields, and clears them again
 * later. The one-argument constructor looks the views up under the activity's window decor view.
 * The two-argument constructor accepts any root view. Each lookup fails if the id is missing or
 * the view has the wrong type. unbind may be called only once, and afterwards every view field of
 * the activity is null.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.diy.widget.ThemeDiyPreview;
import com.free.screen.caller.color.flash.phone.ui.diy.widget.ThemeDiyTab;
import com.free.screen.caller.color.flash.phone.ui.diy.widget.ThemeWallpaperTab;
import com.google.android.material.appbar.AppBarLayout;
import com.yalantis.ucrop.view.UCropView;

public class ThemeDiyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind call is detected.
   */
  private ThemeDiyActivity target;

  @UiThread
  public ThemeDiyActivity_ViewBinding(ThemeDiyActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeDiyActivity_ViewBinding(ThemeDiyActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found under source or the view is not of the
    // named class; the quoted field name only labels that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'mTab'", ThemeDiyTab.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.theme_diy_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mWallpaperTab = Utils.findRequiredViewAsType(source, R.id.theme_diy_wallpaper_tab, "field 'mWallpaperTab'", ThemeWallpaperTab.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.theme_diy_preview, "field 'mPreview'", ThemeDiyPreview.class);
    // Bound as a plain View, so no type check applies here or to mNext, mBtnContainer and
    // mBarContent.
    target.mBottomContainer = Utils.findRequiredView(source, R.id.theme_diy_bottom_content, "field 'mBottomContainer'");
    target.mNext = Utils.findRequiredView(source, R.id.theme_diy_next_container, "field 'mNext'");
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mApplyBtn = Utils.findRequiredViewAsType(source, R.id.theme_diy_apply_btn, "field 'mApplyBtn'", Button.class);
    target.mBtnContainer = Utils.findRequiredView(source, R.id.theme_diy_btn_container, "field 'mBtnContainer'");
    target.mUCropView = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'mUCropView'", UCropView.class);
    target.mBarContent = Utils.findRequiredView(source, R.id.appbar_content, "field 'mBarContent'");
    target.mPreviewContainer = Utils.findRequiredViewAsType(source, R.id.preview_container, "field 'mPreviewContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared first, so a repeated call throws instead of silently nulling
    // the fields twice.
    ThemeDiyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the old view tree.
    target.mToolbar = null;
    target.mTab = null;
    target.mRecycler = null;
    target.mWallpaperTab = null;
    target.mPreview = null;
    target.mBottomContainer = null;
    target.mNext = null;
    target.mAppBar = null;
    target.mApplyBtn = null;
    target.mBtnContainer = null;
    target.mUCropView = null;
    target.mBarContent = null;
    target.mPreviewContainer = null;
  }
}
