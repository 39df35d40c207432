/*
 * Shows or hides the legacy menu key through window APIs reached by reflection. On API 22 and up
 * it first calls Window.setNeedsMenuKey with the matching set-true or set-false value. Then, as on
 * API 14 and up, it also adds or clears FLAG_NEEDS_MENU_KEY. If the reflective call fails, the
 * flag path also runs as its fallback, so it may run twice; that only repeats the same bit change.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NavigationMenuUtils {

    public static void showNavigationMenuKey(Window window, boolean need) {
        if (need) {
            // Both checks run, not else-if: on API 22 and up the reflective call and the flag
            // change are applied together.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                showNavigationLollipopMR1(window);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                showNavigationIceCreamSandwich(window);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                hideNavigationLollipopMR1(window);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                hideNavigationIceCreamSandwich(window);
            }
        }
    }

    private static void showNavigationLollipopMR1(Window window) {
        try {
            // getDeclaredMethod finds the method only if Window declares it itself; setAccessible
            // allows the call when the method is not public.
            Method method = Window.class.getDeclaredMethod("setNeedsMenuKey", int.class);
            method.setAccessible(true);
            Field field = WindowManager.LayoutParams.class.getField("NEEDS_MENU_SET_TRUE");
            // The field is static, so it is read with a null instance.
            int value = field.getInt(null);
            method.invoke(window, value);
        } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException e) {
            // Any of these reflection failures falls back to toggling the window flag.
            showNavigationIceCreamSandwich(window);
        }
    }

    private static void showNavigationIceCreamSandwich(Window window) {
        try {
            Field field = WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY");
            int value = field.getInt(null);
            // Adds the flag value read by reflection; a missing field leaves the window unchanged
            // and only prints the trace.
            window.addFlags(value);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    private static void hideNavigationLollipopMR1(Window window) {
        try {
            Method method = Window.class.getDeclaredMethod("setNeedsMenuKey", int.class);
            method.setAccessible(true);
            // Same as the show path, but with the value that turns the menu key off.
            Field field = WindowManager.LayoutParams.class.getField("NEEDS_MENU_SET_FALSE");
            int value = field.getInt(null);
            method.invoke(window, value);
        } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException e) {
            hideNavigationIceCreamSandwich(window);
        }
    }

    private static void hideNavigationIceCreamSandwich(Window window) {
        try {
            Field field = WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY");
            int value = field.getInt(null);
            // Clears the flag that showNavigationIceCreamSandwich adds.
            window.clearFlags(value);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
