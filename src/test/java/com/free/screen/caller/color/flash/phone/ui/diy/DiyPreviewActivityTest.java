/*
 * Drives a Robolectric walk from the home-screen activity through the theme market and the "My
 * DIY" list into the DIY preview. It then checks that pressing the preview's button makes a
 * prepared custom theme current and closes the preview. One theme folder holding a one-byte image
 * is seeded and registered with ThemeManager before any screen opens, so the list has a row to
 * tap. Each hop reads the intent the previous activity started and builds the next activity from
 * it, so the steps must run in this order.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.me.MineDiyActivity;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiyPreviewActivityTest {

    /**
     * Pops the next intent the given activity started and asserts it targets cls by class name. It
     * then builds cls from that intent through create, start and resume. Because
     * getNextStartedActivity removes the intent it returns, each call advances exactly one hop.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void myDiyThemeOpensItsPreviewWhichAppliesIt() throws Exception {
        StandInServer.startForApp();
        // The folder name is the theme package and sits under the app's files directory; the image
        // written into it is a single byte, and nothing later checks its content.
        String pkg = "com.funny.emoji.themes.custom.abc";
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), pkg);
        folder.mkdirs();
        Files.write(new File(folder, "img_theme1.png").toPath(), new byte[]{1});
        ThemeManager.addNewTheme(pkg);

        // The launcher applies themes and sends the success notice; "My DIY" is the market's image button.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClass(RuntimeEnvironment.getApplication(), ColorCallLauncherActivity.class);
        Activity launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class, home).setup().get();
        IntentHelper.startDIYThemeActivity(launcher, 0);
        DIYThemeActivity market = follow(launcher, DIYThemeActivity.class);
        market.findViewById(R.id.theme_diy_img).performClick();
        MineDiyActivity mine = follow(market, MineDiyActivity.class);
        RecyclerView list = mine.findViewById(R.id.mine_diy_recycler);
        // Polls up to 50 rounds, each sleeping 100 ms of real time and advancing the main looper
        // 100 ms, so the list gets at most about 5 seconds to bind a row; if it is still empty,
        // getChildAt(0) below returns null and the click fails.
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        list.getChildAt(0).performClick();
        DiyPreviewActivity preview = follow(mine, DiyPreviewActivity.class);
        preview.findViewById(R.id.theme_button).performClick();
        // Same bounded wait, ending early once the preview starts finishing; if it never does, the
        // assertion at the end reports it.
        for (int i = 0; i < 50 && !preview.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(pkg, ThemeManager.getCurrentThemePackage());
        assertTrue("closes on the launcher's success notice", preview.isFinishing());
    }
}
