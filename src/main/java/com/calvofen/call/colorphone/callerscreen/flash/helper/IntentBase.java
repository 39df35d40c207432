/*
 * Starts the given activity class with a plain explicit intent from the given context.
 */
package com.calvofen.call.colorphone.callerscreen.flash.helper;

import android.content.Context;
import android.content.Intent;

public class IntentBase {

    public static void startActivity(Context self, Class<?> clz) {
        self.startActivity(new Intent(self, clz));
    }
}
