/*
 * Returns a memory-usage percentage, choosing between a fresh reading and a value cached in device
 * preferences, and can derive a lowered display value from it.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.utils;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

import java.util.Random;

public class BoostMemoryUtils {

  private static String TAG = "BoostMemoryUtils";

  /**
   * Within 10 s of the last clean, the cached percent is returned. Otherwise a real read is made
   * only if the last real read is at least 72 s old. For example, a clean 30 s ago and a read 100
   * s ago trigger a fresh read, which is then stored with its time.
   */
  public static int getMemoryPercent(Context context) {
    int p;
    long current = System.currentTimeMillis();
    if ((current - DevicePrefHelper.getCleanLastTime()) > 1000 * 10) {
      DebugLogger.i(TAG,
          "getMemoryPercent: current - getLastMemoryReadTime() " + (current
              - DevicePrefHelper.getCleanReadLastTime()) + "--- Thread----- "
              + Thread.currentThread().getName());
      if ((current - DevicePrefHelper.getCleanReadLastTime()) < 72000D) {
        p = DevicePrefHelper.getCleanLastPercent();
        DebugLogger.i(TAG,
            "getMemoryPercent: last " + p);
      } else {
        DebugLogger.i(TAG,
            "getMemoryPercent: real----------");
        p = BoostDataUtils.getMemoryPercent(context);
        DevicePrefHelper.putCleanReadLastTime(System.currentTimeMillis());
        DevicePrefHelper.putCleanLastPercent(p);
        DebugLogger.i(TAG,
            "getMemoryPercent: real " + p);
      }
    } else {
      p = DevicePrefHelper.getCleanLastPercent();
      DebugLogger.i(TAG,
          "getMemoryPercent: random " + p);
    }
    return p;
  }

  public static int generateRandomMemoryPercent(Context context) {
    int total = getMemoryPercent(context);
    int percent;
    Random rand = new Random();
    // At 70 or above, the result is a random value from 50 to 65, because nextInt(16) yields 0 to
    // 15. Below 70 it is lowered by 2 to 4, or by just 1 when at most 50: 60 may become 57, and 40
    // becomes 39.
    if (total >= 70) {
      percent = rand.nextInt(16) + 50;
      DebugLogger.i(TAG,
          "generateRandomMemoryPercent: 70 above  " + percent);
    } else {
      int val = rand.nextInt(3) + 2;
      if (total <= 50) {
        val = 1;
      }
      percent = total - val;
      DebugLogger.i(TAG,
          "generateRandomMemoryPercent: 70 below " + percent + "----reduce---- "
              + val);
    }
    DebugLogger.i(TAG,
        "generateRandomMemoryPercent: final percent  " + percent);
    return percent;
  }
}
