/*
 * Runs the launcher home screen and adds to it a preference-driven reload, billing, ad cleanup,
 * GDPR consent and a live wallpaper preview dialog. onCreate records the "pref_smartspace" value
 * in FeatureFlags.QSB_ON_FIRST_SCREEN; onStart compares it with the current preference and, if
 * they differ, writes a reload flag and restarts the activity. The next onCreate consumes that
 * flag, and clearPendingExecutor finishes the reload handling once, with mIsReload carrying the
 * state between them. The BillingManager listener is registered in onCreate, purchases are queried
 * on every start, and subscription details are fetched once the billing client reports setup
 * finished.
 */
package com.google.android.apps.nexuslauncher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.free.screen.caller.color.flash.phone.GdprSendRequest;
import com.free.screen.caller.color.flash.phone.ads21.AdTriggerHelper;
import com.free.screen.caller.color.flash.phone.ads21.AdsFactory;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.EmptyEvent;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.WallpaperUtils;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.ui.guide.LiveWallpaperPreviewDialog;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.ui.leftPage.LeftPage;
import com.free.screen.caller.color.flash.phone.ui.subscription.BillingManager;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.NotificationUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.hello.launcher.AppInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.LauncherCallbacks;
import com.hello.launcher.Utilities;
import com.hello.launcher.config.FeatureFlags;
import com.hello.launcher.util.ComponentKeyMapper;
import com.hello.launcher.util.ViewOnDrawExecutor;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Extends the launcher activity and is also the BillingManager listener, so billing callbacks land
 * on this instance.
 */
public class ColorCallLauncherActivity extends Launcher implements BillingManager.BillingUpdatesListener {
    private GdprSendRequest gdprSendRequest;
    private ColorCallLauncher mLauncher;
    /**
     * Written as true in onStart when the smartspace preference has changed, then read and removed
     * in the following onCreate, so each preference change triggers the reload handling exactly
     * once.
     */
    private static final String PREF_IS_RELOAD = "pref_reload_workspace";
    /**
     * True from a reload-triggered onCreate until the first clearPendingExecutor call, which
     * resets it.
     */
    private boolean mIsReload;
    private BillingManager mBillingManager;

    /**
     * The ColorCallLauncher built here is what getPredictedApps reads from, through its mCallbacks
     * field.
     */
    public ColorCallLauncherActivity() {
        this.mLauncher = new ColorCallLauncher(this);
    }

