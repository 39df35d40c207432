/*
 * Keeps one lazily built Retrofit service per base URL behind a double-checked singleton, plus
 * static helpers that classify the active network. Each service getter builds its client through
 * create the first time and then returns the cached proxy. Clients for the app's own servers also
 * add verify headers. Every client converts String return types to raw text and other types
 * through Gson, and exposes RxJava2 call types.
 */
package com.free.screen.caller.color.flash.phone.data.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit services of the app. Every client goes through ServerInterceptor, so the server
 * setting (system property ServerInterceptor.SERVER_PROPERTY) moves all their requests.
 */
public class NetWorkUtils {

    public static final String BASE_URL = "https://api.launcher-host.example/";
    public static final String BASE_ENCRYPT_URL = "https://sl.launcher-host.example/";
    public static final String BASE_CONTENT_URL = "https://content.launcher-host.example/";
    public static final String BASE_MOBITECH_URL = "https://api.mobitech-content.example/";

    private static final int TIMEOUT_SECONDS = 15;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile NetWorkUtils sInstance;

    private ApiService mApiService;
    private ServerService mEncryptService;
    private UrlService mUrlService;
    private UrlService mMobitechService;

    public static NetWorkUtils getInstance() {
        if (sInstance == null) {
            synchronized (NetWorkUtils.class) {
                if (sInstance == null) {
                    sInstance = new NetWorkUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * synchronized so that two threads cannot build two clients for the same service at once.
     */
    public synchronized ApiService getApiService() {
        if (mApiService == null) {
            mApiService = create(BASE_URL, true).create(ApiService.class);
        }
        return mApiService;
    }

    public synchronized ServerService getEncryptService() {
        if (mEncryptService == null) {
            mEncryptService = create(BASE_ENCRYPT_URL, true).create(ServerService.class);
        }
        return mEncryptService;
    }

    /**
     * Built without verify headers, because this host is not one of the app's own servers.
     */
    public synchronized UrlService getUrlService() {
        if (mUrlService == null) {
            mUrlService = create(BASE_CONTENT_URL, false).create(UrlService.class);
        }
        return mUrlService;
    }

    /**
     * The same UrlService as getUrlService; its weather calls pass full URLs.
     */
    public UrlService getService() {
        return getUrlService();
    }

    /**
     * Another UrlService on a separate base URL with its own client, also built without verify
     * headers.
     */
    public synchronized UrlService getMobitechService() {
        if (mMobitechService == null) {
            mMobitechService = create(BASE_MOBITECH_URL, false).create(UrlService.class);
        }
        return mMobitechService;
    }

    /**
     * 0 = no network, 1 = wifi, 2 = mobile, 3 = other.
     */
    public static int getNetworkType(Context context) {
        // Example: connected wifi gives 1, and a connecting but not yet connected network gives 0.
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return 2;
        return 3;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != 0;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context reads as no network rather than throwing.
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }


    /**
     * The app's own servers get the verify headers. Their answers keep the {code, message, data}
     * envelope the response classes read, so NetWorkInterceptor is not installed.
     */
    private static Retrofit create(String baseUrl, boolean ownServer) {
        // Each of the three timeouts is 15 seconds on its own, so one slow request can take longer
        // than 15 seconds in total.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor());
        // Application interceptors run in the order they are added. ServerInterceptor therefore
        // rewrites the URL before the verify headers are added.
        if (ownServer) {
            client.addInterceptor(new VerifyHeaderInterceptor());
        }
        // Retrofit asks converter factories in order. The String factory must come first, because
        // Gson would otherwise claim String return types too.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Gives String responses as the raw body text.
     */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit move on to the Gson factory. ResponseBody::string reads
            // the whole body into memory.
            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
        }
    }
}
