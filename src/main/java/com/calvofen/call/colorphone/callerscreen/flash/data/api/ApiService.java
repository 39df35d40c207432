/*
 * Retrofit interface for the three endpoints ApiClient calls, with relative paths resolved against
 * the base URL given to Retrofit.Builder. The flash list returns an RxJava Observable so it can be
 * passed to the cache provider as its loader, and the two phone endpoints return Call for enqueue.
 * Every parameter is a query string, including those of the POST, which sends no body.
 */
package com.calvofen.call.colorphone.callerscreen.flash.data.api;

import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashListEntity;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.PhoneResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    String BASE_RELEASE_URL = "https://www.api-host.example";
    String FLASH_LIST = "scp/background";
    String BASE_API_URL = "https://www.api-host.example";
    String GEO_LOCATION = "scp/geo_location"; //来电归属
    String GEO_LOCATION_REPORT = "scp/geo_location_report"; //放置用户手机号
    String BASE_TEST_URL = "https://api-test.api-host.example";

    /**
     * 获取照片列表
     */

    @GET(FLASH_LIST)
    Observable<FlashListEntity> getFlashList(@Query("page") int page,
                                             @Query("page_size") int pageSize,
                                             @Query("organic") int organic);


    /**
     * 放置用户手机号
     */
    @POST(GEO_LOCATION_REPORT)
    Call<PhoneResponse> postUserPhone(@Query("device_id") String deviceID, @Query("phone") String phone);

    /**
     * 获取号码归属
     */

    @GET(GEO_LOCATION)
    Call<PhoneResponse> getUserPhone(@Query("phone") String phone);

}
