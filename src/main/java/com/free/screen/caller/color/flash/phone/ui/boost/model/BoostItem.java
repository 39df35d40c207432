/*
 * Describes one app in a boost list: package and app name, process size, pid, CPU time, a type
 * code and a checked flag. An icon is held too, but it is never parceled. setType ties the checked
 * flag to the type, and compareTo orders items from largest to smallest. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostStorageUtils;

public class BoostItem implements Parcelable, Comparable<BoostItem> {
    private String  appName;
    private String  pkgName;
    private long processSize;
    /**
     * 应用类型，取值见 PROCESS_TYPE_* 常量
     */
    private int     type;
    /**
     * 是否勾选
     */
    private boolean isChecked;
    /**
     * 进程 id
     */
    private int                     pid;

    /**
     * cpu占用时间
     */
    private long                    batteryTimeSeconds;
    private boolean                 withSize;
    /**
     * writeToParcel does not write the icon, so an item rebuilt from a parcel has a null icon
     * until one is set again.
     */
    private transient Drawable mIcon;

    public BoostItem(){

    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable mIcon) {
        this.mIcon = mIcon;
    }

    /**
     * The result holds one element per space-separated piece of the formatted size, so callers
     * depend on that string's spacing.
     */
    public String[] getBoostSizeAndUnit() {
        return  BoostStorageUtils.convertStorageString(getProcessSize()).split(" ");
    }

    public long getBatteryTimeSeconds() {
        return batteryTimeSeconds;
    }

    public void setBatteryTimeSeconds(long batteryTimeSeconds) {
        this.batteryTimeSeconds = batteryTimeSeconds;
    }

    public boolean isWithSize() {
        return withSize;
    }

    public void setWithSize(boolean withSize) {
        this.withSize = withSize;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public long getProcessSize() {
        return processSize;
    }

    public void setProcessSize(long size) {
        this.processSize = size;
    }

    public int getType() {
        return type;
    }

    /**
     * This overwrites any earlier setChecked. Ignore, unlaunch and no-kill types become unchecked,
     * while normal and title types become checked.
     */
    public void setType(int newType) {
        type = newType;
        if (type == PROCESS_TYPE_IGNORE || type == PROCESS_TYPE_UNLAUNCH || type == PROCESS_TYPE_NO_KILL) {
            setChecked(false);
        } else {
            setChecked(true);
        }
    }


    public static final int PROCESS_TYPE_UNLAUNCH = 0;

    public static final int PROCESS_TYPE_NO_KILL = 1;

    public static final int PROCESS_TYPE_NORMAL  = 2;

    public static final int PROCESS_TYPE_IGNORE  = 3;

    public static final int PROCESS_TYPE_TITLE   = 4;

    @Override
    public int compareTo(BoostItem another) {
        // Orders items by descending size. For example, with this at 200 and another at 500, the
        // difference 300 is positive, so the method returns 1 and 200 sorts after 500.
        if (another.getProcessSize() == getProcessSize()) {
            return 0;
        } else if ((another.getProcessSize() - getProcessSize()) > 0) {
            return 1;
        } else
            return -1;
    }

    private boolean isIgnore() {
        return getType() == PROCESS_TYPE_IGNORE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appName);
        dest.writeString(this.pkgName);
        dest.writeLong(this.processSize);
        dest.writeInt(this.type);
        // Each boolean is written as one byte, and on reading any nonzero byte counts as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pid);
        dest.writeLong(this.batteryTimeSeconds);
        dest.writeByte(this.withSize ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so a mismatch would misread
     * every later field.
     */
    protected BoostItem(Parcel in) {
        this.appName = in.readString();
        this.pkgName = in.readString();
        this.processSize = in.readLong();
        this.type = in.readInt();
        this.isChecked = in.readByte() != 0;
        this.pid = in.readInt();
        this.batteryTimeSeconds = in.readLong();
        this.withSize = in.readByte() != 0;
    }

    /**
     * Parcelable relies on this creator to rebuild single items and arrays from parcels.
     */
    public static final Parcelable.Creator<BoostItem> CREATOR = new Parcelable.Creator<BoostItem>() {
        @Override
        public BoostItem createFromParcel(Parcel source) {
            return new BoostItem(source);
        }

        @Override
        public BoostItem[] newArray(int size) {
            return new BoostItem[size];
        }
    };
}
