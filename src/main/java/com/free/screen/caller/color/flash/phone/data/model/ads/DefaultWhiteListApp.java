/*
 * Holds a fixed list of twenty-one Android package names as one shared ArrayList. The list is
 * filled once when the class loads and is handed out by get(). Because the class is the list
 * itself, callers use ordinary List methods such as contains() or iteration. Any add or remove
 * made through one reference is seen by every other caller.
 */
package com.free.screen.caller.color.flash.phone.data.model.ads;

import java.util.ArrayList;

public class DefaultWhiteListApp extends ArrayList<String> {

  /**
   * Created in the static initializer, so all entries are in place before the first get() call
   * returns.
   */
  private static DefaultWhiteListApp defaultWhiteListApp = new DefaultWhiteListApp();

  public static DefaultWhiteListApp get() {
    return defaultWhiteListApp;
  }

  /**
   * Private, so get() is the only way to reach an instance. The order of these add() calls is the
   * order that iteration yields and that contains() scans.
   */
  private DefaultWhiteListApp() {
    add("com.facebook.orca");
    add("com.snapchat.android");
    add("com.instagram.android");
    add("com.whatsapp");
    add("com.facebook.katana");
    add("com.google.android.youtube");
    add("com.google.android.play.games");
    add("com.android.chrome");
    add("com.google.android.apps.translate");
    add("com.google.android.gm");
    add("com.google.android.apps.maps");
    add("com.google.android.googlequicksearchbox");
    add("com.google.android.inputmethod.latin");
    add("com.google.android.apps.photos");
    add("com.google.android.apps.plus");
    add("com.google.android.apps.fitness");
    add("com.google.android.apps.assistant");
    add("com.fabby.android");
    add("com.waze");
    add("com.ridewith");
    add("com.google.android.apps.docs");
  }
}
