/*
 * Connects the dialog's fields to views in its layout and routes clicks on four views to the
 * dialog's onClick. The constructor looks up each required view, casts it where the field has a
 * specific type, and attaches debouncing click listeners. unbind reverses this by clearing the
 * fields and listeners, and may be called only once per binding.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;

public class ThemeOrWallpaperRecommendationDialog_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a second unbind call sees null and throws.
     */
    private ThemeOrWallpaperRecommendationDialog target;

    /**
     * The four clicked views are kept so unbind can remove the listeners set on them.
     */
    private View imgRecommendationClickView;
    private View btnPreviewClickView;
    private View closeClickView;
    private View closeWallpaperClickView;

    /**
     * findRequiredView throws with the given description if an id is missing from the layout, so
     * each bound view must exist in the dialog's layout.
     */
    @UiThread
    public ThemeOrWallpaperRecommendationDialog_ViewBinding(final ThemeOrWallpaperRecommendationDialog dialog, View source) {
        this.target = dialog;

        View view;
        view = Utils.findRequiredView(source, R.id.img_recommendation, "field 'imgRecommendation' and method 'onClick'");
        dialog.imgRecommendation = Utils.castView(view, R.id.img_recommendation, "field 'imgRecommendation'", ImageView.class);
        this.imgRecommendationClickView = view;
        // DebouncingOnClickListener ignores further clicks until the first one has been handled,
        // so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_preview, "field 'btnPreview' and method 'onClick'");
        dialog.btnPreview = Utils.castView(view, R.id.btn_preview, "field 'btnPreview'", Button.class);
        this.btnPreviewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onClick(clickedView);
            }
        });
        // mProgressDialog is declared as a plain View, so this lookup needs no cast.
        dialog.mProgressDialog = Utils.findRequiredView(source, R.id.dialog_live_wallpager_progress, "field 'mProgressDialog'");
        dialog.mNumberProgressbar = Utils.findRequiredViewAsType(source, R.id.number_progressbar, "field 'mNumberProgressbar'", NumberProgressBar.class);
        dialog.mProgress = Utils.findRequiredViewAsType(source, R.id.theme_progress, "field 'mProgress'", LinearLayout.class);
        dialog.videoView = Utils.findRequiredViewAsType(source, R.id.video_view_lucky, "field 'videoView'", ImageView.class);
        dialog.mIcon = Utils.findRequiredViewAsType(source, R.id.theme_type_icon, "field 'mIcon'", ImageView.class);
        dialog.mAdImg = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'mAdImg'", ImageView.class);
        dialog.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'frameLayout'", FrameLayout.class);
        dialog.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        // The two close views bind only a click handler, since the dialog has no fields for them.
        view = Utils.findRequiredView(source, R.id.launcher_grade_iv_close, "method 'onClick'");
        this.closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_live_wallpager_close, "method 'onClick'");
        this.closeWallpaperClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onClick(clickedView);
            }
        });
    }

    /**
     * Throws IllegalStateException if the bindings were already cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        ThemeOrWallpaperRecommendationDialog dialog = this.target;
        if (dialog == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        dialog.imgRecommendation = null;
        dialog.btnPreview = null;
        dialog.mProgressDialog = null;
        dialog.mNumberProgressbar = null;
        dialog.mProgress = null;
        dialog.videoView = null;
        dialog.mIcon = null;
        dialog.mAdImg = null;
        dialog.frameLayout = null;
        dialog.ivVip = null;
        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the dialog.
        this.imgRecommendationClickView.setOnClickListener(null);
        this.imgRecommendationClickView = null;
        this.btnPreviewClickView.setOnClickListener(null);
        this.btnPreviewClickView = null;
        this.closeClickView.setOnClickListener(null);
        this.closeClickView = null;
        this.closeWallpaperClickView.setOnClickListener(null);
        this.closeWallpaperClickView = null;
    }
}
