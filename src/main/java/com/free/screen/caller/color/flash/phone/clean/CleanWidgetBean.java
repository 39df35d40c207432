/*
 * Fills the BaseWidgetBean fields for a 1x1 boost widget: a label from resources, the boost
 * drawable as both icon and preview, the widget_custom_clean layout, and an ActivityInfo that
 * carries the app's ApplicationInfo. The component name points at CleanWidgetProvider and also
 * serves as the configure component. The Parcel constructor and CREATOR let the bean pass through
 * a Parcel, while BaseWidgetBean restores the fields.
 */
package com.free.screen.caller.color.flash.phone.clean;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.appwidget.bean.BaseWidgetBean;

public class CleanWidgetBean extends BaseWidgetBean implements Parcelable {

    public CleanWidgetBean(Context context) {
        super(context);
        label = context.getResources()
                .getString(R.string.tools_accelerate);
        previewImage = R.drawable.ic_widget_boost;
        icon = R.drawable.ic_widget_boost;
        initialLayout = R.layout.widget_custom_clean;
        spanX = 1;
        spanY = 1;
        minSpanX = 1;
        minSpanY = 1;
        resizeMode = 1;

        providerInfo = new ActivityInfo();
        providerInfo.applicationInfo = context.getApplicationContext().getApplicationInfo();
        // The package and class names are plain strings, so renaming the package or
        // CleanWidgetProvider requires changing them here too.
        componentName = new ComponentName("com.free.screen.caller.color.flash.phone",
                "com.free.screen.caller.color.flash.phone.clean.CleanWidgetProvider");
        configureComponent = componentName;
    }

    /**
     * Adds no fields of its own, so all state is read back by the superclass constructor.
     */
    protected CleanWidgetBean(Parcel in) {
        super(in);
    }

    public static final Creator<CleanWidgetBean> CREATOR = new Creator<CleanWidgetBean>() {
        @Override
        public CleanWidgetBean createFromParcel(Parcel source) {
            return new CleanWidgetBean(source);
        }

        @Override
        public CleanWidgetBean[] newArray(int size) {
            return new CleanWidgetBean[size];
        }
    };
}
