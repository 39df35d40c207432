/*
 * Retrofit description of GET requests to sources other than the configured base. Four methods
 * take a complete URL at call time, one reads a relative hot-words path, and one fetches documents
 * with path and query values. The string constants are the query parameter names.
 */
package com.free.screen.caller.color.flash.phone.data.network;

import com.free.screen.caller.color.flash.phone.data.model.hotword.ContentHotWordsResponse;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherResponse;

import io.mobitech.content.model.mobitech.ContentResponse;
import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UrlService {

    String USER_ID_REQUEST_PARAM = "user_id";
    String TYPE = "type";
    String LOCALE = "locale";
    String LIMIT = "limit";

    @GET
    Observable<String> getSearchTrends(@Url String url);

    @GET
    Observable<String> getSearchSuggestions(@Url String url);

    @GET
    Observable<WeatherCityResponse> getSearchWeatherCity(@Url String url);

    @GET
    Observable<WeatherResponse> getSearchWeather(@Url String url);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's own path, not
     * its host root.
     */
    @GET("contents/hotwords")
    Observable<ContentHotWordsResponse> getHotWordModel();

    /**
     * The path segment is filled from placementId, and the user_id query is filled from the
     * parameter named mobitechId, in the order declared.
     */
    @GET("/v1.1/{mobitechId}/document/get")
    Observable<ContentResponse> getDocuments(@Path("mobitechId") String placementId,
                                             @Query(LIMIT) String documentsNumber,
                                             @Query(USER_ID_REQUEST_PARAM) String mobitechId,
                                             @Query(TYPE) String documentType,
                                             @Query(LOCALE) String locale);

}
