/*
 * Shows a detail page for one theme: a collapsing header with its wallpaper, a horizontal
 * thumbnail gallery that opens a full-screen ViewPager preview, an action button, and a grid of
 * recommended themes fetched over the network. The theme comes either as JSON in an intent with a
 * specific action, which marks the screen as opened from a theme app, or as a Serializable extra.
 * Depending on the theme, the button opens the subscription screen, applies an available theme by
 * broadcast, starts a zip download whose progress arrives through the OnProgressListener
 * callbacks, or opens a market. While a theme is being applied, back is blocked until
 * ThemeReceiverHelper reports success through update, which posts a bus event and finishes. The
 * progress listener is attached only between onResume and onPause, and the observer from
 * initIntentData until onDestroy.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.theme;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.basic.widget.viewpager.RtlViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.network.response.ThemeResponse;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYThemeActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.OnProgressListener;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.FullScreenThemePreviewVpAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.ThemeMoreAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.ThemePreviewAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.ThemeHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.GalleryRecyclerView;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.AdStatistics;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.hello.launcher.Utilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the download progress listener for ThemeHelper and as an Observer of
 * ThemeReceiverHelper, so both the download flow and the apply flow report back into this screen.
 */
public class ThemePreviewActivity extends BaseActivity implements OnProgressListener, Observer {

  @BindView(R.id.collapsing_toolbar)
  CollapsingToolbarLayout mCollapsingToolbarLayout;

  @BindView(R.id.theme_progress)
  LinearLayout mProgress;
  @BindView(R.id.theme_bg)
  ImageView mThemeBgIv;
  @BindView(R.id.theme_vp)
  RtlViewPager themeVp;//全屏预览的ViewPager
  @BindView(R.id.iv_vip)
  ImageView ivVip;
  @BindView(R.id.appbar)
  AppBarLayout mAppbar;
  @BindView(R.id.common_toolbar)
  Toolbar mToolbar;
  @BindView(R.id.theme_recycler)
  GalleryRecyclerView mRecyclerView;
  @BindView(R.id.theme_button)
  TextView mThemeBtn;
  @BindView(R.id.recyclerView)
  RecyclerView mMoreRecyclerView;
  @BindView(R.id.number_progressbar)
  NumberProgressBar mNumberProgressbar;
  @BindView(R.id.lightning_view)
  LightningView mLightView;
  @BindView(R.id.dialog_live_wallpager_progress)
  View mProgressDialog;
  @BindView(R.id.title_layout)
  View mTitleLayout;

  /**
   * 当前的主题是否可返回
   */
  private boolean isBack = true;

  private ThemeModel mThemeModel;
  /**
   * Set on the first tap of the theme button, so the lightning animation scheduled 500 ms after
   * initViews does not start if the user has already tapped.
   */
  private boolean isClicked;
  /**
   * When true, every call to finish also opens DIYThemeActivity.
   */
  private boolean isFromThemeApk;

