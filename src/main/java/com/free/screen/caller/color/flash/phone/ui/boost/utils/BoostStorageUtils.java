/*
 * Converts byte counts to binary-unit text and back, and defines Parcelable unit and size types so
 * a converted value can be passed between Android components.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

public class BoostStorageUtils {

    /**
     * Units use powers of 1024, with one decimal place. The English locale keeps a dot as the
     * separator, so 1536 gives "1.5 KB" and 500 gives "500 B".
     */
    public static String convertStorageString(long storage) {
      if (storage >= 1024 * 1024 * 1024) {
        return String.format(Locale.ENGLISH, "%.1f GB",
            ((float) storage / (1024 * 1024 * 1024)));
      } else if (storage >= 1024 * 1024) {
        return String.format(Locale.ENGLISH, "%.1f MB",
            ((float) storage / (1024 * 1024)));
      } else if (storage >= 1024) {
        return String.format(Locale.ENGLISH, "%.1f KB",
            ((float) storage / (1024)));
      } else {
        return String.format(Locale.ENGLISH, "%d B", storage);
      }
    }

    /**
     * The value is divided by 1024 until it drops below 1024 or reaches PB, the last enum entry,
     * so larger sizes stay in PB. For example, 1536 gives unit KB and size "1.5".
     */
    public static StorageModel convertStorage(long size) {
      int unit = 0;
      float finalSize = (float) size * 1.0f;
      while (finalSize >= 1024) {
        finalSize /= 1024f;
        unit++;
        if (unit >= Unit.values().length - 1) {
          break;
        }
      }
      StorageModel storageModel = new StorageModel();
      storageModel.unit = Unit.values()[unit];
      storageModel.size = String.format(Locale.ENGLISH, "%.1f", finalSize);
      return storageModel;
    }

    /**
     * This reverses convertStorage, but only to the one-decimal precision stored. 1600 bytes
     * became "1.6" KB, which comes back as 1638. A null model or an empty size yields 0, and a
     * non-numeric size makes Float.valueOf throw.
     */
    public static long getStorageSize(StorageModel storageModel) {
      if (storageModel== null) {
        return 0;
      }
      if (TextUtils.isEmpty(storageModel.size)) {
        return 0;
      }
      float size = Float.valueOf(storageModel.size);
      for (int i = 0; i < storageModel.unit.ordinal(); i++) {
        size*=1024;
      }
      return (long) size;
    }

  public enum Unit implements Parcelable {
    B(0),
    KB(1),
    MB(2),
    GB(3),
    TB(4),
    PB(5);


    /**
     * Each value matches its ordinal. createFromParcel indexes values() with the written value, so
     * reordering the constants without updating these numbers would read back the wrong unit.
     */
    private int value = 0;

    Unit(int value) {
      this.value = value;
    }

    public static final Creator<Unit> CREATOR = new Creator<Unit>() {
      @Override
      public Unit createFromParcel(Parcel in) {
        int value = in.readInt();
        return Unit.values()[value];
      }

      @Override
      public Unit[] newArray(int size) {
        return new Unit[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(value);
    }

  }

  /**
   * Pairs a formatted number with its unit. toString joins them without a space, as in "1.5KB".
   */
  public static class StorageModel implements Parcelable{
    public String size;
    public Unit unit;

    @Override
    public String toString() {
      return size + unit.toString();
    }


    public StorageModel() {
    }

    /**
     * Reads size first, then unit, which must match the write order in writeToParcel.
     */
    protected StorageModel(Parcel in) {
      this.size = in.readString();
      this.unit = in.readParcelable(Unit.class.getClassLoader());
    }


    public static final Creator<StorageModel> CREATOR = new Creator<StorageModel>() {
      @Override
      public StorageModel createFromParcel(Parcel source) {
        return new StorageModel(source);
      }



      @Override
      public StorageModel[] newArray(int size) {
        return new StorageModel[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.size);
      dest.writeParcelable(this.unit,flags);
    }
  }
}
