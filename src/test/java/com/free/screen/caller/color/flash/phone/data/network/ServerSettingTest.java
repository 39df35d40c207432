package com.free.screen.caller.color.flash.phone.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvofen.call.colorphone.callerscreen.flash.data.api.ApiClient;
import com.free.screen.caller.color.flash.phone.data.network.response.AdsConfigResponse;
import com.free.screen.caller.color.flash.phone.search.TrendsConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {

    private HttpUrl mServer;

    @Before
    public void setUp() {
        mServer = HttpUrl.parse(StandInServer.startForApp());
    }

    /**
     * True if any logged request line begins with the prefix, for example "POST /apii/data/list".
     */
    private static boolean served(String prefix) {
        List<String> requests = StandInServer.forApp().requests();
        for (String r : requests) {
            if (r.startsWith(prefix)) return true;
        }
        return false;
    }

    @Test
    public void everyServerTheCodeNamesGoesToTheLoopbackSetting() {
        for (String url : new String[]{"http://192.168.0.66:8001/sl/lucky_list/new", NetWorkUtils.BASE_URL + "apii/data/list",
                TrendsConstants.getUrlTrendsSearch()}) {
            // Only the host and port change; the encoded path stays as it was.
            HttpUrl moved = ServerInterceptor.toServer(HttpUrl.parse(url));
            assertEquals("127.0.0.1", moved.host());
            assertEquals(mServer.port(), moved.port());
            assertEquals(HttpUrl.parse(url).encodedPath(), moved.encodedPath());
        }
    }

    @Test
    public void configApiAnswersTheAskedKey() {
        Map<String, Object> map = new HashMap<>();
        map.put("config_key", "adconfig");
        // blockingFirst waits for the first answer, so the request has been logged when served is
        // called.
        AdsConfigResponse response = NetWorkUtils.getInstance().getApiService().getAdsConfig(map).blockingFirst();
        // The answer to the adconfig key must carry at least one of its two configs.
        assertTrue(response.getOrganicConfig() != null || response.getNonOrganicConfig() != null);
        assertTrue(served("POST /apii/data/list"));
    }

    @Test
    public void contentApiListsThemeCategories() {
        assertFalse(NetWorkUtils.getInstance().getEncryptService().getThemeCategories().blockingFirst()
                .getCategories().isEmpty());
        assertTrue(served("POST /sl/theme_cate_list/new"));
    }

    @Test
    public void fullUrlServiceFetchesTrends() {
        String trends = NetWorkUtils.getInstance().getUrlService().getSearchTrends(TrendsConstants.getUrlTrendsSearch())
                .blockingFirst();
        assertFalse(trends.isEmpty());
        assertTrue(served("GET /v1/trends/"));
    }

    @Test
    public void colourPhoneApiPagesFlashThemes() {
        assertFalse(ApiClient.getApiService().getFlashList(1, 4, 1).blockingFirst().getData().isEmpty());
        // Checks only that some GET was logged and that the joined request log contains
        // page_size=4.
        assertTrue(served("GET ") && StandInServer.forApp().requests().toString().contains("page_size=4"));
    }
}
