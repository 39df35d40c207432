/*
 * Models one entry in an editable list of left-page sections. It maps a section type to its icon
 * and title resources and carries a visibility flag. Two ints are kept apart: type names the
 * section, using LeftPageItem's TYPE constants, while itemType tells the list adapter which row
 * kind to draw, using the ITEM_TYPE constants here. The object is Parcelable, so lists of entries
 * can be passed through Intents or saved state.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.free.screen.caller.color.flash.phone.R;

public class LeftPageEditItem implements Parcelable, MultiItemEntity {
    /**
     * These ITEM_TYPE values share numbers with LeftPageItem.TYPE_PERFORMANCE, TYPE_FEATURE and
     * TYPE_THEME, so what 0x1001 means depends on which field it was read from.
     */
    public static final int ITEM_TYPE_NORMAL = 0x1001;
    public static final int ITEM_TYPE_TITLE = 0x1002;
    public static final int ITEM_TYPE_TITLE_ADD = 0x1003;

    /**
     * Row kind reported to the adapter; both public constructors leave it at 0 until setItemType
     * is called.
     */
    private int itemType;
    private int type;
    private boolean isShowing;

    public LeftPageEditItem(int type) {
        this.type = type;
    }

    public LeftPageEditItem() {
    }

    /**
     * Returns a drawable id for type. Any type without a case falls back to the feature icon,
     * including TYPE_HEADER, TYPE_DATE, TYPE_FOOTER and the 0 left by the no-arg constructor.
     */
    public int getIcon() {
        switch (type) {
            case LeftPageItem.TYPE_PERFORMANCE:
                return R.drawable.ic_screen_settings_performance;
            case LeftPageItem.TYPE_FEATURE:
                return R.drawable.ic_screen_settings_topfeatures;
            case LeftPageItem.TYPE_THEME:
                return R.drawable.ic_screen_settings_featured;
            case LeftPageItem.TYPE_APPS:
                return R.drawable.ic_screen_settings_mostly;
            case LeftPageItem.TYPE_WEATHER:
                return R.drawable.ic_screen_settings_weather;
            case LeftPageItem.TYPE_CALENDAR:
                return R.drawable.ic_screen_settings_calender;
            case LeftPageItem.TYPE_NOTE:
                return R.drawable.ic_screen_settings_color;
            case LeftPageItem.TYPE_NEWS:
                return R.drawable.ic_edit_news;
            case LeftPageItem.TYPE_DAILY_WALLPAPER:
                return R.drawable.ic_screen_settings_daily;
            default:
                return R.drawable.ic_screen_settings_topfeatures;
        }
    }

    /**
     * Mirrors getIcon: for example, TYPE_NEWS (0x1010) gives news_title here and ic_edit_news
     * there, and unmatched types fall back to feature_title.
     */
    public int getTitle() {
        switch (type) {
            case LeftPageItem.TYPE_PERFORMANCE:
                return R.string.performance_title;
            case LeftPageItem.TYPE_FEATURE:
                return R.string.feature_title;
            case LeftPageItem.TYPE_THEME:
                return R.string.theme_title;
            case LeftPageItem.TYPE_APPS:
                return R.string.apps_title;
            case LeftPageItem.TYPE_WEATHER:
                return R.string.weather;
            case LeftPageItem.TYPE_CALENDAR:
                return R.string.calender_title;
            case LeftPageItem.TYPE_NOTE:
                return R.string.color_note_title;
            case LeftPageItem.TYPE_NEWS:
                return R.string.news_title;
            case LeftPageItem.TYPE_DAILY_WALLPAPER:
                return R.string.title_daily_wallpaper;
            default:
                return R.string.feature_title;
        }
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        dest.writeInt(this.type);
        dest.writeByte(this.isShowing ? (byte) 1 : (byte) 0);
    }

    protected LeftPageEditItem(Parcel in) {
        this.itemType = in.readInt();
        this.type = in.readInt();
        // Any nonzero byte reads back as true.
        this.isShowing = in.readByte() != 0;
    }

    public static final Creator<LeftPageEditItem> CREATOR = new Creator<LeftPageEditItem>() {
        @Override
        public LeftPageEditItem createFromParcel(Parcel source) {
            return new LeftPageEditItem(source);
        }

        @Override
        public LeftPageEditItem[] newArray(int size) {
            return new LeftPageEditItem[size];
        }
    };

}