    public void onCreate(Bundle bundle) {
        DebugLogger.i("TAG", "=========onCreate 111=============>>>1");
        this.setLauncherCallbacks(new LauncherExtensionCallbacks());
        // Captured before super.onCreate so onStart can later detect a change by comparing this
        // flag with the live preference.
        FeatureFlags.QSB_ON_FIRST_SCREEN = this.showSmartspace();
        super.onCreate(bundle);
        SharedPreferences prefs = Utilities.getPrefs(this);
        this.mIsReload = prefs.getBoolean(PREF_IS_RELOAD, false);
        // Removing the flag first means a later normal start is not treated as a reload; the
        // workspace is moved to page 0 and overview mode is called with false.
        if (this.mIsReload) {
            prefs.edit().remove(PREF_IS_RELOAD).apply();
            this.getWorkspace().setCurrentPage(0);
            this.showOverviewMode(false);
        }
        ThemeManager.checkHasNewTheme(this);
        // A screen open time of 0 counts as never set, so only the first launch resets it.
        if (AdTriggerHelper.get().getScreenOpenTime() == 0) {
            AdTriggerHelper.get().resetScreenOpenTime();
        }

        // Passing null clears any pending shuffle image URL left from an earlier session.
        DevicePrefHelper.setShufflePendingImgUrl(null);
        mBillingManager = BillingManager.getInstance(this);
        mBillingManager.setBillingUpdatesListener(this);

        //initialise MoPub SDK
        String adUnitId = "YOUR_MOPUB_AD_UNIT_ID";
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adUnitId).build();
        MoPub.initializeSdk(this, sdkConfiguration, null);

    }

    @Subscribe
    public void onEvent(EmptyEvent event) {
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent, such as a home press while already running, re-runs the all-apps
        // check.
        this.checkAllApps();
    }

    public void onStart() {
        super.onStart();
        // Example: the activity was created with smartspace off and the user switched it on, so
        // true != false; the reload flag is saved and the activity restarts, with recreate on
        // Nougat and later and finish plus a fresh start with the same intent before that. Without
        // a change, only checkAllApps runs.
        if (FeatureFlags.QSB_ON_FIRST_SCREEN != this.showSmartspace()) {
            Utilities.getPrefs(this).edit().putBoolean(PREF_IS_RELOAD, true).apply();
            if (Utilities.ATLEAST_NOUGAT) {
                this.recreate();
            } else {
                this.finish();
                this.startActivity(this.getIntent());
            }
        } else {
            this.checkAllApps();
        }
        // Runs on every start, including the restart path, so purchase state is refreshed each
        // time the launcher becomes visible.
        mBillingManager.queryPurchases();
    }

    protected void onResume() {
        // The floating guide notification is cancelled only while LauncherUtils.NOTIFIY_SHOWING is
        // set.
        if (LauncherUtils.NOTIFIY_SHOWING) {
            NotificationUtils.cancelNotification(this, NotificationUtils.NOTIFY_ID_LAUNCHER_FLOAT_GUIDE);
        }
        super.onResume();
    }

    @Override
    protected boolean checkGradeTime() {
        return super.checkGradeTime();
    }

    protected void onStop() {
        super.onStop();

        // When a recall is pending and this app is not the default launcher, the default is
        // cleared, the launcher activity is brought back, and the flag is reset so this happens
        // once per request. The notification is cancelled only when no recall runs.
        if (DevicePrefHelper.needRecall() && !LauncherUtils.isDefaultLauncher(this.getApplicationContext())) {
            LauncherUtils.clearDefaultLauncher(this.getApplicationContext());
            this.resumeLauncherActivity();
            DevicePrefHelper.setNeedRecall(false);
        } else if (LauncherUtils.NOTIFIY_SHOWING) {
            NotificationUtils.cancelNotification(this, NotificationUtils.NOTIFY_ID_LAUNCHER_FLOAT_GUIDE);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Calls destroy on every ad listener held in the AdsFactory cache; a null or empty cache
        // skips the loop.
        Map<Integer, BaseAdsListener> cache = AdsFactory.getInstance().getCache();
        if (cache != null && cache.size() > 0) {
            for (Integer integer : cache.keySet()) {
                cache.get(integer).destroy();
            }
        }
    }

    /**
     * Second half of the reload handling: after the base class clears the executor, overview mode
     * is called with false once more, and resetting mIsReload keeps later calls from repeating it.
     */
    public void clearPendingExecutor(ViewOnDrawExecutor executor) {
        super.clearPendingExecutor(executor);
        if (this.mIsReload) {
            this.mIsReload = false;
            this.showOverviewMode(false);
        }

    }

    /**
     * Reads "pref_smartspace", defaulting to false when it was never set.
     */
    private boolean showSmartspace() {
        return Utilities.getPrefs(this).getBoolean("pref_smartspace", false);
    }

    public List<ComponentKeyMapper<AppInfo>> getPredictedApps() {
        return mLauncher.mCallbacks.getPredictedApps();
    }

    @Override
    public void showLiveWallpaperDialog(WallpaperModel model) {
        super.showLiveWallpaperDialog(model);
        // The confirm action branches on the model: for isGP models it applies the installed
        // wallpaper package or, if the package is not local, opens its market page; for other
        // models it checks the cover download and applies the wallpaper from its image URL.
        LiveWallpaperPreviewDialog dialog = LiveWallpaperPreviewDialog.create(getSupportFragmentManager(), model);

        // Captured so the anonymous consumer and the lambdas below can pass the activity to
        // WallpaperUtils.
        ColorCallLauncherActivity activity = this;
        dialog.setOnConfirmListener(()-> {
                    if (model.isGP()) {
                        if (LiveWallpaperHelper.getInstance().isInLocal(model.getPkgName(), model.getType())) {

                            LiveWallpaperHelper.getInstance().setCurrentLiveWallpaper(model.getPkgName(), model.getType());

                            // The current wallpaper is recorded first; setting the APK wallpaper
                            // is then posted to the UI thread through RxPool.
                            RxPool.runOnUi(new BaseConsumerNext<String>(){
                                @Override
                                public void accept(String s) {
                                    super.accept(s);
                                    WallpaperUtils.setAPKLiveWallpaper(activity, model.getPkgName());
                                }
                            });

                        } else {
                            JumpToOtherAppsUtils.jumpLocalMarket(model.getPkgName());
                        }
                    } else {
                        LiveWallpaperHelper.getInstance().checkDlCover(model);
                        LiveWallpaperHelper.getInstance().setCurrentLiveWallpaper(model.getImgUrl(), model.getType());
                        // Applies the URL-based wallpaper on the UI thread after 350 ms, following
                        // the checkDlCover and current-wallpaper calls above.
                        ThreadUtils.runOnUiThread(()-> {
                            WallpaperUtils.setLiveWallpaper(activity, model.getImgUrl());
                        }, 350L );
                    }
        });

        dialog.show();
    }

    @Override
    protected void onNewInstall() {
        super.onNewInstall();
        // GDPR consent is requested only on a new install, not on every launch.
        initGdpr();
    }

    /**
     * GDPR init
     */
    protected void initGdpr() {
        // Both listeners are set before sendRequest so that no consent callback arrives without a
        // handler; the consent-info callback can open the form, whose loaded and closed callbacks
        // then show it and store the result.
        gdprSendRequest = new GdprSendRequest();

        gdprSendRequest.setConsentInfoUpdateListener(new ConsentInfoUpdateListener() {

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                // The consent result can arrive after the activity has closed, and showing a
                // dialog then would target a dead window, so it is dropped.
                if(isFinishing() || isDestroyed()){
                    return;
                }
                final boolean isRequestLocationInEeaOrUnknown = GdprSendRequest.isRequestLocationInEeaOrUnknown(getApplicationContext());
                DebugLogger.e("Launcher","isRequestLocationInEeaOrUnknown==========="+isRequestLocationInEeaOrUnknown);
                if (!isRequestLocationInEeaOrUnknown) {
                    return;
                }
                DebugLogger.e("Launcher","onConsentInfoUpdated==========="+consentStatus);
                // The dialog appears only for a request location in the EEA or unknown and a
                // status of UNKNOWN; a status the user already gave is left alone.
                if (ConsentStatus.UNKNOWN == consentStatus) {
                    gdprSendRequest.showGdprDialog(ColorCallLauncherActivity.this);

                    CommonStatistics.sendEvent("dialog_gdpr_trigger");
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {
                DebugLogger.e("Launcher","onFailedToUpdateConsentInfo==========="+s);


            }
        });

        gdprSendRequest.setConsentFormListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                DebugLogger.e("Launcher","onConsentFormLoaded===========");
                if(gdprSendRequest.getConsentForm()!=null){
                    gdprSendRequest.getConsentForm().show();
                }
            }

            @Override
            public void onConsentFormOpened() {
                DebugLogger.e("Launcher","onConsentFormOpened===========");

            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean aBoolean) {
                DebugLogger.e("Launcher","onConsentFormClosed==========="+consentStatus+aBoolean);

                // Only PERSONALIZED (stored as true) and NON_PERSONALIZED (stored as false) change
                // the stored GDPR state; any other status keeps the previous value.
                if (consentStatus == ConsentStatus.PERSONALIZED) {
                    DevicePrefHelper.putGDPRState(true);
                }

                if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                    DevicePrefHelper.putGDPRState(false);
                }
            }

            @Override
            public void onConsentFormError(String s) {
                DebugLogger.e("Launcher","onConsentFormError==========="+s);
            }
        });
        gdprSendRequest.sendRequest(getApplicationContext());
    }

    public void onBillingClientSetupFinished() {
        // Requests subscription details for the two product ids; each returned entry is stored in
        // the manager's year or month field by exact SKU match, and entries matching neither are
        // only logged.
        ArrayList<String> ids = new ArrayList<>();
        ids.add("com.free.screen.caller.color.flash.phone.month.399");
        ids.add("com.free.screen.caller.color.flash.phone.year.3299");

        ColorCallLauncherActivity activity = this;
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, ids, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                DebugLogger.d("BillingManager", "skus "+skuDetailsList.size());
                for (SkuDetails skuDetails : skuDetailsList) {
                    if(TextUtils.equals("com.free.screen.caller.color.flash.phone.year.3299", skuDetails.getSku())){
                        activity.mBillingManager.mSkuDetailsYear = skuDetails;
                    }else if(TextUtils.equals("com.free.screen.caller.color.flash.phone.month.399", skuDetails.getSku())){
                        activity.mBillingManager.mSkuDetailsMonth = skuDetails;
                    }
                    DebugLogger.d("BillingManager", "skus "+skuDetails.getFreeTrialPeriod() + " price "+skuDetails.getPrice());
                }
            }else {
                DebugLogger.d("BillingManager", "skus2222 "+billingResult.getResponseCode());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(Purchase purchases) {
    }

    @Override
    public void onConsumeFinished(String token, int result) {

    }


    /**
     * Launcher callbacks that do nothing in most hooks; the ones with effect enable the left
     * custom page from a preference, fill it with a LeftPage, supply predictions, decide back
     * handling and always return to the default screen on a home intent.
     */
    public class LauncherExtensionCallbacks implements LauncherCallbacks {
        /**
         * Always allows scrolling into the custom page and ignores its scroll, hide and show
         * events.
         */
        Launcher.CustomContentCallbacks mCustomContentCallbacks = new Launcher.CustomContentCallbacks() {
            public void onScrollProgressChanged(float progress) {
            }

            public boolean isScrollingAllowed() {
                return true;
            }

            public void onHide() {
            }

            public void onShow(boolean fromResume) {
            }
        };

        public void onCreate(Bundle bundle) {
        }

        public void onResume() {
        }

        public void onStart() {
        }

        public void onStop() {
        }

        public void onPause() {
        }

        public void onDestroy() {
        }

        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        public int getSearchBarHeight() {
            return 0;
        }

        public boolean hasSettings() {
            return false;
        }

        public boolean startSearch(String searchString, boolean selectInitialQuery, Bundle appSearchData) {
            return false;
        }

        public void bindAllApplications(ArrayList<AppInfo> apps) {
        }

        public void onLauncherProviderChange() {
        }

        public boolean onPrepareOptionsMenu(Menu menu) {
            return false;
        }

        public View getQsbBar() {
            return null;
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        public void preOnCreate() {
        }

        public void onSaveInstanceState(Bundle aBundle) {
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }

        public void onPostCreate(Bundle savedInstanceState) {
        }

        public boolean hasCustomContentToLeft() {
            // The left custom page exists only while LauncherPrefHelper reports it open.
            return LauncherPrefHelper.isLeftPageOpen();
        }

        public void populateCustomContentContainer() {
            // Built with the application context and made focusable, including in touch mode,
            // before being added to the custom content page with an empty title.
            LeftPage page = new LeftPage(ColorCallLauncherActivity.this.getApplicationContext());
            page.setFocusable(true);
            page.setFocusableInTouchMode(true);
            ColorCallLauncherActivity.this.addToCustomContentPage(page, this.mCustomContentCallbacks, "");
        }

        public void onInteractionBegin() {
        }

        public void onInteractionEnd() {
        }

        public void onTrimMemory(int level) {
        }

        public void onNewIntent(Intent intent) {
        }

        public void onWindowFocusChanged(boolean aFlag) {
        }

        public void onWorkspaceLockedChanged() {
        }

        public void onAttachedToWindow() {
        }

        public void onDetachedFromWindow() {
        }

        public void finishBindingItems(boolean upgradePath) {
        }

        public void onHomeIntent() {
        }

        public boolean shouldMoveToDefaultScreenOnHomeIntent() {
            return true;
        }

        public Bundle getAdditionalSearchWidgetOptions() {
            return new Bundle();
        }

        public void preOnResume() {
        }

        public List<ComponentKeyMapper<AppInfo>> getPredictedApps() {
            // Predictions come from the activity's user event dispatcher.
            return ColorCallLauncherActivity.this.getUserEventDispatcher().getPredictions();
        }

        public boolean handleBackPressed() {
            // Returns true only while the workspace is showing the custom page.
            return ColorCallLauncherActivity.this.getWorkspace().isShowCustomPage();
        }
    }
}
