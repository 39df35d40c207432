/*
 * Holds process-wide static flags that any code can read and write directly, with no
 * synchronization. Every flag starts false except isPortrait, which starts true.
 */
package com.free.screen.caller.color.flash.phone.effect;

public class RuntimeConfig {
    public static boolean sLauncherInScrolling = false;
    public static boolean sLauncherInTouching = false;
    public static boolean sDirtyDrawingCacheByOritationChange = false;
    public static boolean sDirtyDrawingCacheByResettleDrawer = false;
    public static boolean sEnableCellLayoutFanEffectAntiAlias = false;
    public static boolean sDirtyDrawingCacheByTipUpdated = false;
    public static boolean sLowerPerformance = false;
    public static boolean isPortrait = true;
}
