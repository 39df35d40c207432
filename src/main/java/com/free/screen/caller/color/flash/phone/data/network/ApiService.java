/*
 * Retrofit description of configuration requests. Each one POSTs a caller-built map as the JSON
 * body and returns an RxJava Observable of a typed response. The string constants are map keys
 * callers use when they build those bodies.
 */
package com.free.screen.caller.color.flash.phone.data.network;

import com.free.screen.caller.color.flash.phone.data.network.response.AdIdsRespond;
import com.free.screen.caller.color.flash.phone.data.network.response.AdsConfigResponse;
import com.free.screen.caller.color.flash.phone.data.network.response.NotificationConfig;
import com.free.screen.caller.color.flash.phone.data.network.response.SearchUrlResponse;
import com.free.screen.caller.color.flash.phone.data.network.response.SuperBaseResp;
import com.free.screen.caller.color.flash.phone.data.network.response.UpdateResponse;
import com.free.screen.caller.color.flash.phone.ui.game.GameResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    String VERSION_KEY = "version";
    String APP_KEY = "app_name";
    String CONFIG_KEY = "config_key";

    /**
     * The Cache-Control header allows a cached ad-id reply for 7200 seconds, which is two hours.
     */
    @POST("/adp/data/list")
    @Headers("Cache-Control: max-age=7200")
    Observable<AdIdsRespond> getAdIds(@Body Map<String, Object> map);

    /**
     * All five methods below post to the same path. They differ only in the body map callers send
     * and the type Gson parses the reply into.
     */
    @POST("/apii/data/list")
    Observable<AdsConfigResponse> getAdsConfig(@Body Map<String, Object> map);

    @POST("/apii/data/list")
    Observable<SuperBaseResp<NotificationConfig>> getNotificationConfig(@Body Map<String, Object> map);

    @POST("/apii/data/list")
    Observable<UpdateResponse> getUpdateConfig(@Body Map<String, Object> map);

    @POST("/apii/data/list")
    Observable<SearchUrlResponse> getSearchUrlModel(@Body Map<String, Object> map);

    @POST("/apii/data/list")
    Observable<GameResponse> getGames(@Body Map<String, Object> map);
}
