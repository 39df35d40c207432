/*
 * Holds the fixed values the weather feature shares: preference file and key names, server and
 * Yahoo query URLs, unit labels, day and night start times, the content provider authority and
 * Uris, weather data section keys and month abbreviations. Everything is static, and getWeatherUrl
 * is the only method; it assembles a location query from a latitude and longitude.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.net.Uri;

public class WeatherConstants {

    /**
     * The class-qualified name lets this initializer use a base URL declared further down. Both
     * are compile-time constants, so the concatenation is folded at compile time and never sees a
     * null base. The test and release constants append the same path to different hosts.
     */
    public static final String URL_WEATHER_BACKGROUND_TEST = WeatherConstants.SOLO_API_BASE_URL_TEST_02 + "/v2/weather/backgounds";
    public static final String URL_WEATHER_BACKGROUND = WeatherConstants.SOLO_API_BASE_URL_RELEASE + "/v2/weather/backgounds";

    /**
     * Shared Preference file name
     */
    public static final String SP_NAME_WEATHER = "weather";
    /**
     * SharedPreference Key
     */
    public static final String SP_KEY_WEATHER_DATA = "weather_data";
    public static final String SP_KEY_TEMPERATURE_UNITS = "temperature_units";
    public static final String SP_KEY_WIND_SPEED_UNITS = "wind_speed_units";
    public static final String SP_KEY_TIME_FORMAT = "time_format";
    public static final String SP_KEY_LAST_UPDATE = "last_update";
    public static final String SP_KEY_UPDATE_INTERVAL = "update_interval";
    public static final String SP_KEY_CITY_WOEID = "city_woeid";

    public static final String SP_KEY_LOCATED_CITY_WOEID = "located_city_woeid";
    public static final String SP_KEY_CITY_LOCAL_FAIL = "SP_KEY_CITY_LOCAL_FAIL";
    public static final String SP_KEY_CONDITION_WALLPAPERS = "condition_wallpapers";
    public static final String SP_KEY_CONDITION_CODE = "condition_code";
    public static final String SP_KEY_CONDITION_WALLPAPER_DAY = "condition_wallpaper_day";
    public static final String SP_KEY_CONDITION_WALLPAPER_NIGHT = "condition_wallpaper_night";
    public static final String SP_KEY_CONDITION_WALLPAPER_UPDATE_TIME = "condition_wallpaper_update_time";
    public static final String SP_KEY_CONDITION_WALLPAPER_DAY_COLOR = "condition_wallpaper_day_color";
    public static final String SP_KEY_CONDITION_WALLPAPER_NIGHT_COLOR = "condition_wallpaper_night_color";
    public static final String EXTRA_DATA_WOEID = "woeid";

    public static final String SOLO_API_BASE_URL_TEST_02 = "http://192.168.0.66:8001";
    public static final String SOLO_API_BASE_URL_RELEASE = "http://api1.weather-backend.example";

    public static final String URL_YAHOO_WEATHER = "http://weather.yahoo.com";

    /**
     * The query ends just after the encoded equals sign, so a WOEID is appended directly to form a
     * single-city forecast query.
     */
    public static final String URL_WEATHER_BASE = "http://query.yahooapis.com/v1/public/yql?format=json&q=select%20*%20from%20weather.forecast%20where%20woeid%3D";

    /**
     * The query ends at text=, leaving the caller to add the quoted place text and the closing
     * parenthesis of the sub-select; getWeatherUrl below builds this prefix with those pieces
     * filled in.
     */
    public static final String URL_WEATHER_BASE_LOCATION = "http://query.yahooapis.com/v1/public/yql?format=json&q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(SELECT%20woeid%20FROM%20geo.places%20WHERE%20text="; //拼经纬度城市

    public static final String URL_SEARCH_CITY = "http://sugg.us.search.yahoo.net/gossip-gl-location/?appid=weather&output=sd1&command=";

    /**
     * 当地时间
     */
    public static final long INTERVAL_DAY_BEGIN = 6 * 60;
    /**
     * Both times are an hour times 60: the day start is 6 * 60 = 360 and the night start here is
     * 19 * 60 = 1140.
     */
    public static final long INTERVAL_NIGHT_BEGIN = 19 * 60;

    /**
     * SharedPreference Value
     */
    public static final String UNITS_TEMPERATURE_CELSIUS = "°C";
    public static final String UNITS_TEMPERATURE_FAHRENHEIT = "°F";
    public static final String UNITS_WIND_SPEED_KMH = "km/h";
    public static final String UNITS_WIND_SPEED_MS = "m/s";
    public static final String UNITS_WIND_SPEED_MPH = "mph";

    /**
     * Authority and content Uri
     */
    public static final String CONTENT_AUTHORITY = "solo.sync.weather.provider";
    /**
     * CONTENT_URI_WEATHER below appends PATH_WEATHRE to this base, so it shares this authority.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Path
     */
    public static final String PATH_WEATHRE = "weather";

    /**
     * Weather Data
     */
    public static final String WEATHER_DATA_CONDITION = "data_condition";
    public static final String WEATHER_DATA_ASTRONOMY = "data_astronomy";
    public static final String WEATHER_DATA_ATMOSPHERE = "data_atmosphere";
    public static final String WEATHER_DATA_LOCATION = "data_location";
    public static final String WEATHER_DATA_UNITS = "data_units";
    public static final String WEATHER_DATA_WIND = "data_wind";
    public static final String WEATHER_DATA_FORECAST = "data_forecast";

    /**
     * CONTENT URI
     */
    public static final Uri CONTENT_URI_WEATHER = BASE_CONTENT_URI.buildUpon().appendPath(PATH_WEATHRE).build();

    /**
     * Wraps the coordinates as (lat,lon) in double quotes and closes the sub-select. For example,
     * lat "40.7" and lon "-74.0" end the URL with text="(40.7,-74.0)"). Both values are
     * concatenated as given, so they must already be in a form the query accepts.
     */
    public static String getWeatherUrl(String lat, String lon) {
        return "http://query.yahooapis.com/v1/public/yql?format=json&q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(SELECT%20woeid%20FROM%20geo.places%20WHERE%20text=" + '"' + "(" + lat + "," + lon + ")" + '"' + ")";
    }

    public static final String MONTH_JAN = "Jan";
    public static final String MONTH_FEB = "Feb";
    public static final String MONTH_MAR = "Mar";
    public static final String MONTH_APR = "Apr";
    public static final String MONTH_MAY = "May";
    public static final String MONTH_JUN = "Jun";
    public static final String MONTH_JUL = "Jul";
    public static final String MONTH_AUG = "Aug";
    public static final String MONTH_SEP = "Sep";
    public static final String MONTH_OCT = "Oct";
    public static final String MONTH_NOV = "Nov";
    public static final String MONTH_DEC = "Dec";
    /**
     * A four-letter form for September, kept beside MONTH_SEP; every other month has only its
     * three-letter form.
     */
    public static final String MONTH_SEPT = "Sept";

}
