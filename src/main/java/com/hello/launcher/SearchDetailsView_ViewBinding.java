/*
 * Wires a SearchDetailsView to its layout: it looks up about twenty child views into the target's
 * fields and attaches click listeners to six of them. The clickable views are also kept in this
 * object, so unbind can detach their listeners after the target's fields are cleared. Every click
 * listener forwards to the same target.onClick, so that method must tell the source apart by the
 * clicked view. Binding must happen once before use, and unbind may be called only once.
 */
package com.hello.launcher;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchDetailsView_ViewBinding implements Unbinder {
  private SearchDetailsView target;

  /**
   * Each of these six fields keeps a clickable view so its listener can be removed in unbind; the
   * clear-history view has no field on the target.
   */
  private View ivStateView;

  private View ivGotoView;

  private View llShearPlateView;

  private View ivGotoSettingView;

  private View ivSearchRefreshView;

  private View ivClearHistoryView;

  @UiThread
  public SearchDetailsView_ViewBinding(SearchDetailsView target) {
    // Uses the target view as the root for all lookups.
    this(target, target);
  }

  @UiThread
  public SearchDetailsView_ViewBinding(final SearchDetailsView target, View source) {
    this.target = target;

    View view;
    target.editDesktopSearch = Utils.findRequiredViewAsType(source, R.id.edit_desktop_search, "field 'editDesktopSearch'", EditText.class);
    target.scrollSearch = Utils.findRequiredViewAsType(source, R.id.scroll_search, "field 'scrollSearch'", ScrollView.class);
    // Fetched as a plain View first so the same reference can both be cast into the field and get
    // a listener.
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onClick'");
    target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    ivStateView = view;
    // Debouncing listeners drop a repeat click that arrives before the previous one was handled,
    // then call doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goto, "field 'ivGoto' and method 'onClick'");
    target.ivGoto = Utils.castView(view, R.id.iv_goto, "field 'ivGoto'", ImageView.class);
    ivGotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.llTrendingWords = Utils.findRequiredViewAsType(source, R.id.ll_trending_words, "field 'llTrendingWords'", LinearLayout.class);
    target.rvTrendingWords = Utils.findRequiredViewAsType(source, R.id.rv_trending_words, "field 'rvTrendingWords'", RecyclerView.class);
    target.llApps = Utils.findRequiredViewAsType(source, R.id.ll_apps, "field 'llApps'", LinearLayout.class);
    target.rvApps = Utils.findRequiredViewAsType(source, R.id.rv_apps, "field 'rvApps'", RecyclerView.class);
    target.tvShearPlate = Utils.findRequiredViewAsType(source, R.id.tv_shear_plate, "field 'tvShearPlate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shear_plate, "field 'llShearPlate' and method 'onClick'");
    target.llShearPlate = Utils.castView(view, R.id.ll_shear_plate, "field 'llShearPlate'", LinearLayout.class);
    llShearPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.my_web, "field 'myWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.llSuggestions = Utils.findRequiredViewAsType(source, R.id.ll_suggestions, "field 'llSuggestions'", LinearLayout.class);
    target.rvSuggestions = Utils.findRequiredViewAsType(source, R.id.rv_suggestions, "field 'rvSuggestions'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_goto_setting, "field 'mGotoSettingIv' and method 'onClick'");
    target.mGotoSettingIv = Utils.castView(view, R.id.iv_goto_setting, "field 'mGotoSettingIv'", ImageView.class);
    ivGotoSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_refresh, "field 'mRefreshWordsIv' and method 'onClick'");
    target.mRefreshWordsIv = Utils.castView(view, R.id.iv_search_refresh, "field 'mRefreshWordsIv'", ImageView.class);
    ivSearchRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.mRvGame = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'mRvGame'", RecyclerView.class);
    // Only a listener is bound here; the target keeps no field for the clear-history view.
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'onClick'");
    ivClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailsView target = this.target;
    // Guards against a second unbind, which would otherwise dereference the cleared references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editDesktopSearch = null;
    target.scrollSearch = null;
    target.ivState = null;
    target.ivGoto = null;
    target.llHistory = null;
    target.rvHistory = null;
    target.llTrendingWords = null;
    target.rvTrendingWords = null;
    target.llApps = null;
    target.rvApps = null;
    target.tvShearPlate = null;
    target.llShearPlate = null;
    target.myWebView = null;
    target.progressBar = null;
    target.llSuggestions = null;
    target.rvSuggestions = null;
    target.mGotoSettingIv = null;
    target.mRefreshWordsIv = null;
    target.llParent = null;
    target.mRvGame = null;

    // Listeners are removed through the saved views, because the target's fields were already set
    // to null above. Dropping them keeps the views from holding the target through the listeners.
    ivStateView.setOnClickListener(null);
    ivStateView = null;
    ivGotoView.setOnClickListener(null);
    ivGotoView = null;
    llShearPlateView.setOnClickListener(null);
    llShearPlateView = null;
    ivGotoSettingView.setOnClickListener(null);
    ivGotoSettingView = null;
    ivSearchRefreshView.setOnClickListener(null);
    ivSearchRefreshView = null;
    ivClearHistoryView.setOnClickListener(null);
    ivClearHistoryView = null;
  }
}