  /**
   * Kept so onDestroy can dispose the recommendation request if it is still running.
   */
  private Disposable mThemeMoreSubscribe;

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // exitFullScreen calls the same method later to bring back this transparent status bar state
    // after the full-screen preview closes.
    setupImmersiveStatusBar();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_theme_preview;
  }

  @Override
  protected void setupImmersiveStatusBar() {
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    // Only API 23 and above get the light status bar flag, which draws dark icons over the header.
    // Older versions get layout-fullscreen only. The translucent flag added above is cleared again
    // below, so what remains is a transparent bar drawn by the window.
    int flag;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      flag =
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 状态栏图标为深色
    } else {
      flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }

    window.getDecorView().setSystemUiVisibility(flag); // 布局显示为全屏UI
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 支持setStatusBarColor方法
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 清除半透明状态栏
    window.setStatusBarColor(Color.TRANSPARENT); // 设置透明
  }

  @Override protected void initIntentData() {

    // The JSON path is tried first. If parsing throws, the activity finishes and returns before
    // the observer is registered. If the JSON extra is missing, Gson returns null, so the
    // Serializable extra is used, but isFromThemeApk stays true.
    if (Utils.isNotNull(getIntent())) {
      //当前是从其他主题app跳转过来的
      if (TextUtils.equals(getIntent().getAction(),
          "com.newborntown.android.library.thememarketlibrary.activity.ThemePreviewActivity")) {
        try {
          String json = getIntent().getStringExtra("EXTRA_THEME_PREVIEW_JSON");
          mThemeModel = new Gson().fromJson(json, ThemeModel.class);
          isFromThemeApk = true;
        } catch (Exception e) {
          finish();
          return;
        }
      }
      if (mThemeModel == null) {
        mThemeModel =
            (ThemeModel) getIntent().getSerializableExtra("EXTRA_THEME_PREVIEW");
      }
    }

    // Registered even when no model was resolved. onDestroy removes it.
    ThemeReceiverHelper.getInstance(this).addObserver(this);

    CommonStatistics.sendEvent("theme_detail_page_show");
  }

  @Override
  protected void initViews() {
    // Without a model, everything except the VIP icon load is skipped. refreshDownloadUi also
    // calls this method after a download, which rebuilds both adapters and sends a new
    // recommendation request that replaces mThemeMoreSubscribe.
    if (Utils.isNotNull(mThemeModel)) {

      initToolbar();

      // The button highlight runs only when this theme is not the current one. The delayed check
      // skips it if the screen is closing or the button has already been tapped.
      if (!TextUtils.equals(ThemeManager.getCurrentThemePackage(), mThemeModel.getPackageName())) {
        mLightView.postDelayed(() -> {
          if (!isFinishing() && !isDestroyed() && !isClicked) {
            mLightView.startAnimation(2);
          }
        }, 500);
      }

      mCollapsingToolbarLayout.setCollapsedTitleTypeface(ResourceUtils.getTypeface(R.font.avenir_roman_12));
      mCollapsingToolbarLayout.setExpandedTitleTypeface(ResourceUtils.getTypeface(R.font.avenir_roman_12));

      // A remote wallpaper URL takes priority. Otherwise an installed package or an existing zip
      // supplies the title and wallpaper drawable. If neither exists, the market is opened and the
      // header is left without a title or image.
      if (Utils.isNotEmptyString(mThemeModel.getWallpaperUrl())) {
        //背景大图
        mCollapsingToolbarLayout.setTitle(mThemeModel.getTitle());
        GlideApp.with(this).load(mThemeModel.getWallpaperUrl()).into(mThemeBgIv);
      } else {
        if (AppUtils.isAppInstalled(mThemeModel.getPackageName()) || mThemeModel.isZipExists()) {
          mCollapsingToolbarLayout.setTitle(ThemeManager.getThemeAppName(mThemeModel));
          mThemeBgIv.setImageDrawable(
              ThemeManager.getThemeDrawable(this, mThemeModel, 0, "img_wallpaper"));
        } else {
          JumpToOtherAppsUtils.jumpLocalMarket(mThemeModel.getPackageName());
        }
      }

      //顶部的放大预览 vp
      initViewpager(themeVp);
      refreshUnlock();
      //初始化底部的滑动栏 预览小图
      ThemePreviewAdapter mAdapter = new ThemePreviewAdapter(mThemeModel);
      mRecyclerView.setLayoutManager(
          new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
      mRecyclerView.setAdapter(mAdapter);

      int screenWidth = DeviceUtils.getScreenWidth(getApplicationContext());
      int screenHeight = DeviceUtils.getScreenHeight(getApplicationContext());
      // The second page parameter scales 15% of the screen width by the aspect ratio relative to
      // 9:16, then converts it by density. Example: 1080x2340 at density 3 gives 162 ×
      // (0.4615/0.5625 ≈ 0.8205) ≈ 132.9, divided by 3 ≈ 44.3, truncated to 44. On a 1080x1920
      // screen the ratio factor is exactly 1, giving 54.
      mRecyclerView.initFlingSpeed(9000)
          .initPageParams(0,
              (int) (screenWidth * 0.15f * ((screenWidth * 1.0f / screenHeight) / 0.5625f)
                  / Resources.getSystem().getDisplayMetrics().density))
          .setAnimFactor(0.1f)
          .setAnimType(0)
          .setOnItemClickListener((view, position) -> {
            //点击切换到同样的图
            themeVp.setCurrentItem(position, false);
            // A thumbnail tap jumps the pager to the same index without scrolling, then fades the
            // pager in over 500 ms and hides the system bars.
            TransitionManager.beginDelayedTransition(themeVp, new Fade().setDuration(500));
            themeVp.setVisibility(View.VISIBLE);
            showFullScreen();
          })
          .autoPlay(false)
          .intervalTime(2000)
          .initPosition(Utilities.isRtl(ResourceUtils.getResources()) ? 2 : 0)
          .setUp();

      loadRecommendMoreTheme();
    }
    GlideApp.with(ivVip).load(R.drawable.ic_effect_vip).into(ivVip);
  }

  private void initViewpager(RtlViewPager themeVp) {
    FullScreenThemePreviewVpAdapter adapter = new FullScreenThemePreviewVpAdapter(this, mThemeModel);
    themeVp.setAdapter(adapter);
    // Tapping a full-screen page hides the pager again and undoes showFullScreen through
    // exitFullScreen.
    themeVp.setCurrentItem(0);
    adapter.setItemClick(() -> {
      //关闭大图预览
      themeVp.setVisibility(View.GONE);
      exitFullScreen();
    });
  }

  protected void initToolbar() {
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    //设置高度
    mAppbar.getLayoutParams().height = DeviceUtils.getScreenHeight(getApplicationContext()) * 474 / 640;
  }

  @Override
  protected void showInterstitialAd() {
    // The ad is shown from the load callback only. A false return from preload is recorded as a
    // failed chance at the same frequency.
    final int interFrequency = DevicePrefMemoryHelper.getAdsConfig().getThemeFrequency();
    //统计广告
    AdStatistics.sendInterAdChanceEvent("theme_detailpage", interFrequency);
    boolean result = InterstitialController21.get().preload(getApplicationContext(),
        R.array.common_interstitial, new BaseAdsListener.AdsListener() {
          @Override public void onAdLoaded() {
            super.onAdLoaded();
            InterstitialController21.get().show(R.array.common_interstitial);
            AdStatistics.sendInterAdChanceShowEvent("theme_detailpage");
          }
        }, interFrequency);

    if (!result) {
      AdStatistics.sendInterAdChanceFailedEvent("theme_detailpage", interFrequency);
    }
  }

  @Override
  public void onBackPressedSupport() {
    // Back is ignored while a theme is being applied. Only mRunnable sets isBack to true again.
    if (isBack) {
      super.onBackPressedSupport();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Progress reaches this screen only while it is resumed. Updates sent while it is paused are
    // not shown, and the progress bar shows the next value received after resuming.
    ThemeHelper.getInstance().setProgressListener(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    ThemeHelper.getInstance().setProgressListener(null);
  }

  @Override
  protected void onStop() {
    super.onStop();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ThemeReceiverHelper.getInstance(this).deleteObserver(this);
    // Downloads are paused when the screen is destroyed, so a download started here does not
    // continue after the screen closes.
    ThemeHelper.getInstance().pauseAll();
    if (mRecyclerView != null) {
      mRecyclerView.release();
    }
    mLightView.stopAnimation();
    RxJavaUtils.dispose(mThemeMoreSubscribe);
  }

  @OnClick(R.id.theme_button) public void onClick(View v) {
    if (v.getId() == R.id.theme_button && Utils.isNotNull(mThemeModel)) {

      isClicked = true;

      mLightView.stopAnimation();

      // The animation has already been stopped, even when the theme turns out to be in use and the
      // method returns.
      if (Utils.isEquals(mThemeModel.getPackageName(), ThemeManager.getCurrentThemePackage())) {
        ToastUtil.toast(getApplicationContext(), ResourceUtils.resourceString(R.string.toast_theme_in_use));
        return;
      }

      // The ads and unlock check comes before the installed or zip check, so a theme that needs it
      // goes to the subscription screen even when it is available locally.
      if (mThemeModel.needAds()) {
        CommonStatistics.sendEvent("ip_unlock_click");
        SubscriptionActivity.start(this, mThemeModel);
      } else if (AppUtils.isAppInstalled(mThemeModel.getPackageName()) || mThemeModel.isZipExists()) {
        applyTheme();
      } else {
        // The progress dialog appears only if ThemeHelper reports that the download started.
        // Otherwise the tap does nothing visible.
        if (mThemeModel.downloadZip()) {
          //下载主题
          final boolean isStart = ThemeHelper.getInstance().startDownloadFile(mThemeModel);
          if (isStart) {
            mProgressDialog.setVisibility(View.VISIBLE);
            mNumberProgressbar.setProgress(0.0f);
          }
        } else {
          //跳转到其他应用市场
          JumpToOtherAppsUtils.jumpLocalMarket(mThemeModel.getThemeUrl(), mThemeModel.getPackageName());
          // finish may also open DIYThemeActivity when the screen was opened from a theme app.
          CommonStatistics.sendEvent("theme_download_click");//统计
          finish();
        }
      }
    }
  }

  /**
   * Runs on the UI thread once the apply succeeds: it hides the progress view, allows back again,
   * notifies other screens through the bus, and closes this one.
   */
  private Runnable mRunnable = new Runnable() {
    @Override public void run() {
      mProgress.setVisibility(View.GONE);
      isBack = true;
      BusUtils.post("EVENT_THEME_APPLY_NOTIFY");
      ThemePreviewActivity.this.finish();
    }
  };

  /**
   * The broadcast is sent after a 1000 ms delay, while the progress view is showing. The screen
   * stays open with back blocked until update receives the success key.
   */
  private void applyTheme() {
    //当前的界面不可退出
    isBack = false;
    //开始应用主题。
    mProgress.setVisibility(View.VISIBLE);
    ThreadUtils.runOnUiThread(() -> {
      ThemePreviewUtils.sendApplyThemeBroadcast(this, mThemeModel.getPackageName(),
          getResources().getString(R.string.app_name));
    }, 1000);
  }

  /**
   * update can arrive off the UI thread, so mRunnable is posted there. Any pending post of it is
   * cleared first.
   */
  @Override public void update(Observable o, Object arg) {
    if (o instanceof ThemeReceiverHelper) {
      if (arg instanceof String) {
        String key = (String) arg;
        //应用主题成功。
        if ("home.emoji.themes.wallpapers.funny.apply.theme.success".equals(key)) {
          ThreadUtils.removeCallbacks(mRunnable);
          ThreadUtils.runOnUiThread(mRunnable);
        }
      }
    }
  }

  /**
   * 下载 主题中
   *
   * @param fileName
   * @param progress
   */
  @Override public void onProgressUpdate(String fileName, int progress) {
    // The progress bar starts at 0 when the dialog opens. Each callback sets it to the value
    // reported for the file.
    mNumberProgressbar.setProgress(progress);
  }

  /**
   * 下载主题完成
   *
   * @param serializable
   */
  @Override public void onProgressComplete(Serializable serializable) {
    // The dialog is reset and the views are rebuilt first, so the button reflects the downloaded
    // zip before the apply starts.
    refreshDownloadUi();
    applyTheme();
  }

  /**
   * 下载 主题出错
   *
   * @param message
   */
  @Override public void onProgressError(String message) {
    // An error only resets the dialog and rebuilds the views. No theme is applied and no message
    // is shown here.
    refreshDownloadUi();
  }

  private void refreshDownloadUi() {
    mNumberProgressbar.setProgress(0.0f);
    mProgressDialog.setVisibility(View.GONE);
    initViews();
  }

  @OnClick(R.id.dialog_live_wallpager_close) public void onDialogCloseClick() {
    closeDialog();
  }

  /**
   * * 完成激励回调
   */
  @Subscribe public void onRewordEvent(ThemeModel themeModel) {
    //允许下载
    DevicePrefHelper.addUnlockedTheme(String.valueOf(themeModel.getId()));
    //更新UI
    refreshUnlock();
    // The unlock is saved under the id of the event's model, but the download or market branch
    // below uses this screen's mThemeModel. The branch matches the one in onClick, including the
    // finish after opening the market.
    if (mThemeModel.downloadZip()) {
      //下载主题
      final boolean isStart = ThemeHelper.getInstance().startDownloadFile(mThemeModel);
      if (isStart) {
        mProgressDialog.setVisibility(View.VISIBLE);
        mNumberProgressbar.setProgress(0.0f);
      }
    } else {
      //跳转到其他应用市场
      JumpToOtherAppsUtils.jumpLocalMarket(mThemeModel.getThemeUrl(), mThemeModel.getPackageName());
      CommonStatistics.sendEvent("theme_download_click");//统计
      finish();
    }
  }

  @Override
  public void finish() {
    super.finish();
    // The DIY screen is started after super.finish, with type 0 and start_home set. This happens
    // on every finish path, including after a successful apply and after opening the market.
    if (isFromThemeApk) {
      Intent launcherIntent = new Intent(this, DIYThemeActivity.class);
      launcherIntent.putExtra("EXTRA_DIY_TYPE", 0);
      launcherIntent.putExtra("start_home", true);
      this.startActivity(launcherIntent);
    }
  }

  /**
   * 如果当前能关闭对话框则返回 true
   */
  public boolean closeDialog() {
    // Returns true only if the dialog was open. Closing it pauses all ThemeHelper downloads and
    // resets the bar.
    if (mProgressDialog.getVisibility() == View.VISIBLE) {
      ThemeHelper.getInstance().pauseAll();
      mNumberProgressbar.setProgress(0.0f);
      mProgressDialog.setVisibility(View.GONE);
      return true;
    }
    return false;
  }

  private void loadRecommendMoreTheme() {
    if (Utils.isNotNull(mThemeModel)) {
      //请求推荐的更多主题
      Map<String, Object> params = new HashMap<>();
      // The current theme id is sent as th_id. The response is handled on the main thread, and
      // errors go to BaseConsumerError.
      params.put("th_id", mThemeModel.getId());
      mThemeMoreSubscribe = NetWorkUtils.getInstance()
          .getEncryptService()
          .getThemeMoreList(params)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseConsumerNext<ThemeResponse>() {
            @Override public void accept(ThemeResponse themeResponse) throws Exception {
              super.accept(themeResponse);
              // A null response is ignored. showMoreTheme also ignores a null or empty list, so
              // the grid stays empty in those cases.
              if (Utils.isNotNull(themeResponse)) {
                ArrayList<ThemeModel> themeModels = themeResponse.getThemes();
                showMoreTheme(themeModels);
              }
            }
          }, new BaseConsumerError());
    }
  }

  private void showMoreTheme(final List<ThemeModel> themeModels) {
    if (themeModels != null && themeModels.size() > 0) {
      // Position 0 holds the header view and spans all 3 columns. Every theme item spans 1, so
      // themes fill rows of three beneath the header.
      GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
      final ThemeMoreAdapter mAdapter = new ThemeMoreAdapter(this, R.layout.theme_more_item, null);
      mMoreRecyclerView.setAdapter(mAdapter);
      mMoreRecyclerView.setLayoutManager(layoutManager);
      layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override public int getSpanSize(int position) {
          if (position == 0) {
            return 3;
          } else {
            return 1;
          }
        }
      });
      View headView = LayoutInflater.from(this).inflate(R.layout.theme_preview_header, null);
      mAdapter.addHeaderView(headView);
      mAdapter.setNewData(themeModels);
      mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          // Only ThemeModel items open a preview. This starts a new instance of this screen for
          // the chosen theme.
          Object item = adapter.getItem(position);
          if (item instanceof ThemeModel) {
            IntentHelper.startThemePreview(ThemePreviewActivity.this, (ThemeModel) item);
            CommonStatistics.sendEvent("theme_detail_moretheme_click");
          }
        }
      });
    }
  }

  private void refreshUnlock() {
    // The installed or zip case and the downloadable-zip case both show the apply label. Only
    // themes that must come from a market show the download label. The current theme disables the
    // button.
    if (TextUtils.equals(ThemeManager.getCurrentThemePackage(), mThemeModel.getPackageName())) {
      mThemeBtn.setText(ResourceUtils.resourceString(R.string.theme_in_use));
      mThemeBtn.setEnabled(false);
    } else {
      mThemeBtn.setEnabled(true);
      if (AppUtils.isAppInstalled(mThemeModel.getPackageName()) || mThemeModel.isZipExists()) {
        mThemeBtn.setText(ResourceUtils.resourceString(R.string.theme_apply));
      } else {
        if (mThemeModel.downloadZip()) {
          mThemeBtn.setText(ResourceUtils.resourceString(R.string.theme_apply));
        } else {
          mThemeBtn.setText(ResourceUtils.resourceString(R.string.theme_download));
        }
      }
    }

    // The VIP badge and its statistic depend on getIsIp() being 1. The event is sent every time
    // this method runs, including after a reward event.
    if (mThemeModel.getIsIp() == 1) {
      CommonStatistics.sendEvent("ip_page_show");
      ivVip.setVisibility(View.VISIBLE);
    } else {
      ivVip.setVisibility(View.GONE);
    }
  }

  /**
   * 设置全屏模式
   */
  public void showFullScreen() {
    // FLAG_FULLSCREEN hides the status bar. On KitKat and above, sticky immersive mode lets the
    // hidden navigation bar come back briefly on a swipe.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    int flag = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // 全屏, 自动隐藏
    } else {
      flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }

    getWindow().getDecorView().setSystemUiVisibility(flag);
  }

  /**
   * 退出全屏模式
   */
  public void exitFullScreen() {
    // FLAG_FULLSCREEN is cleared through the window attributes, along with the no-limits flag.
    // setupImmersiveStatusBar then brings back the layout and status bar flags that showFullScreen
    // replaced when it set the navigation-hiding visibility.
    WindowManager.LayoutParams attr = getWindow().getAttributes();
    attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setAttributes(attr);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    setupImmersiveStatusBar();
  }
}
