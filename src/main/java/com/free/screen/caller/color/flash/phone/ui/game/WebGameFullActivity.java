/*
 * Hosts a single web game full screen. The static start method packs a GameListBean into the
 * intent, and loadContent reads it back. It then picks one of two play fragments by the bean's
 * type and hands that fragment only the jump URL. Each time the activity resumes, full-screen and
 * hidden-navigation flags are applied again. A quit statistic is sent when the activity is
 * destroyed.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import me.yokeyword.fragmentation.SupportFragment;

public class WebGameFullActivity extends BaseActivity {

    /**
     * A Context that is not an Activity has no task to launch into, so Android requires
     * FLAG_ACTIVITY_NEW_TASK for such callers.
     */
    public static void start(Context context, GameListBean bundle) {
        Intent intent = new Intent(context, WebGameFullActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The bean must be Serializable because it travels through the intent, and loadContent
        // reads it back with getSerializableExtra under the same key.
        intent.putExtra("EXTRA_BUNDLE", bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_game_shortcut;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume because the system can clear the hide-navigation state while
        // the activity is in the background, for example after a dialog or an app switch.
        showFullScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonStatistics.sendEvent("onlinegame_quit");
    }

    @Override
    protected void loadContent() {
        Intent intent = getIntent();
        // The activity closes on a missing intent or a missing bean, because there is no URL to
        // show without them.
        if (intent == null) {
            finish();
            return;
        }
        GameListBean args = (GameListBean) intent.getSerializableExtra("EXTRA_BUNDLE");
        if (args == null) {
            finish();
            return;
        }
        SupportFragment webGamePlayFragment;
        // A type of exactly 1 selects WebGamePlayFragment, which has the ad bridge handlers. Every
        // other value, including 0, selects CommonWebGamePlayFragment.
        if (args.getType() == 1) {
            webGamePlayFragment = new WebGamePlayFragment();
        } else {
            webGamePlayFragment = new CommonWebGamePlayFragment();
        }
        Bundle bundle = new Bundle();
        // Only the jump URL is passed on, reusing the key "EXTRA_BUNDLE". WebGamePlayFragment
        // reads it back with getString under that same key.
        bundle.putString("EXTRA_BUNDLE", args.getJumpUrl());
        webGamePlayFragment.setArguments(bundle);
        loadRootFragment(R.id.fragment, webGamePlayFragment);
    }

    public void showFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final int uiFlags;
        // Immersive sticky mode exists from KitKat (API 19) on. Older devices get only hidden
        // navigation, which returns as soon as the user touches the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }
}
