/*
 * Describes a 1x1 launcher widget for the effect feature. The context constructor fills the
 * inherited BaseWidgetBean fields with its label, preview and icon drawables, layout, span sizes
 * and a component that points at EffectWidgetProvider. The Parcel constructor and CREATOR rebuild
 * the bean entirely through the base class.
 */
package com.free.screen.caller.color.flash.phone.effect;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.appwidget.bean.BaseWidgetBean;

public class EffectWidgetBean extends BaseWidgetBean implements Parcelable{


    public EffectWidgetBean(Context context) {
        super(context);
        label = context.getResources().getString(R.string.widget_effect);
        previewImage = R.drawable.ic_widget_effects;
        icon = R.drawable.ic_widget_effects;
        initialLayout = R.layout.view_widget_effect;
        spanX = 1;
        spanY = 1;
        minSpanX = 1;
        minSpanY = 1;
        resizeMode = 1;
        // providerInfo is built by hand rather than looked up, and only its applicationInfo is
        // filled in, taken from the application context.
        providerInfo = new ActivityInfo();
        providerInfo.applicationInfo = context.getApplicationContext().getApplicationInfo();
        // Package and class are hard-coded strings, so renaming or moving EffectWidgetProvider
        // must update them here.
        componentName = new ComponentName("com.free.screen.caller.color.flash.phone", "com.free.screen.caller.color.flash.phone.effect.EffectWidgetProvider");
        configureComponent = componentName;
    }

    /**
     * This subclass adds no fields of its own, so restoring from a parcel is left wholly to
     * BaseWidgetBean.
     */
    protected EffectWidgetBean(Parcel in) {
        super(in);
    }

    public static final Creator<EffectWidgetBean> CREATOR = new Creator<EffectWidgetBean>() {
        @Override
        public EffectWidgetBean createFromParcel(Parcel in) {
            return new EffectWidgetBean(in);
        }

        @Override
        public EffectWidgetBean[] newArray(int size) {
            return new EffectWidgetBean[size];
        }
    };
}
