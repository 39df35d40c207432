/*
 * Builds one Retrofit ApiService on first use and offers static helpers that call its three
 * endpoints and report back through listener interfaces. The flash list call wraps the service's
 * Observable in DataListCache's RxCache provider, subscribes on the io scheduler and delivers on
 * the Android main thread. The phone report and the location lookup are enqueued Retrofit calls,
 * and both report to OnRequestLocationListener. Every helper goes through getApiService, so they
 * all share the HTTP client, interceptors and Gson setup, and a null listener just drops the
 * outcome.
 */
package com.calvofen.call.colorphone.callerscreen.flash.data.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.calvofen.call.colorphone.callerscreen.flash.PhoneCallApplication;
import com.calvofen.call.colorphone.callerscreen.flash.data.api.logging.Level;
import com.calvofen.call.colorphone.callerscreen.flash.data.api.logging.LoggingInterceptor;
import com.calvofen.call.colorphone.callerscreen.flash.data.cache.DataListCache;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashListEntity;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.PhoneResponse;
import com.calvofen.call.colorphone.callerscreen.flash.utils.DeviceUtils;
import com.google.gson.GsonBuilder;
import com.free.screen.caller.color.flash.phone.data.network.ServerInterceptor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求数据
 */

public class ApiClient {

    public static final String CACHE_PATH = "/request/";
    private static final int CACHE_TIME = 1 * 60;
    private static ApiService apiService;

    /**
     * Synchronized lazy creation: the first caller builds the service and every later call returns
     * the same instance, so the interceptors, timeouts and executor below are set up only once.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {

            // The logging interceptor gets its own single-thread executor; because it is created
            // inside the null check, only one such executor is ever made here.
            LoggingInterceptor mLoggingInterceptor = new LoggingInterceptor
                    .Builder()//构建者模式
                    .loggable(false) //是否开启日志打印
                    .setLevel(Level.BASIC) //打印的等级
                    .log(4) // 打印类型
                    .request("Request") // request的Tag
                    .response("Response")  // Response的Tag
                    .addHeader("version", "1.1.0")// 添加打印头
                    .enableAndroidStudio_v3_LogsHack(true)
                    .addQueryParam("query", "0")//添加打印 url 参数
                    .executor(Executors.newSingleThreadExecutor())//线程池逻辑
                    .build();

            //网络请求ok
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(3, TimeUnit.SECONDS)
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .addInterceptor(mLoggingInterceptor)
                    .addInterceptor(new ServerInterceptor());

            // Read and connect timeouts are 3 seconds each, so a slow or unreachable server shows
            // up quickly as a failure in the listeners rather than as a long wait.
            OkHttpClient client = builder.build();
            // Retrofit resolves each relative path in ApiService against BASE_RELEASE_URL and
            // returns Observables through the RxJava2 adapter, while Gson reads date fields in the
            // yyyy/MM/dd form.
            apiService = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//解析方法
                    .addConverterFactory(GsonConverterFactory.create(
                            new GsonBuilder().setDateFormat("yyyy/MM/dd")
                                    .create())

                    )//设置 Json 转换器
                    .baseUrl(ApiService.BASE_RELEASE_URL)
                    .client(client)
                    .build()
                    .create(ApiService.class);

        }
        return apiService;
    }

    /**
     * 实现 CacheControl 的拦截器
     */
    private static class NoNetWorkInterceptor implements Interceptor {
        private Context mContext;

        public NoNetWorkInterceptor(Context context) {
            this.mContext = context;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String cacheControl;

            if (!isNetworkConnected(mContext)) {
                //1.获取request请求 FORCE_CACHE：仅仅使用缓存，不会请求网络
                Request forceCacheOnlyRequest = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                //2.网络request
                CacheControl cacheControlBuilder = new CacheControl.Builder()
                        .onlyIfCached()
                        .maxStale(604800, TimeUnit.SECONDS) // 无网络时，设置超时为 1 周
                        .build();
                //3.缓存request
                request = forceCacheOnlyRequest.newBuilder()
                        .cacheControl(cacheControlBuilder)
                        .build();
            }
            //3.执行操作
            okhttp3.Response response = chain.proceed(request); //得到请求响应
            cacheControl = request.cacheControl().toString();
            if (TextUtils.isEmpty(cacheControl)) {
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control") //清除头,移除已经写入到响应中的 header
                        .header("Cache-Control", "public, max-age=" + CACHE_TIME) // 设置缓存时间
                        .build();
            }
            return response.newBuilder()
                    .addHeader("Cache-Control", cacheControl)
                    .removeHeader("Pragma") //清除头
                    .build();
        }
    }

