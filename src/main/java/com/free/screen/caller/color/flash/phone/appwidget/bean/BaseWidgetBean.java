/*
 * Parcelable widget description that a launcher reads through its getters for label, preview,
 * icon, layout, spans and resize mode. The parcel constructor and writeToParcel use the same field
 * order, with extra placeholder ints when running on Android 12 (S) or newer. Spans and context
 * are kept only in memory and are never written to the parcel, so after a round trip they come
 * back as zero and null. clone builds an independent copy of the component names and the provider
 * info but shares the same context.
 */
package com.free.screen.caller.color.flash.phone.appwidget.bean;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.hello.launcher.CustomAppWidget;

/**
 * Subclasses fill this bean through the setters. Any change to the parcel format must be made in
 * the constructor and in writeToParcel together.
 */
public class BaseWidgetBean implements Parcelable, CustomAppWidget {
    protected ActivityInfo providerInfo;
    protected ComponentName componentName;
    /**
     * Grid cell counts used only by the launcher getters. They are not written to the parcel, so a
     * parcel round trip resets them to 0.
     */
    protected int spanX, spanY, minSpanX, minSpanY;
    protected Context context;

    protected int minWidth;
    protected int minHeight;
    protected int maxWidth;
    protected int maxHeight;
    protected int resizeMode;
    private int widgetCategory;
    private int updatePeriodMillis;
    protected int initialLayout;
    private int initialKeyguardLayout;
    protected ComponentName configureComponent;
    protected String label;
    protected int icon;
    protected int previewImage;
    private int autoAdvanceViewId;

    public BaseWidgetBean() {

    }

    public BaseWidgetBean(Context context) {
        this.context = context;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each ComponentName is preceded
     * by a 1/0 presence flag, so a 0 leaves that field null.
     */
    protected BaseWidgetBean(Parcel in) {
        if (in.readInt() != 0) {
            componentName = new ComponentName(in);
        }
        minWidth = in.readInt();
        minHeight = in.readInt();
        maxWidth = in.readInt();
        maxHeight = in.readInt();
        // On S and newer, writeToParcel writes four zero ints here. They are read and discarded so
        // that updatePeriodMillis lines up with the next int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            in.readInt(); in.readInt(); in.readInt(); in.readInt();
        }
        updatePeriodMillis = in.readInt();
        initialLayout = in.readInt();
        initialKeyguardLayout = in.readInt();
        if (in.readInt() != 0) {
            configureComponent = new ComponentName(in);
        }
        label = in.readString();
        icon = in.readInt();
        previewImage = in.readInt();
        // Discards the zero that writeToParcel writes on S and newer, to keep autoAdvanceViewId
        // aligned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            in.readInt(); // previewLayout
        }
        autoAdvanceViewId = in.readInt();
        resizeMode = in.readInt();
        widgetCategory = in.readInt();

        // Must take the same branch as the writer. Above O_MR1 a presence flag precedes the
        // ActivityInfo; otherwise readParcelable is used, which reads back the class name written
        // by writeParcelable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            if (in.readInt() != 0) {
                providerInfo = ActivityInfo.CREATOR.createFromParcel(in);
            }
        } else {
            providerInfo = in.readParcelable(null);
        }
    }

    public ActivityInfo getProviderInfo() {
        return providerInfo;
    }

    public void setProviderInfo(ActivityInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getPreviewImage() {
        return previewImage;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public int getWidgetLayout() {
        return initialLayout;
    }

    @Override
    public int getSpanX() {
        return spanX;
    }

    @Override
    public int getSpanY() {
        return spanY;
    }

    @Override
    public int getMinSpanX() {
        return minSpanX;
    }

    @Override
    public int getMinSpanY() {
        return minSpanY;
    }

    @Override
    public int getResizeMode() {
        return resizeMode;
    }

    /**
     * Ignores the stored providerInfo and returns its argument unchanged.
     */
    @Override
    public ActivityInfo getProviderInfo(ActivityInfo activityInfo) {
        return activityInfo;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPreviewImage(int previewImage) {
        this.previewImage = previewImage;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setInitialLayout(int initialLayout) {
        this.initialLayout = initialLayout;
    }

    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }

    public void setMinSpanX(int minSpanX) {
        this.minSpanX = minSpanX;
    }

    public void setMinSpanY(int minSpanY) {
        this.minSpanY = minSpanY;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }


    /**
     * Presence flags are 1 for set and 0 for null, matching the checks in the parcel constructor.
     * spanX/spanY, minSpanX/minSpanY and context are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (componentName != null) {
            dest.writeInt(1);
            componentName.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(minWidth);
        dest.writeInt(minHeight);
        dest.writeInt(maxWidth);
        dest.writeInt(maxHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // API 31 reads maxResizeWidth/Height and targetCellWidth/Height here.
            dest.writeInt(0); dest.writeInt(0); dest.writeInt(0); dest.writeInt(0);
        }
        dest.writeInt(updatePeriodMillis);
        dest.writeInt(initialLayout);
        dest.writeInt(initialKeyguardLayout);
        if (configureComponent != null) {
            dest.writeInt(1);
            configureComponent.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(label);
        dest.writeInt(icon);
        dest.writeInt(previewImage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Placeholder for the extra field on S and newer. The parcel constructor skips it.
            dest.writeInt(0); // previewLayout
        }
        dest.writeInt(autoAdvanceViewId);
        dest.writeInt(resizeMode);
        dest.writeInt(widgetCategory);

        // Above O_MR1 the ActivityInfo is written after a flag. At O_MR1 and below,
        // writeParcelable handles null and records the class itself.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            if (providerInfo != null) {
                dest.writeInt(1);
                providerInfo.writeToParcel(dest, flags);
            } else {
                dest.writeInt(0);
            }
        } else {
            dest.writeParcelable(providerInfo, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BaseWidgetBean clone() {
        // Builds the copy field by field through the no-arg constructor rather than through
        // Object.clone.
        BaseWidgetBean info = new BaseWidgetBean();

        // ComponentName and ActivityInfo are copied, so later changes to the copy's component
        // names or provider info do not reach this instance.
        info.componentName = (this.componentName == null) ? null : this.componentName.clone();
        info.minWidth = this.minWidth;
        info.minHeight = this.minHeight;
        info.maxWidth = this.maxWidth;
        info.maxHeight = this.maxHeight;
        info.updatePeriodMillis = this.updatePeriodMillis;
        info.initialLayout = this.initialLayout;
        info.initialKeyguardLayout = this.initialKeyguardLayout;
        info.configureComponent = (this.configureComponent == null) ? null : this.configureComponent.clone();
        info.label = (this.label != null) ? this.label.substring(0) : null;
        info.icon = this.icon;
        info.previewImage = this.previewImage;
        info.autoAdvanceViewId = this.autoAdvanceViewId;
        info.resizeMode = this.resizeMode;
        info.widgetCategory = this.widgetCategory;
        info.providerInfo = (this.providerInfo == null) ? null : new ActivityInfo(this.providerInfo);
        // The context is shared, not copied, so both beans hold the same Context reference.
        info.context = this.context;
        info.spanX = this.spanX;
        info.spanY = this.spanY;
        info.minSpanX = this.minSpanX;
        info.minSpanY = this.minSpanY;
        return info;
    }


}
