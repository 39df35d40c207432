// Stand-in for the weather SDK's WeatherSDK, written for this project: fetches weather JSON with OkHttp from a configurable server.
package com.weathersdk.sdk;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.weathersdk.sdk.data.CityData;
import com.weathersdk.sdk.data.WeatherData;
import com.weathersdk.sdk.interf.IDataResult;
import com.weathersdk.sdk.location.AmberLocation;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches weather JSON with OkHttp from a configurable server
 * (the app's server setting, system property "app.server", else DEFAULT_BASE_URL): GET <base>weather?lat=<lat>&lon=<lon>, answered with
 * {"cityData":{"cityShowName","cityShortName","cityLongName","cityLat","cityLng"},
 *  "currentConditions":{"temperature","windSpeed","windDirection","conditions","weatherCode"},
 *  "dayForecast":[{"time"(epoch ms),"weatherCode","lowTemperature","highTemperature","sunrise","sunset","humidity","conditions","windSpeed","windDirection"}],
 *  "hourForecast":[{"time","weatherCode","temperature"}]}.
 * The callback (on an OkHttp thread) always gets a WeatherData: status 11 when valid, 12 when the request or parsing failed.
 */
public class WeatherSDK {
    public static final String DEFAULT_BASE_URL = "https://weather.example/";
    private static final int STATUS_OK = 11;
    private static final int STATUS_FAILED = 12;

    private static WeatherSDK instance;

    private final Application application;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();
    private volatile AmberLocation lastLocation;
    private int logLevel;

    private WeatherSDK(Application application) {
        this.application = application;
    }

    public static synchronized void initialize(Application application, String appId, String appKey) {
        if (instance == null || instance.application == null) {
            instance = new WeatherSDK(application);
        }
    }

    /** Before initialize(...) the SDK still works; callbacks of getCurrentWeatherData then get a null Context. */
    public static synchronized WeatherSDK getInstance() {
        if (instance == null) {
            instance = new WeatherSDK(null);
        }
        return instance;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    /** Weather for the given place; it also becomes the "current" place. */
    public void addCity(Context context, AmberLocation location, IDataResult<WeatherData> listener) {
        if (location != null && location.isCanUse()) {
            lastLocation = location;
        }
        fetch(context, location, listener);
    }

    /** Weather for the last place asked for; without one, the server picks its default place. */
    public void getCurrentWeatherData(IDataResult<WeatherData> listener) {
        fetch(application, lastLocation, listener);
    }

    private void fetch(Context context, AmberLocation location, IDataResult<WeatherData> listener) {
        String server = System.getProperty("app.server");
        String base = server != null ? server + "/" : DEFAULT_BASE_URL;
        HttpUrl parsed = HttpUrl.parse(base);
        if (parsed == null) {
            deliver(context, listener, null);
            return;
        }
        HttpUrl.Builder url = parsed.newBuilder().addPathSegment("weather");
        if (location != null && location.isCanUse()) {
            url.addQueryParameter("lat", String.valueOf(location.getLatitude()));
            url.addQueryParameter("lon", String.valueOf(location.getLongitude()));
        }
        client.newCall(new Request.Builder().url(url.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(context, listener, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                WeatherData data = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        data = gson.fromJson(body.string(), WeatherData.class);
                    }
                } catch (Exception ignored) {
                    data = null;
                }
                deliver(context, listener, data);
            }
        });
    }

    private static void deliver(Context context, IDataResult<WeatherData> listener, WeatherData data) {
        if (listener == null) {
            return;
        }
        int status = data == null ? STATUS_FAILED : STATUS_OK;
        if (data == null) {
            data = new WeatherData();
        }
        if (data.cityData == null) {
            data.cityData = new CityData();
        }
        data.setDataStatus(status);
        listener.onResult(context, status, data);
    }
}
