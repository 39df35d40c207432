/*
 * Drives the launcher settings screen. It binds rows and two switches, and sends row taps to other
 * screens, dialogs, web pages, sharing or feedback. It also keeps the default-launcher row, the
 * tool switch and the subscription row in step with stored preferences and billing state. The tool
 * switch and listeners are wired once in setupViews, onResume re-checks default-launcher and
 * subscription state on each return, and onStop may clear the launcher choice when a recall is
 * pending. Switch changes flow through onCheckedChanged, while update-config, billing-error and
 * subscription-change events arrive through the subscriber methods.
 */
package com.free.screen.caller.color.flash.phone.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.basic.subscription.SubscriptionData;
import com.android.billingclient.api.SkuDetails;
import com.free.screen.caller.color.flash.phone.GdprSendRequest;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.analysis.AnalysisAndAdvertisingActivity;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.update.UpdateModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.notificationclean.NotificationCleanerActivity;
import com.free.screen.caller.color.flash.phone.search.DesktopSearchSettingsActivity;
import com.free.screen.caller.color.flash.phone.ui.boost.model.SwitchToolEvent;
import com.free.screen.caller.color.flash.phone.ui.dialog.DialogHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.AgainGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.ui.leftPage.LeftPageEditActivity;
import com.free.screen.caller.color.flash.phone.ui.subscription.BillingManager;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionUtils;
import com.free.screen.caller.color.flash.phone.ui.subscription.bus.BillingErrorEvent;
import com.free.screen.caller.color.flash.phone.ui.subscription.bus.SubscriptionStateChangeEvent;
import com.free.screen.caller.color.flash.phone.unread.UnreadMessageActivity;
import com.free.screen.caller.color.flash.phone.utils.FeedbackUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.NotificationUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.ShareUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.weather.WeatherSettingsActivity;
import com.hello.launcher.CenterAlignImageSpan;
import com.hello.launcher.Utilities;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HoroscopeSettingsAcitivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.switch_settings_default_launcher)
    SwitchCompat mSettingLauncherSwitch;
    @BindView(R.id.switch_settings_tool)
    SwitchCompat mSettingToolSwitch;
    @BindView(R.id.layout_desktop_home)
    View mSettingHomeLayout;
    @BindView(R.id.line_desktop_home)
    View mSettingHomeLine;
    @BindView(R.id.tv_current_version_name)
    TextView mVersionNameTv;
    @BindView(R.id.layout_analysis_and_advertising)
    RelativeLayout mAnalysis;
    @BindView(R.id.tv_desktop_home)
    TextView mTvDesktopHome;
    @BindView(R.id.layout_desktop_subscription)
    RelativeLayout mLayoutDesktopSubscription;
    @BindView(R.id.btn_subscription)
    TextView mBtnSubscription;
    /**
     * Billing entry point fetched in setupViews; clickSubscription reads its yearly SkuDetails and
     * connection state from it, so it must be set before the subscription row can be tapped.
     */
    private BillingManager mBillingManager;
    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_hello_settings;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupViews() {
        setupToolbar(mToolbar);
        // The saved checked state is applied before the listeners below are attached, so restoring
        // it neither rewrites the preference nor posts a SwitchToolEvent.
        if (DevicePrefHelper.checkCheckOpenTool()){
            mSettingToolSwitch.setChecked(true);
        }else {
            mSettingToolSwitch.setChecked(false);
        }
        mSettingLauncherSwitch.setOnCheckedChangeListener(this);
        mSettingToolSwitch.setOnCheckedChangeListener(this);
        // The analysis and advertising row is shown only when the location check reports the EEA
        // or an unknown region; otherwise GONE removes it from the layout entirely.
        if (GdprSendRequest.isRequestLocationInEeaOrUnknown(getApplicationContext())) {
            mAnalysis.setVisibility(View.VISIBLE);
        } else {
            mAnalysis.setVisibility(View.GONE);
        }
        mTvDesktopHome.setText(getFunctionText(getApplicationContext()));
        mBillingManager = BillingManager.getInstance(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shortcut attempt runs before super.onCreate. When it reports that a shortcut was
        // created, the activity is still created normally and then finishes at once.
        boolean isShortcutCreated = Utilities.createShortCut(this, R.string.title_launcher_settings, R.drawable.ic_launcher_setting, "ic_launcher_setting");
        super.onCreate(savedInstanceState);
        if (isShortcutCreated) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * Cancel the launcher notification if it is showing
         */
        if (LauncherUtils.NOTIFIY_SHOWING) {
            // The cancel runs only while LauncherUtils reports the notification as showing. The
            // id must match whatever id posted it.
            NotificationUtils.cancelNotification(HoroscopeSettingsAcitivity.this, NotificationUtils.NOTIFY_ID_LAUNCHER_FLOAT_GUIDE);
        }
        // Runs on every resume so the home row and launcher switch reflect a default-launcher
        // change made elsewhere; passing true allows the one-time again-guide dialog.
        checkDefaultLauncher(true);
        // Keeps the subscription row matching SubscriptionData each time the screen returns to the
        // foreground.
        refreshUI();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When a recall is pending and this app is still not the default launcher, the default
        // choice is cleared, resources are released and the flag is reset so this branch runs once
        // per request. The notification cancel happens only when that branch is not taken.
        if (DevicePrefHelper.needRecall() && !LauncherUtils.isDefaultLauncher(getApplicationContext())) {
            LauncherUtils.clearDefaultLauncher(getApplicationContext());
            releaseResources();
            DevicePrefHelper.setNeedRecall(false);
        } else if (LauncherUtils.NOTIFIY_SHOWING) {
            NotificationUtils.cancelNotification(HoroscopeSettingsAcitivity.this, NotificationUtils.NOTIFY_ID_LAUNCHER_FLOAT_GUIDE);
        }
    }


    @Override protected void initViews() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The version label is filled through a format string with the fixed value "2.6".
        mVersionNameTv.setText(ResourceUtils.resourceString(R.string.settings_title_update_version_name, new Object[]{"2.6"}));
    }

    /**
     * Installs the toolbar as the action bar when it is non-null, then enables the up arrow on
     * whatever action bar results; each step is skipped on null.
     */
    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick({R.id.layout_desktop_exterior,
            R.id.layout_desktop_home,
            R.id.layout_desktop_rate,
            R.id.layout_desktop_feedback,
            R.id.layout_desktop_privacy,
            R.id.layout_desktop_userprivacy,
            R.id.layout_desktop_tool,
            R.id.layout_desktop_update,
            R.id.layout_desktop_share,
            R.id.layout_desktop_search_settings,
            R.id.layout_desktop_weather_settings,
            R.id.layout_notification_cleaner,
            R.id.layout_unread_message,
            R.id.layout_analysis_and_advertising,
            R.id.layout_desktop_smart_screen})
    public void onClick(View v) {
        // Dispatches by view id. The bound click listeners send every listed row here, and any
        // other id falls to the empty default.
        switch (v.getId()) {
            case R.id.layout_unread_message:
                IntentHelper.startActivity(this,UnreadMessageActivity.class);
                break;
            case R.id.layout_notification_cleaner:
                IntentHelper.startActivity(this,NotificationCleanerActivity.class);
                break;
            case R.id.layout_desktop_smart_screen:
                IntentHelper.startActivity(this, LeftPageEditActivity.class);
                break;
            case R.id.layout_desktop_exterior:
                IntentHelper.startActivity(this, AppearanceActivity.class);
                break;
            case R.id.layout_desktop_weather_settings:
                IntentHelper.startActivity(this, WeatherSettingsActivity.class);
                break;
            case R.id.layout_desktop_home:
                // Tapping the home row flips the launcher switch, which reaches onCheckedChanged;
                // only the change to checked opens the grade dialog.
                if (mSettingLauncherSwitch.isChecked()) {
                    mSettingLauncherSwitch.setChecked(false);
                } else {
                    mSettingLauncherSwitch.setChecked(true);
                }
                break;

            case R.id.layout_desktop_privacy:
                IntentHelper.startWeb(this,"https://docs.example/privacy");
                break;

            case R.id.layout_desktop_userprivacy:
                IntentHelper.startWeb(this,"https://docs.example/terms");
                break;
            case R.id.layout_desktop_rate:
                DialogHelper.showLauncherRateDialog(this);
                break;
            case R.id.layout_desktop_feedback:
                FeedbackUtils.startFeedbackActivity(this,"feedback@app.example");
                break;
            case R.id.layout_analysis_and_advertising:
                IntentHelper.startActivity(this, AnalysisAndAdvertisingActivity.class);
                break;
            case R.id.layout_desktop_tool:
                // Flipping the tool switch here goes through onCheckedChanged, so the preference
                // write and SwitchToolEvent follow the same path as a direct toggle.
                if (mSettingToolSwitch.isChecked()) {
                    mSettingToolSwitch.setChecked(false);
                } else {
                    mSettingToolSwitch.setChecked(true);
                }
                break;
            case R.id.layout_desktop_update:
                /**
                 * Check the update manually
                 */
                BusUtils.post("EVENT_UPDATE_CHECK_UN_SHOW_DIALOG");
                break;
            case R.id.layout_desktop_share:
                ShareUtils.shareByDefault(this,"http://share.example/app");
                break;
            case R.id.layout_desktop_search_settings:
                /**
                 *Desktop Search Settings
                 */
                IntentHelper.startActivity(this, DesktopSearchSettingsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_settings_default_launcher:
                // Only turning the launcher switch on does anything. Turning it off, including
                // when checkDefaultLauncher unchecks it, is ignored.
                if(isChecked){
                    DialogHelper.showLauncherGradeDialog(this);
                }
                break;
            case R.id.switch_settings_tool:
                // The preference is saved before the event is posted, so a handler that reads
                // DevicePrefHelper sees the new value.
                DevicePrefHelper.putCheckOpenTool(isChecked);
                BusUtils.post(new SwitchToolEvent(isChecked));
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onReceive(String message) {
        // Only the config-success string starts the update check. TextUtils.equals treats a null
        // message as no match.
        if (TextUtils.equals(message, "EVENT_SETTING_UPDATE_CONFIG_SUCCESS")) {
            /**
             * Update config loaded, check whether a newer version exists
             */
            checkUpdate();
        }
    }

    /**
     * check is or not default launcher
     * @param isAgain whether the again-guide dialog may be shown
     */
    public void checkDefaultLauncher(boolean isAgain) {
        /**
         * check is or not default launcher
         */
        if (GuideUtil.isHoroscopeDefaultLauncher(this)) {
            // This app is already the default, so the row and its divider line are both hidden.
            mSettingHomeLayout.setVisibility(View.GONE);
            mSettingHomeLine.setVisibility(View.GONE);
        } else {
            mSettingHomeLayout.setVisibility(View.VISIBLE);
            mSettingHomeLine.setVisibility(View.VISIBLE);
            // Unchecking keeps the switch from showing on while the app is not default. With the
            // listener attached, this reaches onCheckedChanged with false, which does nothing for
            // this switch.
            mSettingLauncherSwitch.setChecked(false);
            // The flag is cleared before the dialog is shown, so the again-guide appears at most
            // once, and only when the caller passes true.
            if (DevicePrefHelper.checkAgainGuide()&&isAgain) {
                DevicePrefHelper.putCheckAgainGuide(false);
                /**
                 * show GuideDialog
                 */
                AgainGuideDialog.create(getSupportFragmentManager()).show();
            }
        }
    }

    private void checkUpdate(){
        UpdateModel updateModel = DevicePrefHelper.getUpdateConfig();
        // Nothing happens when no update config is stored.
        if (Utils.isNotNull(updateModel)) {
            int newVersion = updateModel.getLatestVersion();
            // The stored latest version is compared with the fixed value 14. A latest of 15 opens
            // the market page, while 14 or lower shows the up-to-date toast.
            int currentVersion = 14;
            if (newVersion > currentVersion) {
                // An empty path falls back to this app's package name as the market target;
                // otherwise the stored path is used.
                if (TextUtils.isEmpty(updateModel.getPath())) {
                    JumpToOtherAppsUtils.jumpLocalMarket("com.free.screen.caller.color.flash.phone");
                } else {
                    JumpToOtherAppsUtils.jumpLocalMarket(updateModel.getPath());
                }
            } else {
                Toast.makeText(LauncherApplication.getContext(), R.string.settings_update_the_latest, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the launcher label by formatting the string resource with the literal text
     * "R.drawable.ic_reddot", then covering exactly that substring with a center-aligned red dot
     * image and a ClickableSpan. The placeholder is 20 characters long, so if it starts at index
     * 10, both spans cover 10 to 30.
     */
    public CharSequence getFunctionText(Context context) {
        String text = context.getResources().getString(R.string.settings_default_launcher, "R.drawable.ic_reddot");
        SpannableString fun = new SpannableString(text);
        int i = text.indexOf("R.drawable.ic_reddot");
        fun.setSpan(new CenterAlignImageSpan(context, R.drawable.ic_reddot), i, i + "R.drawable.ic_reddot".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
        };
        fun.setSpan(clickableSpan, i, i + "R.drawable.ic_reddot".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return fun;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BillingErrorEvent event) {
        // Shown on the main thread for any billing error event; the event's contents are not read.
        Toast.makeText(getApplicationContext(), R.string.toast_subscription_failure, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscriptionStateChangeEvent event) {
        // Only a change to subscribed is handled: the purchase is reported, a success toast is
        // shown and the row is refreshed. Other state changes are ignored.
        if (event.isSubscription()) {
            SubscriptionUtils.reportPurchase(event.getPurchase());
            Toast.makeText(getApplicationContext(), R.string.toast_subscription_suc, Toast.LENGTH_SHORT).show();
            refreshUI();
        }
    }

    /**
     * For subscribers, hides the subscribe button and detaches the row's click listener so the row
     * no longer starts a purchase. Otherwise it shows the button and sends row taps to
     * clickSubscription.
     */
    private void refreshUI() {
        if (SubscriptionData.isSubscription()) {
            mBtnSubscription.setVisibility(View.GONE);
            mLayoutDesktopSubscription.setOnClickListener(null);
        } else {
            mBtnSubscription.setVisibility(View.VISIBLE);
            mLayoutDesktopSubscription.setOnClickListener(this::clickSubscription);
        }
    }

    private void clickSubscription(View view) {
        SkuDetails skuDetails = mBillingManager.mSkuDetailsYear;
        // A purchase starts only when billing is connected and the yearly SkuDetails has been
        // loaded. Otherwise the user gets a connection-error toast. BUY_FROM_PAGE is passed as the request
        // code.
        if (mBillingManager.isServiceConnected() && skuDetails != null) {
            mBillingManager.initiatePurchaseFlow(HoroscopeSettingsAcitivity.this, skuDetails, BillingManager.BUY_FROM_PAGE);
        } else {
            Toast.makeText(getApplicationContext(), R.string.toast_billing_connect_error, Toast.LENGTH_SHORT).show();
        }
    }
}
