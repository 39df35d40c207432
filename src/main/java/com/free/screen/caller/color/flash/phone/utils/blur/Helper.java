/*
 * Returns true when any argument is zero; with no arguments the loop never runs, so the result is
 * false.
 */
package com.free.screen.caller.color.flash.phone.utils.blur;

public class Helper {

    public static boolean hasZero(int... args) {
        for (int arg : args) {
            if (arg == 0) return true;
        }
        return false;
    }
}
