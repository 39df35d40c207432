/*
 * Tests the theme gallery CPMainActivity as it is reached from the shortcut activity. The list is
 * loaded from the server started by StandInServer, media are downloaded through DownloadHelper
 * into the app file directory, and a cell's tick makes a theme DataManager's current one. Granted
 * permissions decide whether a header row sits above the themes, and network state decides whether
 * downloads and rewards go ahead. VIP themes need a subscription or a watched rewarded video. Rx
 * work is trampolined, and cells are laid out by hand before they are read.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.basic.subscription.SubscriptionData;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.helper.AppPrefsHelper;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.utils.DownloadHelper;
import com.calvofen.call.colorphone.callerscreen.flash.utils.FileUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.PermissionUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.SuffixUtils;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.RewardedVideoController;
import com.free.screen.caller.color.flash.phone.ui.colorphone.ColorPhoneShortcutActivity;
import com.free.screen.caller.color.flash.phone.ui.guide.TransparentActivity;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.launch.DownloadHost;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.smart.colorphone.R;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CPMainActivityTest {

    private Application mApp;

    @Before
    public void setUp() {
        // The server starts before any activity, so the list request made when the gallery opens
        // has an answer.
        StandInServer.startForApp();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        mApp = RuntimeEnvironment.getApplication();
        // The okdownload library's manifest provider, as the device starts it.
        Robolectric.setupContentProvider(OkDownloadProvider.class, mApp.getPackageName() + ".com.liulishuo.okdownload");
        DownloadHost.setUp(mApp);
        // DataManager is a singleton whose list survives between tests that share a Robolectric
        // sandbox, so it is emptied here and each test sees only what its own load fetched.
        DataManager.getInstance().getFlashDatas().clear();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private void grantAll() {
        // Grants storage and contacts, allows overlays and lists the app's notification listener
        // in the secure setting, so the gallery shows no header row: the list holds 24 items with
        // all of these in place, and 25 without them.
        shadowOf(mApp).grantPermissions(PermissionUtils.STORAGE_AND_CONTACTS);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(mApp.getContentResolver(), "enabled_notification_listeners",
                mApp.getPackageName() + "/com.hello.launcher.notification.NotificationListener");
    }

    private CPMainActivity openFromShortcut() {
        // The shortcut activity starts the gallery. The test checks the intent's target, builds
        // CPMainActivity from that intent, and idles the main looper so the loaded list is bound.
        Robolectric.buildActivity(ColorPhoneShortcutActivity.class).setup();
        Intent gallery = shadowOf(mApp).getNextStartedActivity();
        assertEquals(CPMainActivity.class.getName(), gallery.getComponent().getClassName());
        CPMainActivity activity = Robolectric.buildActivity(CPMainActivity.class, gallery).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Measures the list at exactly 720 by 1200 pixels and lays it out so the layout manager
     * creates child views. findViewByPosition returns null for a position outside that laid-out
     * area, which is why the VIP tests scroll first.
     */
    private static View cell(CPMainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_flash);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void shortcutOpensTheServerThemes_theDownloadButtonFetchesTheMedia_andTheTickAppliesIt() throws Exception {
        grantAll();
        CPMainActivity activity = openFromShortcut();
        RecyclerView list = activity.findViewById(R.id.recycler_flash);
        // 24 rows with every permission granted: themes only, with no header.
        assertEquals(24, list.getAdapter().getItemCount());

        FlashEntity first = DataManager.getInstance().getFlashDatas().get(0);
        View cell = cell(activity, 0);
        assertEquals(first.getTitle(), ((TextView) cell.findViewById(R.id.tv_title)).getText().toString());
        // Clicking the download view starts a real fetch from the server. The loop polls up to 100
        // times, sleeping 100 ms and idling the main looper each round, about 10 seconds in all,
        // until DownloadHelper reports 100.0 for the title.
        cell.findViewById(R.id.fresh_download_view).performClick();
        // The media file is named by the theme title plus the suffix SuffixUtils gives for its
        // image format.
        File media = new File(FileUtils.getAppFileDir(mApp), first.getTitle() + SuffixUtils.getSuffix(first.getImage_format()));
        for (int i = 0; i < 100 && !"100.0".equals(DownloadHelper.getInstance().getProgress(first.getTitle())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(media.length() > 0);
        // Two more seconds of looper time let delayed UI updates run, and the cell is fetched
        // again because rebinding can hand back a different view. Once the media is downloaded,
        // the download view is invisible and the tick is visible, and tapping the tick makes this
        // theme the current one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        cell = cell(activity, 0);
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.fresh_download_view).getVisibility());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_phone_preview_check).getVisibility());
        cell.findViewById(R.id.iv_phone_preview_check).performClick();
        assertEquals(first.getTitle(), DataManager.getInstance().getCurrentFlash(mApp).getTitle());
    }

    @Test
    public void missingPermissions_showTheHeaderRowAndTheTickOpensTheChecklist() throws Exception {
        CPMainActivity activity = openFromShortcut();
        RecyclerView list = activity.findViewById(R.id.recycler_flash);
        // Without grantAll there is one extra row: 24 themes plus the header gives 25, so the
        // first theme sits at position 1.
        assertEquals(25, list.getAdapter().getItemCount());
        FlashEntity first = DataManager.getInstance().getFlashDatas().get(0);
        // An empty file at the media path, followed by a rebind, puts the first theme in its
        // downloaded state without a fetch.
        new File(FileUtils.getAppFileDir(mApp), first.getTitle() + SuffixUtils.getSuffix(first.getImage_format())).createNewFile();
        list.getAdapter().notifyDataSetChanged();
        cell(activity, 1).findViewById(R.id.iv_phone_preview_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With permissions missing, the tick opens a fragment, the checklist, and applies no
        // theme.
        assertTrue(activity.getSupportFragmentManager().getFragments().size() > 0);
        assertNull(DataManager.getInstance().getCurrentFlash(mApp));
    }

    private FlashEntity downloadedVip(CPMainActivity activity) throws Exception {
        // Item 5 must be VIP level 2. Its media file is created empty so it counts as downloaded,
        // and the list scrolls to it so that cell(activity, 5) can find its view.
        FlashEntity vip = DataManager.getInstance().getFlashDatas().get(5);
        assertEquals(2, vip.getVip());
        new File(FileUtils.getAppFileDir(mApp), vip.getTitle() + SuffixUtils.getSuffix(vip.getImage_format())).createNewFile();
        RecyclerView list = activity.findViewById(R.id.recycler_flash);
        list.getAdapter().notifyDataSetChanged();
        list.scrollToPosition(5);
        return vip;
    }

    /**
     * Taps the confirm button in the first fragment of the reward host; the id comes from the
     * other module's R class.
     */
    private static void confirmReward(TransparentActivity host) {
        host.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(com.free.screen.caller.color.flash.phone.R.id.tv_confirm).performClick();
    }

    private static void offline(Context context) {
        // A null active network is how Robolectric's connectivity shadow reports that the device
        // is offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void offline_downloadAndRewardStopWithAToast_andTheVipThemeStaysLockedUntilPaid() throws Exception {
        grantAll();
        CPMainActivity activity = openFromShortcut();
        FlashEntity vip = downloadedVip(activity);
        offline(mApp);
        // Offline, the download click only shows the no_network toast and starts no download for
        // the first theme.
        cell(activity, 0).findViewById(R.id.fresh_download_view).performClick();
        assertEquals(mApp.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertFalse(DownloadHelper.getInstance().isDownloading(DataManager.getInstance().getFlashDatas().get(0).getTitle()));

        // The VIP tick opens SubscriptionActivity. Closing it starts TransparentActivity, which is
        // built here from the page's next started intent.
        cell(activity, 5).findViewById(R.id.iv_phone_preview_check).performClick();
        Intent subscription = shadowOf(mApp).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), subscription.getComponent().getClassName());
        SubscriptionActivity page = Robolectric.buildActivity(SubscriptionActivity.class, subscription).setup().get();
        page.findViewById(com.free.screen.caller.color.flash.phone.R.id.subscription_close).performClick();
        TransparentActivity reward = Robolectric.buildActivity(TransparentActivity.class, shadowOf(page).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the reward while offline closes the host without unlocking the theme or
        // applying it.
        confirmReward(reward);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reward.isFinishing());
        assertFalse(AppPrefsHelper.isUnlocked(vip.getId()));
        assertNull(DataManager.getInstance().getCurrentFlash(mApp));

        // Once a subscription is set, the same tick applies the VIP theme without any reward.
        SubscriptionData.setSubscription(true);
        cell(activity, 5).findViewById(R.id.iv_phone_preview_check).performClick();
        assertEquals(vip.getTitle(), DataManager.getInstance().getCurrentFlash(mApp).getTitle());
    }

    @Test
    public void rewardedVideoUnlocksTheVipTheme_andItsCellAppliesIt() throws Exception {
        grantAll();
        CPMainActivity activity = openFromShortcut();
        FlashEntity vip = downloadedVip(activity);
        // Opens the reward host directly, with the reward type and the VIP theme as extras, and
        // skips the subscription page.
        Intent intent = new Intent(mApp, TransparentActivity.class).putExtra("EXTRA_TRANSPARENT_TYPE", TransparentActivity.TYPE_REWORD)
                .putExtra("EXTRA_DATA", vip);
        TransparentActivity reward = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        confirmReward(reward);
        // Lays the list out again so that cell 5 is bound before the reward result arrives.
        cell(activity, 5);
        // The ad SDK's answer: the video was watched to the end, then closed.
        BaseAdsListener.AdsListener ad = RewardedVideoController.get()
                .getAds(com.free.screen.caller.color.flash.phone.R.array.reward_video_ad_ids).getListener();
        // The listener is the one fetched for the reward ad id array; after both callbacks and an
        // idle, the theme is unlocked by its id and becomes current.
        ad.onRewarded(null);
        ad.onAdClosed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPrefsHelper.isUnlocked(vip.getId()));
        assertEquals(vip.getTitle(), DataManager.getInstance().getCurrentFlash(mApp).getTitle());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a sandbox of its own: no list cached by the other cases
    public void afterAFailedLoad_retryShowsTheListOnceTheServerAnswers() throws Exception {
        grantAll();
        // The server unreachable: the first load fails.
        System.setProperty(StandInServer.SERVER_PROPERTY, "http://127.0.0.1:1");
        CPMainActivity activity = openFromShortcut();
        // The failed load shows the ll_empty view, whose btn_empty button retries the load.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());

        // The server is back; results reach the main thread later, as on a device.
        StandInServer.startForApp();
        // Resetting only the main-thread hook sends results through the real main looper, so the
        // list is bound only after the explicit idle, while io work stays trampolined.
        RxAndroidPlugins.reset();
        activity.findViewById(R.id.btn_empty).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the retry the empty view is gone, the data view shows, and all 24 themes are
        // listed.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_data).getVisibility());
        assertEquals(24, ((RecyclerView) activity.findViewById(R.id.recycler_flash)).getAdapter().getItemCount());
    }
}
