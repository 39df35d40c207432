/*
 * Wraps one private SharedPreferences file, named by SETTING, behind a lazily created singleton.
 * Its typed getters fall back to a default the caller supplies, and its setters write through
 * apply. The preferences object is static and shared by every caller, so getInstance only controls
 * access to the methods, not which store they reach.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

import java.util.HashSet;
import java.util.Set;

public class PreferencesHelper {

  /**
   * Opened when the class is first loaded, so the application context must already exist by then;
   * SETTING is a compile-time constant, so reading it before its declaration still yields the
   * name.
   */
  private final static SharedPreferences mPref =
      LauncherApplication.getContext().getSharedPreferences(PreferencesHelper.SETTING, Context.MODE_PRIVATE);

  public final static String SETTING = "Subscription";

  private static PreferencesHelper mInstance = null;


  public static final String PREF_KEY_PALM_REWARD_COUNT = "PREF_KEY_PALM_REWARD_COUNT";

  public static final String PREF_KEY_PURCHASE_REPORT_ERROR = "PREF_KEY_PURCHASE_REPORT_ERROR";
  // 订单上传失败次数
  public static final String PREF_KEY_PURCHASE_REPORT_ERROR_COUNT =
      "PREF_KEY_PURCHASE_REPORT_ERROR_COUNT";

  private PreferencesHelper() {
  }

  public static PreferencesHelper getInstance() {
    if (mInstance == null) {
      synchronized (PreferencesHelper.class) {
        if (mInstance == null) {
          mInstance = new PreferencesHelper();
        }
      }
    }
    return mInstance;
  }

  public void clear() {
    // apply writes asynchronously: later reads in this process see the change at once, while the
    // disk write may still be pending.
    mPref.edit().clear().apply();
  }

  public void remove(String key) {
    mPref.edit().remove(key).apply();
  }

  public long getLong(String key, long defValue) {
    return mPref.getLong(key, defValue);
  }

  public void setLong(String key, long defValue) {
    mPref.edit().putLong(key, defValue).apply();
  }

  public boolean getBoolean(String key, boolean defValue) {
    final boolean value = mPref.getBoolean(key, defValue);
    return value;
  }

  public void setBoolean(String key, boolean defValue) {
    mPref.edit().putBoolean(key, defValue).apply();
  }

  public void setString(String key, String defValue) {
    mPref.edit().putString(key, defValue).apply();
  }

  public String getString(String key, String defValue) {
    String result = mPref.getString(key, defValue);
    return result;
  }

  public void setInt(String key, int defValue) {
    mPref.edit().putInt(key, defValue).apply();
  }

  public int getInt(String key, int defValue) {
    return mPref.getInt(key, defValue);
  }

  /**
   * A missing key gives a new empty HashSet instead of null, so callers can iterate without a null
   * check.
   */
  public Set<String> getStringSet(String key) {
    Set<String> result = mPref.getStringSet(key, null);
    if (null == result) {
      result = new HashSet<>();
    }
    return result;
  }

  public void setStringSet(String key, Set<String> value) {
    mPref.edit().putStringSet(key, value).apply();
  }
}
