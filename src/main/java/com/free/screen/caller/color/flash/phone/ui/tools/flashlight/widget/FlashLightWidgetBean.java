/*
 * Describes the flashlight launcher widget as a one-cell entry. The Context constructor fills the
 * fields inherited from BaseWidgetBean with its label, icons, layout and provider component. The
 * Parcel constructor and CREATOR let the base class rebuild an instance from a Parcel.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.flashlight.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.appwidget.bean.BaseWidgetBean;

public class FlashLightWidgetBean extends BaseWidgetBean implements Parcelable {

  public FlashLightWidgetBean(Context context) {
    super(context);
    label = context.getResources().getString(R.string.short_cut_title_flashlight);
    previewImage = R.drawable.ic_widget_flashlight;
    icon = R.drawable.ic_widget_flashlight;
    initialLayout = R.layout.widget_flashlight_view;
    // The size is fixed at one cell in each direction, and the minimum equals the size, so the
    // widget starts at its smallest span.
    spanX = spanY = minSpanX = minSpanY = 1;
    resizeMode = 1;
    providerInfo = new ActivityInfo();
    // The application info comes from the application context, so it does not depend on which
    // Context was passed in.
    providerInfo.applicationInfo = context.getApplicationContext().getApplicationInfo();
    // The component pairs a hard-coded package name with FlashLightWidgetProvider. The same object
    // also serves as the configure component.
    componentName = new ComponentName("com.free.screen.caller.color.flash.phone", FlashLightWidgetProvider.class.getName());
    configureComponent = componentName;
  }

  protected FlashLightWidgetBean(Parcel in) {
    // This class adds no fields of its own, so reading the Parcel is left entirely to the base
    // class.
    super(in);
  }

  public static final Creator<FlashLightWidgetBean> CREATOR =
      new Creator<FlashLightWidgetBean>() {
        @Override
        public FlashLightWidgetBean createFromParcel(Parcel source) {
          return new FlashLightWidgetBean(source);
        }

        @Override
        public FlashLightWidgetBean[] newArray(int size) {
          return new FlashLightWidgetBean[size];
        }
      };
}
