// Stand-in for the weather SDK's IDataResult, written for this project: receives a request's status code and data (on a background thread).
package com.weathersdk.sdk.interf;

import android.content.Context;

public interface IDataResult<T> {
    void onResult(Context context, int code, T data);
}
