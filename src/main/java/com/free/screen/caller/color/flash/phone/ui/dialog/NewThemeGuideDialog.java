/*
 * Offers to apply a theme whose package name is saved in launcher preferences. When the view is
 * created, the dialog reads the campaign flag from its arguments and searches the local theme list
 * for the saved package. It falls back to an empty ThemeModel and puts that theme's app name into
 * the title. The apply button acts only if the theme's package is installed or its zip exists: it
 * sets isApplyTheme, logs campaign events when flagged, schedules the apply broadcast one second
 * later and dismisses. Every dismissal notifies the optional LoadListener.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.util.ArrayList;

public class NewThemeGuideDialog extends BaseDialogFragment {
  @BindView(R.id.newtheme_apply_tv_theme_name)
  TextView mNewThemeName;
  @BindView(R.id.newtheme_apply_btn_apply)
  Button mApplyBtn;
  private ThemeModel mApplyTm;
  /**
   * Becomes true only when the apply branch of btnClick passes its check; callers read it through
   * isApplyTheme.
   */
  private boolean isApplyTheme;
  private boolean isCampaignTheme;
  private LoadListener loadListener;

  public void setLoadListener(LoadListener loadListener) {
    this.loadListener = loadListener;
  }

  /**
   * Called from onDismiss whether the theme was applied or the dialog was closed.
   */
  public interface LoadListener {
    void onLoadFinishListener();
  }

  public static NewThemeGuideDialog create(FragmentManager manager, @Nullable Bundle args) {
    NewThemeGuideDialog dialog = new NewThemeGuideDialog();
    dialog.setFragmentManger(manager);
    dialog.setArguments(args);
    return dialog;
  }

  public NewThemeGuideDialog show() {
    show(fragmentManager);
    return this;
  }

  @Override
  public int setRootView() {
    return R.layout.dialog_new_theme_apply_guide_layout;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Read here so the click handler knows whether to log the campaign events.
    isCampaignTheme = isCampaignTheme();
    getRandomTheme();
    // If no saved package matched, a fresh ThemeModel keeps mApplyTm non-null for the title and
    // the click handler.
    if (null == mApplyTm) {
      mApplyTm = new ThemeModel();
    }
    setDialogTitle(ThemeManager.getThemeAppName(mApplyTm));
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (loadListener != null) {
      loadListener.onLoadFinishListener();
    }
  }

  /**
   * Replaces the XXX placeholder in the title string with the name padded by one space on each
   * side; e.g. "Apply XXX now" with name "Neon" becomes "Apply  Neon  now". If Utils.isEmptyString
   * reports the title empty, it is set without replacement.
   */
  public void setDialogTitle(String name) {
    //获取字符串
    if (Utils.isNotNull(mNewThemeName)) {
      String title = ResourceUtils.resourceString(R.string.theme_new_theme_apply_dialog_title);
      if (!Utils.isEmptyString(title)) {
        title = title.replace("XXX", " " + name + " ");
      }
      mNewThemeName.setText(title);
    }
  }

  @OnClick({R.id.newtheme_apply_btn_apply, R.id.newtheme_apply_iv_close})
  public void btnClick(View view) {
    switch (view.getId()) {
      case R.id.newtheme_apply_btn_apply:
        // If neither condition holds, the click does nothing and the dialog stays open.
        if (AppUtils.isAppInstalled(mApplyTm.getPackageName()) || mApplyTm.isZipExists()) {
          isApplyTheme = true;
          if (isCampaignTheme) {
            CommonStatistics.sendEvent("id_recommend_diaog_click");
            CommonStatistics.sendEvent("id_recommend_theme_apply");
          }
          // The broadcast is posted with a 1000 ms delay, so it runs after the dismiss below; it
          // is given the application context and the app_name string.
          ThreadUtils.runOnUiThread(() -> {
            ThemePreviewUtils.sendApplyThemeBroadcast(LauncherApplication.getContext(), mApplyTm.getPackageName(), ResourceUtils.resourceString(R.string.app_name));
          }, 1000L);
          dismiss();
        }
        break;
      case R.id.newtheme_apply_iv_close:
        dismiss();
        break;
    }
  }

  /**
   * Sets the inherited cancelable field and returns this, so the call can be chained before show.
   */
  public NewThemeGuideDialog setCancelOutside(boolean cancel) {
    this.cancelable = cancel;
    return this;
  }

  /**
   * The first theme whose package equals the saved one wins. When the list is null or empty, or
   * nothing matches, mApplyTm is left unchanged. TextUtils.equals also treats two nulls as equal.
   */
  private void getRandomTheme() {
    String pkg = LauncherPrefHelper.getNewThemePkg();
    ArrayList<ThemeModel> list = ThemeManager.getLocalThemes(false);
    if (list != null && list.size() > 0) {
      for (ThemeModel tm : list) {
        if (TextUtils.equals(tm.getPackageName(), pkg)) {
          mApplyTm = tm;
          break;
        }
      }
    }
  }

  /**
   * Returns false when no arguments were passed; Bundle.getBoolean also gives false for an absent
   * key.
   */
  private boolean isCampaignTheme() {
    Bundle args = this.getArguments();
    if (args != null) {
      return args.getBoolean("EXTRA_CAMPAIGN_THEME");
    } else {
      return false;
    }
  }

  public boolean isApplyTheme() {
    return this.isApplyTheme;
  }
}
