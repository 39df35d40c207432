/*
 * Describes the weather widget for a desktop grid. The constructor fills BaseWidgetBean's label,
 * images, layout, size and target component, and the Parcel constructor with CREATOR lets the bean
 * pass through Parcels, with its state restored by the base class.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.appwidget.bean.BaseWidgetBean;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;

public class WeatherWidgetBean extends BaseWidgetBean implements Parcelable {
  public WeatherWidgetBean(Context context) {
    super(context);

    label = context.getResources().getString(R.string.tools_weather);
    previewImage = R.drawable.ic_widget_time;
    icon = R.drawable.ic_widget_time;
    initialLayout = R.layout.widget_weather;

    // Spans every column from launcher preferences, starts 2 rows tall and may shrink to 1 row.
    spanX = LauncherPrefHelper.getDesktopColumns();
    spanY = 2;
    minSpanY = 1;
    resizeMode = 1;

    providerInfo = new ActivityInfo();
    providerInfo.applicationInfo = context.getApplicationContext().getApplicationInfo();

    // Names WeatherWidgetProvider by string, so renaming that class or package breaks the link
    // without a compile error; configuration reuses the same component.
    componentName = new ComponentName("com.free.screen.caller.color.flash.phone",
              "com.free.screen.caller.color.flash.phone.weather.WeatherWidgetProvider");

    configureComponent = componentName;
  }

  protected WeatherWidgetBean(Parcel in) {
    super(in);
  }

  public static final Creator<WeatherWidgetBean> CREATOR = new Creator<WeatherWidgetBean>() {
    @Override
    public WeatherWidgetBean createFromParcel(Parcel in) {
      return new WeatherWidgetBean(in);
    }

    @Override
    public WeatherWidgetBean[] newArray(int size) {
      return new WeatherWidgetBean[size];
    }
  };
}
