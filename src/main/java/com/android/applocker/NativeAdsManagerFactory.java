package com.android.applocker;

import android.content.Context;

public interface NativeAdsManagerFactory {

    NativeAdsManager create(Context context, String[] placementIDs);
}
