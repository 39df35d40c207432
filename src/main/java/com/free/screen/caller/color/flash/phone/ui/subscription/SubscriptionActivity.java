/*
 * Shows the subscription offer: yearly and monthly plan items priced from the billing manager's
 * SKU details or from bundled fallback prices, a rotating feature banner, and an animated arrow
 * beside the purchase button. The optional serializable extra records what the user was reaching
 * for; its type picks a source label that is added to analytics events, and on finish it is passed
 * to the reward page unless it is the "hidden" marker or the user is subscribed. Purchase results
 * arrive as EventBus events: success reports the purchase, closes the page and clears ad caches,
 * while an error shows a toast. A repeating three-second Rx timer advances the banner, and string
 * events can pause or resume it.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.android.basic.subscription.SubscriptionData;
import com.android.basic.utils.DebugLogger;
import com.android.billingclient.api.SkuDetails;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BannerAdsController;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.ads21.RewardedVideoController;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.ui.finger.modle.FingerModel;
import com.free.screen.caller.color.flash.phone.ui.subscription.bus.BillingErrorEvent;
import com.free.screen.caller.color.flash.phone.ui.subscription.bus.SubscriptionStateChangeEvent;
import com.free.screen.caller.color.flash.phone.ui.subscription.widget.SubscriptionExitView;
import com.free.screen.caller.color.flash.phone.ui.subscription.widget.SubscriptionItem;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.effects.TransitionEffectFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscriptionActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.subscription_close)
  ImageView subscriptionClose;
  @BindView(R.id.banner)
  ConstraintLayout banner;
  @BindView(R.id.subscription_arrow)
  ImageView subscriptionArrow;

  @BindView(R.id.subscription_btn)
  TextView subscriptionBtn;
  private SubscriptionExitView mSubscriptionExitView;
  public BillingManager mBillingManager;
  private Disposable mTimerSubscribe;
  private OnlineBannerHolder mOnlineBannerHolder;
  @BindView(R.id.subscription_month)
  SubscriptionItem subscriptionMonth;
  @BindView(R.id.subscription_year)
  SubscriptionItem subscriptionYear;
  private ValueAnimator mAnimator;
  /**
   * Holds the "EXTRA_DATA" extra, or null when none was passed; it drives both parseSourceEvent
   * and the reward page opened in finish.
   */
  private Serializable mRewordData; // 跳转数据
  @BindView(R.id.subscription_txt_future)
  TextView subscriptionTxtFuture;
  @BindView(R.id.subscription_txt_child)
  TextView subscriptionTxtChild;
  @BindView(R.id.subscription_txt_palm)
  TextView subscriptionTxtPalm;
  @BindView(R.id.subscription_root)
  ConstraintLayout subscriptionRoot;
  @BindView(R.id.subscription_feature_wrapper)
  LinearLayout subscriptionFeatureWrapper;
  /**
   * Stays null when parseSourceEvent matches no type, and then only the empty-label variant of
   * each analytics event is sent.
   */
  private String mSubscriptionSource;

  public static void start(Context context) {
    start(context, null);
  }

  /**
   * Opens the subscription page; a new task is used when the context is not an activity.
   */
  public static void start(Context context, Serializable data) {
    Intent intent = new Intent(context, SubscriptionActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    if (data != null) {
      intent.putExtra("EXTRA_DATA", data);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    afterCreate();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.app_activity_subscription;
  }

  @Override
  protected void initView() {
    // The extra must be read before parseSourceEvent, which classifies it.
    Intent intent = getIntent();
    if (intent != null) {
      mRewordData = intent.getSerializableExtra("EXTRA_DATA");
    }
    parseSourceEvent();
    mBillingManager = BillingManager.getInstance(this);
    // Live SKU details supply a localized price string. Without them, the bundled price resource
    // is used, with "$" in titles and " USD " in descriptions. A first purchase shows the
    // free-trial title and a description with the price; otherwise the description becomes the
    // cancel text.
    if (mBillingManager.mSkuDetailsYear != null) {
      String desc = SubscriptionData.isFirstPurchase()
          ? ResourceUtils
          .resourceString(R.string.subscription_year_desc,
              mBillingManager.mSkuDetailsYear.getPrice())
          : ResourceUtils
              .resourceString(R.string.subscription_exit_cancel);
      String title = SubscriptionData.isFirstPurchase() ? ResourceUtils
          .resourceString(R.string.subscription_free_trial)
          : ResourceUtils.resourceString(
              R.string.subscription_year_title, mBillingManager.mSkuDetailsYear.getPrice());
      subscriptionYear.setTitle(title);
      subscriptionYear.setDesc(desc);
    } else {
      String desc = SubscriptionData.isFirstPurchase()
          ? ResourceUtils
          .resourceString(R.string.subscription_year_desc,
              " USD " + ResourceUtils.resourceString(R.string.subscription_year_price))
          : ResourceUtils
              .resourceString(R.string.subscription_exit_cancel);
      subscriptionYear.setDesc(desc);
      String title = SubscriptionData.isFirstPurchase() ? ResourceUtils
          .resourceString(R.string.subscription_free_trial)
          : ResourceUtils.resourceString(
              R.string.subscription_year_title,
              "$" + ResourceUtils.resourceString(R.string.subscription_year_price));
      subscriptionYear.setTitle(title);
    }
    // The monthly title always shows the price; only the description depends on first purchase, in
    // the same way as the yearly item.
    if (mBillingManager.mSkuDetailsMonth != null) {
      subscriptionMonth.setTitle(ResourceUtils
          .resourceString(R.string.subscription_month_title, mBillingManager.mSkuDetailsMonth.getPrice()));
      subscriptionMonth.setDesc(SubscriptionData.isFirstPurchase() ? ResourceUtils
          .resourceString(R.string.subscription_month_desc,
              mBillingManager.mSkuDetailsMonth.getPrice())
          : ResourceUtils
              .resourceString(R.string.subscription_exit_cancel));
    } else {
      subscriptionMonth.setTitle(ResourceUtils
          .resourceString(R.string.subscription_month_title,
              "$" + ResourceUtils.resourceString(R.string.subscription_month_price)));
      subscriptionMonth.setDesc(SubscriptionData.isFirstPurchase() ? ResourceUtils
          .resourceString(R.string.subscription_month_desc,
              " USD " + ResourceUtils.resourceString(R.string.subscription_month_price))
          : ResourceUtils
              .resourceString(R.string.subscription_exit_cancel));
    }
    // Yearly starts selected, so a click on the button with no plan chosen buys the yearly SKU.
    subscriptionYear.setIndex(1);
    subscriptionYear.setSelect(true);
    subscriptionMonth.setSelect(false);
    subscriptionMonth.setOnClickListener(this);
    subscriptionYear.setOnClickListener(this);
    subscriptionBtn.setOnClickListener(this);
    subscriptionClose.setOnClickListener(this);

    mSubscriptionExitView = new SubscriptionExitView(this);
    // Posted so the arrow has been laid out and its width is known when the animation range is
    // computed from it.
    subscriptionArrow.post(this::startArrowAnim);
    mOnlineBannerHolder = new OnlineBannerHolder(banner);
    ArrayList<BannerType> bannerList = new ArrayList<>();
    bannerList.add(new BannerType(R.string.subscription_banner_theme_title,
        R.string.subscription_banner_theme_content, R.drawable.img_subscription_banner1));
    bannerList.add(new BannerType(R.string.subscription_banner_color_phone_title,
        R.string.subscription_banner_color_phone_content,
        R.drawable.img_subscription_banner2));
    bannerList.add(new BannerType(R.string.subscription_banner_wallpaper_title,
        R.string.subscription_banner_wallpaper_content,
        R.drawable.img_subscription_banner3));
    // The three entries are theme, color phone and wallpaper, each a title, a content string and
    // an image, in display order.
    mOnlineBannerHolder.convert(bannerList);
    startTimer();
    // The first event carries an empty label so totals are counted across every entry; the second,
    // with the source label, is sent only when a source was recognised.
    CommonStatistics.sendEvent(getString(R.string.subscription_page_show, ""));
    if (mSubscriptionSource != null) {
      CommonStatistics
          .sendEvent(getString(R.string.subscription_page_show, mSubscriptionSource));
    }
  }

  /**
   * Slides the arrow right by half its width and back, taking 600 ms per cycle and repeating until
   * onDestroy cancels it. The int division truncates: a 41 px arrow moves 0 to 20 and back to 0.
   */
  private void startArrowAnim() {
    mAnimator =
        ValueAnimator.ofFloat(0, subscriptionArrow.getWidth() / 2, 0);
    mAnimator.addUpdateListener(animation -> {
      float value = (float) animation.getAnimatedValue();
      subscriptionArrow.setTranslationX(value);
    });
    mAnimator.setDuration(600);
    mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    mAnimator.setRepeatMode(ValueAnimator.RESTART);
    mAnimator.setRepeatCount(ValueAnimator.INFINITE);
    mAnimator.start();
  }

  /**
   * 解析入口来源
   */
  private void parseSourceEvent() {
    // Checks the instanceof cases in order and takes the first match; only the string "hidden"
    // matches the last case, and any other value leaves the source null.
    if (mRewordData instanceof EmojiSortModel) {
      mSubscriptionSource = "emoji";
    } else if (mRewordData instanceof ThemeModel) {
      mSubscriptionSource = "theme";
    } else if (mRewordData instanceof WallpaperModel) {
      mSubscriptionSource = "wallpaper";
    } else if (mRewordData instanceof TransitionEffectFactory.Effect) {
      mSubscriptionSource = "effects";
    } else if (mRewordData instanceof FlashEntity) {
      mSubscriptionSource = "colorflash";
    } else if (mRewordData instanceof IconPackModel) {
      mSubscriptionSource = "iconpack";
    } else if (mRewordData instanceof FingerModel) {
      mSubscriptionSource = "magicfinger";
    } else if ("hidden".equals(mRewordData)) {
      mSubscriptionSource = "hidden";
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SubscriptionStateChangeEvent event) {
    // Events that do not report a subscription are ignored. On success the overridden finish runs,
    // so the reward page opens only if SubscriptionData does not yet report a subscription. The
    // four ad controllers then drop their cached ads.
    if (event.isSubscription()) { // 订阅成功
      CommonStatistics.sendEvent(getString(R.string.subscription_page_success, ""));
      if (mSubscriptionSource != null) {
        CommonStatistics
            .sendEvent(getString(R.string.subscription_page_success, mSubscriptionSource));
      }
      SubscriptionUtils.reportPurchase(event.getPurchase());
      // 弹提示框
      Toast.makeText(getApplicationContext(), R.string.toast_subscription_suc, Toast.LENGTH_SHORT)
          .show();
      finish();
      // Remove all ad caches
      InterstitialController21.get().clearCache();
      NativeAdsController.get().clearCache();
      BannerAdsController.get().clearCache();
      RewardedVideoController.get().clearCache();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BillingErrorEvent event) {
    // The failure toast is always shown, but the page closes only while the exit view is showing;
    // otherwise the user stays on the offer.
    Toast.makeText(getApplicationContext(), R.string.toast_subscription_failure, Toast.LENGTH_SHORT)
        .show();
    if (mSubscriptionExitView.isShowing()) {
      finish();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(String action) {
    // Null and unknown action strings are ignored; only the two banner timer commands have an
    // effect.
    if (action == null) {
      return;
    }
    switch (action) {
      case "START_ONLINE_BANNER_TIMER":
        startTimer();
        break;
      case "STOP_ONLINE_BANNER_TIMER":
        stopTimer();
        break;
    }
  }

  @Override
  public void onClick(View v) {
    // The two plan items act as a radio pair: each click selects one and clears the other.
    switch (v.getId()) {
      case R.id.subscription_close:
        onBackPressedSupport();
        break;
      case R.id.subscription_year:
        subscriptionYear.setSelect(true);
        subscriptionMonth.setSelect(false);
        break;
      case R.id.subscription_month:
        subscriptionYear.setSelect(false);
        subscriptionMonth.setSelect(true);
        break;
      case R.id.subscription_btn:
        DebugLogger.i("BillingManager", "start purchase ");
        SkuDetails skuDetails;
        // Reads the selection state the item holds, which onClick and initView keep exclusive, so
        // exactly one SKU is chosen.
        if (subscriptionYear.isSelected()) {
          skuDetails = mBillingManager.mSkuDetailsYear;
        } else {
          skuDetails = mBillingManager.mSkuDetailsMonth;
        }
        CommonStatistics.sendEvent(getString(R.string.subscription_page_continue_click, ""));
        if (mSubscriptionSource != null) {
          CommonStatistics.sendEvent(
              getString(R.string.subscription_page_continue_click, mSubscriptionSource));
        }
        // A disconnected billing service or SKU details that have not loaded yet stop the purchase
        // with a toast, before the system purchase sheet is requested.
        if (!mBillingManager.isServiceConnected() || skuDetails == null) {
          Toast.makeText(getApplicationContext(), R.string.toast_billing_connect_error, Toast.LENGTH_SHORT)
              .show();
          return;
        }
        if (skuDetails != null) {
          mBillingManager
              .initiatePurchaseFlow(this, skuDetails, BillingManager.BUY_FROM_PAGE);
        }
        // Counted as the system subscription dialog being shown, right after initiatePurchaseFlow
        // is called.
        CommonStatistics.sendEvent(getString(R.string.subscription_systemsub_show, ""));
        if (mSubscriptionSource != null) {
          CommonStatistics.sendEvent(
              getString(R.string.subscription_systemsub_show, mSubscriptionSource));
        }
        break;
    }
  }

  private void handleClose() {
  }

  @Override
  public void finish() {
    // After closing, the saved extra goes on to the reward page, unless it is the "hidden" marker
    // or the user is now subscribed; a null extra is passed along as null.
    super.finish();
    if (!"hidden".equals(mRewordData)) {
      // Go on to the reward page unless the user has subscribed
      if (!SubscriptionData.isSubscription()) {
        IntentHelper.startReword(SubscriptionActivity.this, mRewordData);
      }
    }
  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void initData() {
  }

  @Override
  protected void onDestroy() {
    // The arrow animation repeats forever and the timer keeps running, so both must be stopped
    // here to stop calling into a destroyed activity.
    super.onDestroy();
    if (mAnimator != null && mAnimator.isRunning()) {
      mAnimator.cancel();
    }
    stopTimer();
  }

  private void startTimer() {
    // Disposing the previous subscription first keeps at most one interval running, even when a
    // start event arrives while a timer is already active.
    stopTimer();
    // The first tick comes 3 seconds after start and then every 3 seconds; the empty error handler
    // swallows failures instead of crashing.
    mTimerSubscribe =
        Observable.interval(3, 3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> updateBannerIndex(), throwable -> {
            });
  }

  private void stopTimer() {
    // Nulling the field after dispose means a later startTimer or onDestroy finds nothing to stop.
    if (mTimerSubscribe != null && !mTimerSubscribe.isDisposed()) {
      mTimerSubscribe.dispose();
      mTimerSubscribe = null;
    }
  }

  private void updateBannerIndex() {
    if (mOnlineBannerHolder != null) {
      mOnlineBannerHolder.updateIndex();
    }
  }
}
