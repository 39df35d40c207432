/*
 * Shows a recommendation dialog for one theme or one live wallpaper, chosen by the model given to
 * setModel before the view is created. onViewCreated loads the cover with Glide, plus an animated
 * preview for wallpapers, and taps on the preview button and image are ignored until one of those
 * images has loaded. The preview button then does one of four things: opens the subscription
 * screen, applies an item that is already available, starts a download reported back through the
 * OnProgressListener callbacks, or sends the user to a market. Applying a theme sets isBack to
 * false, so back and close are swallowed until ThemeReceiverHelper reports success; mRunnable then
 * notifies the bus and dismisses. Progress listeners are attached in onResume and cleared in
 * onPause, and onDestroyView pauses downloads and removes the observers.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.WallpaperUtils;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.diy.OnProgressListener;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.ThemeHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements three listeners: key events let back close a download overlay or be blocked during a
 * theme apply, download progress comes from both helpers, and ThemeReceiverHelper broadcasts end a
 * theme apply.
 */
public class ThemeOrWallpaperRecommendationDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener,
    OnProgressListener, Observer {

  @BindView(R.id.fl_parent)
  FrameLayout frameLayout;
  @BindView(R.id.img_recommendation)
  ImageView imgRecommendation;
  @BindView(R.id.btn_preview)
  Button btnPreview;
  /**
   * Overlay for download progress; closeDialog uses its visibility to decide whether a download is
   * on screen.
   */
  @BindView(R.id.dialog_live_wallpager_progress)
  View mProgressDialog;
  @BindView(R.id.number_progressbar)
  NumberProgressBar mNumberProgressbar;
  /**
   * Spinner shown while a theme apply broadcast is pending; only mRunnable hides it again.
   */
  @BindView(R.id.theme_progress)
  LinearLayout mProgress;
  @BindView(R.id.video_view_lucky)
  ImageView videoView;
  @BindView(R.id.theme_type_icon)
  ImageView mIcon;
  @BindView(R.id.ad_img)
  ImageView mAdImg;
  @BindView(R.id.iv_vip)
  ImageView ivVip;
  /**
   * 是壁纸还是主题
   */
  private boolean isTheme;
  /**
   * Only the field matching the model's type is set in onViewCreated; the other stays null.
   */
  private ThemeModel mThemeModel;
  private WallpaperModel mWallpaperModel;
  /**
   * Set to true by any Glide request for this dialog that finishes loading. Until then the preview
   * button and image ignore taps, and they stay inert if every request fails.
   */
  private boolean isClick = false;
  /**
   * Read once in onViewCreated, so setModel must come before the view is created. Null or any type
   * other than ThemeModel or WallpaperModel leaves the layout's default views.
   */
  private Object object;

  /**
   * Stores the manager on the dialog so the no-argument show() can use it; setModel is called
   * separately before show.
   */
  public static ThemeOrWallpaperRecommendationDialog create(FragmentManager fragmentManager) {
    ThemeOrWallpaperRecommendationDialog dialog = new ThemeOrWallpaperRecommendationDialog();
    dialog.setFragmentManger(fragmentManager);
    return dialog;
  }

  /**
   * Sends the show event, then shows the dialog with the manager stored by create.
   */
  public ThemeOrWallpaperRecommendationDialog show() {
    CommonStatistics.sendEvent("guide_gialog_show");
    show(fragmentManager);
    return this;
  }

  /**
   * Registers for bus events and theme broadcasts, then fills the views for the model's type.
   * Outside touches are disabled so only the buttons and keys can close the dialog.
   */
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    BusUtils.register(this);
    ThemeReceiverHelper.getInstance(getContext()).addObserver(this);
    getDialog().setOnKeyListener(this);
    getDialog().setCanceledOnTouchOutside(false);
    if (object != null) {
      if (object instanceof ThemeModel) {
        CommonStatistics.sendEvent("dialog_theme_recommend_show");
        isTheme = true;
        imgRecommendation.setBackgroundResource(R.drawable.img_dialog_recommend_theme_line);
        mThemeModel = (ThemeModel) object;
        GlideApp.with(getContext())
            .load(mThemeModel.getCoverUrl())
            .diskCacheStrategy(DiskCacheStrategy
                .ALL)
            .error(R.drawable.bg_emoji_default)
            .priority(Priority.IMMEDIATE)
            .transform(new RoundedCorners(DeviceUtils.dpToPx(4)))
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onResourceReady(Drawable resource, Object model,
                  Target<Drawable> target,
                  DataSource dataSource, boolean isFirstResource) {
                isClick = true;
                return false;
              }

              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model,
                  Target<Drawable> target,
                  boolean isFirstResource) {
                return false;
              }
            })
            .placeholder(R.drawable.img_dialog_recommend_wait2).into(imgRecommendation);
        // State 1 switches the button label to the download string; any other state keeps the
        // layout's label.
        if (mThemeModel.getState() == 1) {
          btnPreview.setText(R.string.theme_download);
        }
        // The 3D badge wins when both flags are set; with neither flag set, any badge is cleared.
        if (((ThemeModel) object).is3D()) {
          mIcon.setImageResource(R.drawable.sign_wallpaper_3d_3d);
        } else if (((ThemeModel) object).isLive()) {
          mIcon.setImageResource(R.drawable.sign_wallpaper_3d_live);
        } else {
          mIcon.setImageDrawable(null);
        }
        // An IsIp value of 1 shows the VIP badge; any other value hides it.
        if (mThemeModel.getIsIp() == 1) {
          ivVip.setVisibility(View.VISIBLE);
        } else {
          ivVip.setVisibility(View.GONE);
        }
      } else if (object instanceof WallpaperModel) {
        // Wallpapers get a square frame at half the constrained width instead of the layout's
        // default shape.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameLayout
            .getLayoutParams();
        layoutParams.dimensionRatio = "1:1";
        layoutParams.matchConstraintPercentWidth = 0.5f;
        frameLayout.setLayoutParams(layoutParams);
        CommonStatistics.sendEvent("dialog_livewallpaper_recommend_show");
        isTheme = false;
        imgRecommendation.setBackgroundResource(R.drawable.img_dialog_recommend_theme_line2);
        mWallpaperModel = (WallpaperModel) object;
        GlideApp.with(getContext())
            .load(mWallpaperModel.getThumUrl())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.bg_emoji_default)
            .transform(new RoundedCorners(DeviceUtils.dpToPx(4)))
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onResourceReady(Drawable resource, Object model,
                  Target<Drawable> target,
                  DataSource dataSource, boolean isFirstResource) {
                isClick = true;
                return false;
              }

              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model,
                  Target<Drawable> target,
                  boolean isFirstResource) {
                return false;
              }
            })
            .placeholder(R.drawable.img_dialog_recommend_wait).into(imgRecommendation);
        // A second request loads the animated preview into videoView, which becomes visible only
        // when that load succeeds; this load also enables clicks.
        GlideApp.with(getActivity())
            .load(mWallpaperModel.getWebpUrl())
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onResourceReady(Drawable resource, Object model,
                  Target<Drawable> target,
                  DataSource dataSource, boolean isFirstResource) {
                videoView.setVisibility(View.VISIBLE);
                isClick = true;
                return false;
              }

              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model,
                  Target<Drawable> target,
                  boolean isFirstResource) {
                return false;
              }
            })
            .into(videoView);

        // The badge shows only for wallpapers flagged isGP that LiveWallpaperHelper does not find
        // locally.
        mAdImg.setVisibility(((WallpaperModel) object).isGP() && !LiveWallpaperHelper.getInstance()
            .isInLocal(mWallpaperModel.getPkgName(),
                mWallpaperModel.getType()) ? View.VISIBLE : View.GONE);
        ivVip.setImageResource(R.drawable.ic_vip_rectangle);
        if (mWallpaperModel.getIsIp() == 1) {
          ivVip.setVisibility(View.VISIBLE);
        } else {
          ivVip.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * The binding class routes all four clickable views here. Preview and image taps wait for
   * isClick, and the close buttons first try to cancel a visible download.
   */
  @OnClick({R.id.btn_preview, R.id.dialog_live_wallpager_close, R.id.launcher_grade_iv_close,
      R.id.img_recommendation})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_preview:
        if (isClick) {
          applyWallpaperOrTheme();
        }
        break;
      case R.id.img_recommendation:
        if (isClick) {
          startWallpaperOrTheme();
        }
        break;
      case R.id.dialog_live_wallpager_close:
        closeDialog();
        break;
      case R.id.launcher_grade_iv_close:
        // If a download overlay was showing, only the overlay closes and the dialog stays open.
        if (closeDialog()) {
          return;
        }
        // While a theme apply is pending (isBack false), the close button does nothing.
        if (!isBack) {
          return;
        }
        dismiss();
        break;
    }
  }

  /**
   * Only themes open a preview screen; tapping a wallpaper image does nothing.
   */
  private void startWallpaperOrTheme() {
    if (isTheme) {
      IntentHelper.startThemePreview(getActivity(), mThemeModel);
    }
  }

  /**
   * Picks one action per model: the subscription screen when needAds is set; otherwise apply when
   * the item is available, else download inside the dialog or jump to a market. onRewordEvent also
   * re-runs it after marking an item unlocked.
   */
  private void applyWallpaperOrTheme() {
    if (isTheme) {
      CommonStatistics.sendEvent("dialog_theme_recommend_click");
      if (Utils.isNotNull(mThemeModel)) {
        if (mThemeModel.needAds()) {
          SubscriptionActivity.start(getActivity(), mThemeModel);
        } else {

          // Choosing the theme that is already in use only shows a toast.
          if (Utils.isEquals(mThemeModel.getPackageName(), ThemeManager.getCurrentThemePackage())) {
            ToastUtil
                .toast(getActivity().getApplicationContext(),
                    ResourceUtils.resourceString(R.string.toast_theme_in_use));
            return;
          }

          // A theme counts as available if its package is installed or its zip already exists.
          if (AppUtils.isAppInstalled(mThemeModel.getPackageName()) || mThemeModel.isZipExists()) {
            // 已下载，直接应用
            applyTheme();
          } else {
            // Zip themes download inside the dialog, and the overlay appears only if ThemeHelper
            // accepted the download.
            if (mThemeModel.downloadZip()) {
              ThemeHelper.getInstance().setProgressListener(this);
              boolean ret = ThemeHelper.getInstance().startDownloadFile(mThemeModel);
              if (ret) {
                mProgressDialog.setVisibility(View.VISIBLE);
                mNumberProgressbar.setVisibility(View.VISIBLE);
                mNumberProgressbar.setProgress(0);
              }
            } else {
              // 跳转
              JumpToOtherAppsUtils
                  .jumpLocalMarket(mThemeModel.getThemeUrl(), mThemeModel.getPackageName());
              CommonStatistics.sendEvent("theme_download_click");
              this.dismiss();
            }
          }
        }
      }
    } else {
      // 壁纸
      CommonStatistics.sendEvent("dialog_livewallpaper_recommend_click");
      { // 需要看广告，或者下载的时候，不能点下载
        // When LiveWallpaperHelper already has a download running, a non-ads wallpaper click does
        // nothing.
        if (mWallpaperModel.needAds()) {
          // 跳转付费界面
          SubscriptionActivity.start(getActivity(), mWallpaperModel);
        } else if (!LiveWallpaperHelper.getInstance().isInDownloading()) {
          if (mWallpaperModel.isGP()) {
            // gp
            if (LiveWallpaperHelper.getInstance()
                .isInLocal(mWallpaperModel.getPkgName(), mWallpaperModel.getType())) {
              // apk已安装，应用
              LiveWallpaperHelper.getInstance()
                  .setCurrentLiveWallpaper(mWallpaperModel.getPkgName(), mWallpaperModel.getType());
              // The APK wallpaper is set on the UI thread through RxPool.
              RxPool.runOnUi(new BaseConsumerNext<String>() {
                @Override
                public void accept(String s) {
                  super.accept(s);
                  WallpaperUtils
                      .setAPKLiveWallpaper(getActivity(), mWallpaperModel.getPkgName());
                }
              });
            } else {
              // 跳转到应用商店
              JumpToOtherAppsUtils.jumpLocalMarket(mWallpaperModel.getPkgName());
            }
          } else {
            // 第一步下载，下完成第二步应用
            if (LiveWallpaperHelper.getInstance()
                .isInLocal(mWallpaperModel.getImgUrl(), mWallpaperModel.getType())) {
              // 判断下封面文件下载情况，没下载就下载
              LiveWallpaperHelper.getInstance().checkDlCover(mWallpaperModel);
              LiveWallpaperHelper.getInstance()
                  .setCurrentLiveWallpaper(mWallpaperModel.getImgUrl(), mWallpaperModel.getType());

              // Waits 350 ms after recording the current wallpaper before starting the wallpaper
              // setter.
              new Handler().postDelayed(() -> WallpaperUtils
                          .setLiveWallpaper(getActivity(),
                              mWallpaperModel.getImgUrl()),
                  350);
            } else {
              // 在对话框中下载
              mNumberProgressbar.setVisibility(View.VISIBLE);
              // Unlike the theme path, this shows the overlay before the download starts, without
              // checking whether it began.
              mNumberProgressbar.setProgress(0);
              mProgressDialog.setVisibility(View.VISIBLE);
              LiveWallpaperHelper.getInstance().setProgressListener(this);
              // 使用封装的方法下载
              LiveWallpaperHelper.getInstance().startDownloadFile(mWallpaperModel);
              // 判断下封面文件下载情况，没下载就下载
              LiveWallpaperHelper.getInstance().checkDlCover(mWallpaperModel);
            }
          }
        }
      }
    }
  }

  /**
   * Clears isBack so back and close are blocked, shows the spinner, and sends the apply broadcast
   * one second later. The spinner goes away only when update receives the success broadcast and
   * runs mRunnable.
   */
  private void applyTheme() {
    isBack = false;
    mProgress.setVisibility(View.VISIBLE);
    // 延迟一秒发送应用主题广播
    ThreadUtils.runOnUiThread(() -> {
      ThemePreviewUtils.sendApplyThemeBroadcast(getContext(), mThemeModel.getPackageName(),
          ResourceUtils.resourceString(R.string.app_name));
    }, 1000);
  }

  /**
   * True when back or the close button may dismiss the dialog; false from applyTheme until
   * mRunnable runs.
   */
  private boolean isBack = true;
  /**
   * Ends a theme apply: hides the spinner, allows closing again, posts the apply notification on
   * the bus and dismisses.
   */
  private Runnable mRunnable = new Runnable() {
    @Override
    public void run() {
      mProgress.setVisibility(View.GONE);
      isBack = true;
      BusUtils.post("EVENT_THEME_WALLPAPER_APPLY_NOTIFY");
      ThemeOrWallpaperRecommendationDialog.this.dismiss();
    }
  };

  public void setModel(Object object) {
    this.object = object;
  }

  /**
   * Returns true after closing a visible download overlay, which pauses downloads in both helpers
   * and resets the progress. Returns false when no overlay is visible, so callers go on to their
   * own close logic.
   */
  public boolean closeDialog() {
    if ((mProgressDialog != null) && (mProgressDialog.getVisibility() == View.VISIBLE)) {
      if (LiveWallpaperHelper.getInstance().isInDownloading()) {
        LiveWallpaperHelper.getInstance().pauseAll();
      }
      ThemeHelper.getInstance().pauseAll();
      mNumberProgressbar.setProgress(0);
      mProgressDialog.setVisibility(View.GONE);
      return true;
    }
    return false;
  }

  /**
   * Any key event first closes a download overlay. Otherwise the key is consumed while a theme
   * apply is pending, so back cannot dismiss. Returning false leaves the default dialog handling
   * in place.
   */
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (closeDialog()) {
      return true;
    }
    return !isBack;
  }

  @Override
  public void onProgressUpdate(String url, int progress) {
    mNumberProgressbar.setProgress(progress);
  }

  /**
   * The finished item decides the next step: a wallpaper is set at once, a theme goes through
   * applyTheme. In both cases the overlay is hidden.
   */
  @Override
  public void onProgressComplete(Serializable serializable) {
    if (serializable instanceof WallpaperModel) {
      WallpaperUtils
          .setLiveWallpaper(getActivity(), ((WallpaperModel) serializable).getImgUrl());
    } else if (serializable instanceof ThemeModel) {
      applyTheme();
    }
    mNumberProgressbar.setVisibility(View.GONE);
    mProgressDialog.setVisibility(View.GONE);
  }

  /**
   * A failed download hides the overlay without showing any message.
   */
  @Override
  public void onProgressError(String msg) {
    mNumberProgressbar.setVisibility(View.GONE);
    mProgressDialog.setVisibility(View.GONE);
  }

  @Override
  public int setRootView() {
    return R.layout.dialog_theme_or_wallpaper_recommendation;
  }

  /**
   * Re-attaches the listeners that onPause cleared, so the helpers hold this dialog as their
   * listener only while it is resumed.
   */
  @Override
  public void onResume() {
    super.onResume();
    LiveWallpaperHelper.getInstance().setProgressListener(this);
    ThemeHelper.getInstance().setProgressListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    LiveWallpaperHelper.getInstance().setProgressListener(null);
    ThemeHelper.getInstance().setProgressListener(null);
  }

  /**
   * Pauses downloads in both helpers and unregisters from the bus and ThemeReceiverHelper before
   * the views are torn down.
   */
  @Override
  public void onDestroyView() {
    LiveWallpaperHelper.getInstance().pauseAll();
    ThemeHelper.getInstance().pauseAll();
    BusUtils.unregister(this);
    ThemeReceiverHelper.getInstance(getContext()).deleteObserver(this);
    super.onDestroyView();
  }

  /**
   * On the theme-success broadcast, removes any pending mRunnable before running it through
   * ThreadUtils. This avoids a duplicate queued copy.
   */
  @Override
  public void update(Observable o, Object arg) {
    if (o instanceof ThemeReceiverHelper) {
      if (arg instanceof String) {
        if ("home.emoji.themes.wallpapers.funny.apply.theme.success".equals(arg)) {
          ThreadUtils.removeCallbacks(mRunnable);
          ThreadUtils.runOnUiThread(mRunnable);
        }
      }
    }
  }

  /**
   * Called when a ThemeModel is posted on the bus. If its id matches this dialog's theme, the
   * theme is recorded as unlocked and the apply flow runs again.
   */
  @Subscribe
  public void onRewordEvent(ThemeModel themeModel) {
    if (themeModel.getId() == this.mThemeModel.getId()) {
      DevicePrefHelper.addUnlockedTheme(
          String.valueOf(themeModel.getId()));
      applyWallpaperOrTheme();
    }
  }

  /**
   * Same as the theme handler, for a WallpaperModel with the same id as this dialog's wallpaper.
   */
  @Subscribe
  public void onRewordEvent(WallpaperModel wallpaperModel) {
    if (wallpaperModel.getId() == this.mWallpaperModel.getId()) {
      DevicePrefHelper.addUnlockedWallpaper(String.valueOf(
          wallpaperModel.getId()));
      applyWallpaperOrTheme();
    }
  }
}
