/*
 * Fills a ListView with daily forecasts from a list of Day objects, one row per day showing a
 * label, a condition icon and a low/high temperature. Rows reuse their views through a ViewHolder
 * kept in the view's tag. The first two rows are labelled today and tomorrow. Later rows take a
 * weekday that getWeek derives from the day's date, which ConditionUtils then turns into the shown
 * text.
 */
package com.free.screen.caller.color.flash.phone.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.weather.utils.ConditionUtils;
import com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils;
import com.weathersdk.sdk.data.Day;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class PredictionAdapter extends BaseAdapter {
    private List<Day> forecastModelList;
    private LayoutInflater mInflater;

    public PredictionAdapter(Context context, List<Day> mForecastModel) {
        super();
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied, and must not be null, since getCount
        // reads its size.
        this.forecastModelList = mForecastModel;
    }

    @Override
    public int getCount() {
        return forecastModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return forecastModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to rows only while the list order does
        // not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new rows are inflated; a recycled view brings its holder back through its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_weather_list, null);
            holder.tvWeek = (TextView) convertView.findViewById(R.id.item_week);
            holder.img = (ImageView) convertView.findViewById(R.id.item_img);
            holder.tvCentigrade = (TextView) convertView.findViewById(R.id.item_centigrade);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Labels depend on position alone, so the list is expected to start with today.
        if (position == 0) {
            holder.tvWeek.setText(ResourceUtils.resourceString(R.string.weather_today));
        } else if (position == 1) {
            holder.tvWeek.setText(ResourceUtils.resourceString(R.string.weather_tomorrow));
        } else {

            String time = forecastModelList.get(position).getTimeWithFormatPattern("yyyy-MM-dd");
            holder.tvWeek.setText(ConditionUtils.getConditionWeek(getWeek(time)));
        }

        holder.img.setImageResource(ConditionUtils.getConditionResource(forecastModelList.get(position).getWeatherCode()));
        // Shows "low/high", with each value passed as a string through
        // WeatherUtils.getWeatherTemp.
        holder.tvCentigrade.setText(
                WeatherUtils.getWeatherTemp(String.valueOf(forecastModelList.get(position).getLowTemperature())) + "/" +
                        WeatherUtils.getWeatherTemp(String.valueOf(forecastModelList.get(position).getHighTemperature()))
        );
        return convertView;
    }

    /**
     * Maps a "yyyy-MM-dd" date to the Chinese name of its weekday. Calendar numbers the days from
     * Sunday = 1 to Saturday = 7, so a date that falls on a Wednesday gives 4.
     */
    public static String getWeek(String pTime) {

        String Week = "";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time, so the weekday of today is
            // returned.
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int wek = c.get(Calendar.DAY_OF_WEEK);

        if (wek == 1) {
            Week += "星期日";
        }
        if (wek == 2) {
            Week += "星期一";
        }
        if (wek == 3) {
            Week += "星期二";
        }
        if (wek == 4) {
            Week += "星期三";
        }
        if (wek == 5) {
            Week += "星期四";
        }
        if (wek == 6) {
            Week += "星期五";
        }
        if (wek == 7) {
            Week += "星期六";
        }
        return Week;
    }

    /**
     * Row views cached in the tag of each inflated row.
     */
    public class ViewHolder {
        public TextView tvWeek;
        public ImageView img;
        public TextView tvCentigrade;
    }
}
