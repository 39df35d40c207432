/*
 * Holds one theme category (id, title, background image) read from JSON through Gson and passed
 * between Android components as a Parcelable. Fields have getters only, so their values come from
 * Gson or from the Parcel constructor.
 */
package com.free.screen.caller.color.flash.phone.data.model.diy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 当前主题分类模型
 */
public class ThemeCategory implements Parcelable {
  @SerializedName("th_cat_id")
  private int categoryId;
  @SerializedName("title")
  private String title;
  @SerializedName("bg_image")
  private String bgImage;

  public int getCategoryId() {
    return categoryId;
  }

  public String getTitle() {
    return title;
  }

  public String getBgImage() {
    return bgImage;
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written into the Parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Parcel constructor reads back int, string, string in exactly this order, so adding or
    // reordering a field means changing both methods together.
    dest.writeInt(this.categoryId);
    dest.writeString(this.title);
    dest.writeString(this.bgImage);
  }

  public ThemeCategory() {
  }

  protected ThemeCategory(Parcel in) {
    this.categoryId = in.readInt();
    this.title = in.readString();
    this.bgImage = in.readString();
  }

  /**
   * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
   * Parcel.
   */
  public static final Parcelable.Creator<ThemeCategory> CREATOR =
      new Parcelable.Creator<ThemeCategory>() {
        @Override
        public ThemeCategory createFromParcel(Parcel source) {
          return new ThemeCategory(source);
        }

        @Override
        public ThemeCategory[] newArray(int size) {
          return new ThemeCategory[size];
        }
      };
}
