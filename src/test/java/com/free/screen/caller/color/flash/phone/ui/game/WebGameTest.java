/*
 * Tests the games feature against the server. WebGameShortcutActivity lists the games, and a tap
 * starts WebGameFullActivity, which hosts WebGamePlayFragment and loads the game's jump URL into
 * its WebView. GameListProvider's singleton is refreshed and then read with different limits. A
 * failing first request must show MultiStateView's error state, and its refresh button must load
 * the list after the server is started again. setUp routes both Rx schedulers to trampoline, so
 * requests and UI updates finish within idle; tearDown resets them.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.network.ServerInterceptor;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The games list from the server, a game played full screen, and the game-list cache. */
@RunWith(RobolectricTestRunner.class)
public class WebGameTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server.StandInServer.startForApp();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Runs the tasks already due on the main looper without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsServerGamesAndATapPlaysOne() {
        Activity shortcut = Robolectric.buildActivity(WebGameShortcutActivity.class).setup().get();
        idle();
        RecyclerView list = shortcut.findViewById(R.id.recycler_view);
        // The adapter holds one item more than there are games, so one is subtracted; the expected
        // count is 4 when DevicePrefMemoryHelper.isNat() is true and 6 otherwise.
        int games = list.getAdapter().getItemCount() - 1;
        assertEquals(DevicePrefMemoryHelper.isNat() ? 4 : 6, games);
        // Position 1 is therefore the first game, expected to be Bubble Pop.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        assertEquals("Bubble Pop", ((TextView) first.itemView.findViewById(R.id.tv_game_title)).getText().toString());

        first.itemView.performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(WebGameFullActivity.class.getName(), play.getComponent().getClassName());
        // The bean travels under EXTRA_BUNDLE, and the play activity is built from this same
        // intent, so its WebView must load exactly this bean's jump URL.
        GameListBean game = (GameListBean) play.getSerializableExtra("EXTRA_BUNDLE");

        WebGameFullActivity full = Robolectric.buildActivity(WebGameFullActivity.class, play).setup().get();
        idle();
        assertTrue(full.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof WebGamePlayFragment);
        WebView web = full.findViewById(R.id.web_view);
        assertEquals(game.getJumpUrl(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void cacheHoldsTheListAfterARefresh() {
        // With trampoline schedulers the refresh completes inside this call, so the cache can be
        // read on the next line.
        GameListProvider.get().refreshGameList();
        // getData(n) returns at most n cached games: 2 gives the first two, and 10 gives all 4 or
        // 6.
        ArrayList<GameListBean> two = GameListProvider.get().getData(2);
        assertEquals(2, two.size());
        assertEquals("Bubble Pop", two.get(0).getTitle());
        assertEquals(DevicePrefMemoryHelper.isNat() ? 4 : 6, GameListProvider.get().getData(10).size());
    }

    @Test
    public void failedListShowsTheErrorViewAndRefreshLoadsItAgain() {
        // No server answers on this port: the games request fails.
        System.setProperty(ServerInterceptor.SERVER_PROPERTY, "http://127.0.0.1:1");
        Activity shortcut = Robolectric.buildActivity(WebGameShortcutActivity.class).setup().get();
        idle();
        MultiStateView states = shortcut.findViewById(R.id.multiStateView);
        // A failed request must switch the view to the error state, with a visible btn_refresh
        // inside it.
        assertEquals(MultiStateView.VIEW_STATE_ERROR, states.getViewState());
        View refresh = states.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_refresh);
        assertNotNull(refresh);
        assertTrue(refresh.isShown());

        // startForApp runs again before the click, so the retried request must bring the view to
        // the content state with the full list.
        server.StandInServer.startForApp();
        refresh.performClick();
        idle();
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, states.getViewState());
        RecyclerView list = shortcut.findViewById(R.id.recycler_view);
        assertEquals(DevicePrefMemoryHelper.isNat() ? 4 : 6, list.getAdapter().getItemCount() - 1);
    }
}
