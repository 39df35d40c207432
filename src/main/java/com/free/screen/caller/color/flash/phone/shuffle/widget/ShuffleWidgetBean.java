/*
 * Fills in the BaseWidgetBean fields for a 1x1 widget whose provider is ShuffleWidgetProvider in
 * this app. Both preview and icon use the same drawable. Parceling goes through the superclass's
 * Parcel constructor.
 */
package com.free.screen.caller.color.flash.phone.shuffle.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.appwidget.bean.BaseWidgetBean;

/**
 * Describes the 1x1 shuffle wallpaper widget for the widget picker.
 */
public class ShuffleWidgetBean extends BaseWidgetBean implements Parcelable {

    public ShuffleWidgetBean(Context context) {
        super(context);
        label = context.getResources().getString(R.string.shuffle_widget_label);
        previewImage = R.drawable.ic_widget_shuffle;
        icon = R.drawable.ic_widget_shuffle;
        initialLayout = R.layout.shullfe_customwidget_view;
        spanX = 1;
        spanY = 1;
        minSpanX = 1;
        minSpanY = 1;
        resizeMode = 1;

        // The provider info is built by hand and carries only this app's ApplicationInfo.
        providerInfo = new ActivityInfo();
        providerInfo.applicationInfo = context.getApplicationContext().getApplicationInfo();
        // The component is spelled out as strings, so renaming the package or the provider class
        // means updating them here. The same component is also the configure target.
        componentName = new ComponentName("com.free.screen.caller.color.flash.phone",
                "com.free.screen.caller.color.flash.phone.shuffle.widget.ShuffleWidgetProvider");
        configureComponent = componentName;
    }

    /**
     * All fields are restored from the parcel by the superclass; nothing is read here.
     */
    protected ShuffleWidgetBean(Parcel in) {
        super(in);
    }

    public static final Creator<ShuffleWidgetBean> CREATOR = new Creator<ShuffleWidgetBean>() {
        @Override
        public ShuffleWidgetBean createFromParcel(Parcel source) {
            return new ShuffleWidgetBean(source);
        }

        @Override
        public ShuffleWidgetBean[] newArray(int size) {
            return new ShuffleWidgetBean[size];
        }
    };
}
