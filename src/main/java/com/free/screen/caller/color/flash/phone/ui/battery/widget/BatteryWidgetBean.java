/*
 * Describes a 1x1 resizable battery widget through the BaseWidgetBean fields: title string,
 * ic_battery preview and icon, the widget_custom_battery layout, and a component pointing at
 * BatteryWidgetProvider that also serves as the configure component. Parceling is fully delegated
 * to BaseWidgetBean, since this class adds no fields of its own.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.appwidget.bean.BaseWidgetBean;

public class BatteryWidgetBean extends BaseWidgetBean {

    public BatteryWidgetBean(Context context) {
        super(context);
        label = context.getResources().getString(R.string.battery_title);
        previewImage = R.drawable.ic_battery;
        icon = R.drawable.ic_battery;
        initialLayout = R.layout.widget_custom_battery;
        spanX = spanY = 1;
        minSpanX = minSpanY = 1;
        resizeMode = 1;
        // A blank ActivityInfo that carries only this app's ApplicationInfo.
        providerInfo = new ActivityInfo();
        providerInfo.applicationInfo = context.getApplicationContext().getApplicationInfo();
        componentName = new ComponentName("com.free.screen.caller.color.flash.phone", "com.free.screen.caller.color.flash.phone.ui.battery.widget.BatteryWidgetProvider");
        configureComponent = componentName;
    }

    public static final Parcelable.Creator<BatteryWidgetBean> CREATOR = new Parcelable.Creator<BatteryWidgetBean>() {
        @Override
        public BatteryWidgetBean createFromParcel(Parcel parcel) {
            return new BatteryWidgetBean(parcel);
        }

        @Override
        public BatteryWidgetBean[] newArray(int i) {
            return new BatteryWidgetBean[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only base state is written, so the Parcel constructor must read it back the same way
        // through super(parcel).
        super.writeToParcel(parcel, i);
    }

    protected BatteryWidgetBean(Parcel parcel) {
        super(parcel);
    }

}
