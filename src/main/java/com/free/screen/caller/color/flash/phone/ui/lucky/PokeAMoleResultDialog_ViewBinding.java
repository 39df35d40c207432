/*
 * Connects PokeAMoleResultDialog to its layout. The constructor looks up each view by id, stores
 * the typed views in the dialog's fields and sends clicks on the four clickable views to its
 * onClick. It keeps those four views so that unbind can detach them. unbind may run only once, and
 * it clears both the dialog's fields and the click listeners.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class PokeAMoleResultDialog_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run, which is how a second unbind is detected.
   */
  private PokeAMoleResultDialog target;

  private View tvLoadAdView;

  private View tvRestartView;

  private View tvQuitView;

  private View imgCloseView;

  /**
   * The findRequiredView calls and their typed variants throw when an id is missing from source,
   * and the message names the quoted field. A layout without any of these ids therefore fails
   * here.
   */
  @UiThread
  public PokeAMoleResultDialog_ViewBinding(final PokeAMoleResultDialog target, View source) {
    this.target = target;

    View view;
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_load_ad, "field 'tvLoadAd' and method 'onClick'");
    target.tvLoadAd = Utils.castView(view, R.id.tv_load_ad, "field 'tvLoadAd'", TextView.class);
    tvLoadAdView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread
    // re-enables it. A fast double tap therefore cannot run onClick, and its dismiss, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHighScore = Utils.findRequiredViewAsType(source, R.id.tv_high_score, "field 'tvHighScore'", TextView.class);
    target.tvScoreStart = Utils.findRequiredViewAsType(source, R.id.tv_score_start, "field 'tvScoreStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_restart, "field 'tvRestart' and method 'onClick'");
    target.tvRestart = Utils.castView(view, R.id.tv_restart, "field 'tvRestart'", TextView.class);
    tvRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "field 'tvQuit' and method 'onClick'");
    target.tvQuit = Utils.castView(view, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    tvQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close image has no field in the dialog and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PokeAMoleResultDialog target = this.target;
    // Calling unbind on a cleared binding throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvScore = null;
    target.tvLoadAd = null;
    target.tvHighScore = null;
    target.tvScoreStart = null;
    target.tvRestart = null;
    target.tvQuit = null;

    // Removing the listeners stops clicks on views that outlive the binding from calling back into
    // the dialog.
    tvLoadAdView.setOnClickListener(null);
    tvLoadAdView = null;
    tvRestartView.setOnClickListener(null);
    tvRestartView = null;
    tvQuitView.setOnClickListener(null);
    tvQuitView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
