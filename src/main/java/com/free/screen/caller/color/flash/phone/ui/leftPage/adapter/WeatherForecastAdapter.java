/*
 * Binds one weather forecast day per row: a day label, a condition icon from the weather code, and
 * a low / high temperature text. Rows at positions 0 and 1 get the fixed today and tomorrow
 * strings; later rows parse the day's "yyyy-MM-dd" date, turn it into a weekday string with
 * getWeek, and pass that through ConditionUtils.getConditionWeek. Temperatures pass through
 * WeatherUtils.getWeatherTempNoUnit and are joined with degree signs.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.weather.utils.ConditionUtils;
import com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils;
import com.weathersdk.sdk.data.Day;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class WeatherForecastAdapter extends BaseQuickAdapter<Day, BaseViewHolder> {

    public WeatherForecastAdapter(int layoutResId, @Nullable List<Day> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Day item) {
        bindForecastItem(helper, item);
    }

    protected void bindForecastItem(BaseViewHolder helper, Day item) {
        // The label depends on adapter position, so the list must be ordered starting with today.
        int position = helper.getAdapterPosition();
        if (position == 0) {
            helper.setText(R.id.weather_week, ResourceUtils.resourceString(R.string.weather_today));
        } else if (position == 1) {
            helper.setText(R.id.weather_week, ResourceUtils.resourceString(R.string.weather_tomorrow));
        } else {
            String n = getWeek(item.getTimeWithFormatPattern("yyyy-MM-dd"));
            helper.setText(R.id.weather_week, ConditionUtils.getConditionWeek(n));
        }
        helper.setImageResource(R.id.weather_img, ConditionUtils.getConditionResource(item.getWeatherCode()));
        // The temperature is turned into a string first; an empty string becomes "--" before
        // formatting.
        String lowTemp = "" + (TextUtils.isEmpty(item.getLowTemperature() + "") ?
                "--" : item.getLowTemperature());
        String highTemp = "" + (TextUtils.isEmpty(item.getHighTemperature() + "") ?
                "--" : item.getHighTemperature());
        // Shown as low, degree sign, slash, high, degree sign.
        helper.setText(R.id.weather_desc,
                WeatherUtils.getWeatherTempNoUnit(lowTemp) + "° / " +
                        WeatherUtils.getWeatherTempNoUnit(highTemp) + "°");
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, to one fixed string each;
     * the result feeds ConditionUtils.getConditionWeek.
     */
    private String getWeek(String pTime){
        String week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            // If parsing fails the error is printed and cal keeps the current time, so today's
            // weekday is returned.
            cal.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Exactly one of the seven checks below matches, so week ends up holding a single string.
        int wek=cal.get(Calendar.DAY_OF_WEEK);
        if(wek==1){
            week += "星期日";
        }
        if(wek==2){
            week += "星期一";
        }
        if(wek==3){
            week += "星期二";
        }
        if(wek==4){
            week += "星期三";
        }
        if(wek==5){
            week += "星期四";
        }
        if(wek==6){
            week += "星期五";
        }
        if(wek==7){
            week += "星期六";
        }
        return week;
    }

}
