package com.free.screen.caller.color.flash.phone.ui.diy;

import static org.junit.Assert.assertEquals;

import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeRecommendationHelperTest {

    private List<ThemeModel> mDaily;

    @Before
    public void setUp() {
        StandInServer.startForApp();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The map becomes the request parameters: page 1 with new_version 1.
        Map<String, Object> page = new HashMap<>();
        page.put("page", 1);
        page.put("new_version", 1);
        mDaily = NetWorkUtils.getInstance().getEncryptService().getThemeDailyRecommend(page).blockingFirst().getThemeModels();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void dailyRecommendationSkipsInstalledThemes() throws Exception {
        // Installs every theme but the last by writing a one-byte image into its folder and
        // registering it; with 5 entries, entries 0 to 3 are installed and only entry 4 is left.
        for (ThemeModel theme : mDaily.subList(0, mDaily.size() - 1)) {
            File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), theme.getPackageName());
            dir.mkdirs();
            Files.write(new File(dir, "img_theme1.png").toPath(), new byte[]{1});
            ThemeManager.addNewTheme(theme.getPackageName());
        }
        // With trampoline schedulers, blockingFirst returns the first emission on this thread, and
        // it must be the one theme left uninstalled.
        assertEquals(mDaily.get(mDaily.size() - 1).getPackageName(),
                ThemeRecommendationHelper.getThemeRecommendation().blockingFirst().getPackageName());
        // The one theme left on page 1 was just shown, so asking that page again offers nothing.
        DevicePrefHelper.putThemeRecommendationCount(0);
        // test() subscribes and records the events; the stream must complete with no item and no
        // error.
        ThemeRecommendationHelper.getThemeRecommendation().test().assertNoErrors().assertNoValues().assertComplete();
    }
}
