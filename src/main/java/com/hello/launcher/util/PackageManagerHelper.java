/*
 * Builds an intent that opens an app's details page through the market URI scheme, passing the
 * package name as the id query parameter.
 */
package com.hello.launcher.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Package manager utilities.
 */
public class PackageManagerHelper {

    public static Intent getMarketIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW)
                .setData(new Uri.Builder()
                        .scheme("market")
                        .authority("details")
                        .appendQueryParameter("id", packageName)
                        .build());
    }
}