    /**
     * 判断当前有无网络
     */
    private static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);// 判断是否当前有网络
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取照片列表
     */
    @SuppressLint("CheckResult")
    public static void requestOnlineFlash(int page, int pageSize, int organic, final OnRequestPhotosListener observer) {
        // The constant key color_flash is used for every page, pageSize and organic value, so all
        // these requests share one RxCache entry with the 30-minute life set in CacheProvider. The
        // Disposable from subscribe is not kept, hence the CheckResult suppression, and the
        // request cannot be cancelled from here.
        DataListCache.getInstance().getProvider().getFlashEntityList(getThemeCategories(page, pageSize, organic),
                new DynamicKey("color_flash"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flashListEntity -> {
                            // Both branches run on the main thread because of observeOn; a null
                            // observer means the result is silently dropped, not treated as an
                            // error.
                            if (observer != null) {
                                observer.onRequestSuccess(flashListEntity);
                            }
                        }, throwable -> {
                            if (observer != null) {
                                observer.onRequestFailed(throwable);
                            }
                        }
                );
    }

    /**
     * Only builds the cold Observable for the list endpoint; no HTTP request is made until
     * something subscribes to it.
     */
    private static Observable<FlashListEntity> getThemeCategories(int page, int pageSize, int organic) {
        return getApiService().getFlashList(page, pageSize, organic);
    }

    /**
     * When used through requestOnlineFlash, both callbacks arrive on the Android main thread.
     */
    public interface OnRequestPhotosListener {
        void onRequestSuccess(FlashListEntity result);

        void onRequestFailed(Throwable error);
    }

    /**
     * 放置用户手机号
     */
    public static void requestUserPhone(String phone, final OnRequestLocationListener observer) {
        // Sends the device UUID and the phone as query parameters of a POST, and enqueue runs it
        // off the calling thread. Retrofit passes HTTP error codes to onResponse as well, so the
        // listener must check response.isSuccessful, while onFailure covers network and conversion
        // failures.
        getApiService().postUserPhone(DeviceUtils.getDeviceUUID(PhoneCallApplication.getContext()), phone).enqueue(new Callback<PhoneResponse>() {
            @Override
            public void onResponse(Call<PhoneResponse> call, Response<PhoneResponse> response) {
                if (observer != null) {
                    observer.onRequestSuccess(call, response);
                }
            }

            @Override
            public void onFailure(Call<PhoneResponse> call, Throwable t) {
                if (observer != null) {
                    observer.onRequestFailed(call, t);
                }
            }
        });
    }

    /**
     * 获取号码归属
     */
    public static void requestLocation(String phone, final OnRequestLocationListener observer) {
        // Same flow as requestUserPhone, but a GET that carries only the phone, without the device
        // id; results go to the same listener type.
        getApiService().getUserPhone(phone).enqueue(new Callback<PhoneResponse>() {
            @Override
            public void onResponse(Call<PhoneResponse> call, Response<PhoneResponse> response) {
                if (observer != null) {
                    observer.onRequestSuccess(call, response);
                }
            }

            @Override
            public void onFailure(Call<PhoneResponse> call, Throwable t) {
                if (observer != null) {
                    observer.onRequestFailed(call, t);
                }
            }
        });
    }

    /**
     * The Call is handed over with each outcome so a listener can check call.isCanceled or clone
     * it to retry.
     */
    public interface OnRequestLocationListener {
        void onRequestSuccess(Call<PhoneResponse> call, Response<PhoneResponse> response);

        void onRequestFailed(Call<PhoneResponse> call, Throwable t);
    }
}
