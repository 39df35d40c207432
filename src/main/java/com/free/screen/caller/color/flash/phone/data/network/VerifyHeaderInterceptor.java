/*
 * OkHttp interceptor that adds four identifying headers to every outgoing request before passing
 * it on. These are a hash of the app's signing data, the package name, a fixed version code of 14,
 * and a fixed application name.
 */
package com.free.screen.caller.color.flash.phone.data.network;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class VerifyHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Context context = LauncherApplication.getContext();
        // This signature hash is recomputed on each request from the application context.
        String sign = AppUtils.makeMd5(AppUtils.getSign(context));
        String packageName = context.getPackageName();
        // addHeader appends values, so a request that already has one of these headers will carry
        // it twice rather than having it replaced.
        request = request.newBuilder()
                .addHeader("sign", sign)
                .addHeader("package-name", packageName)
                .addHeader("app-version-code", String.valueOf(14))
                .addHeader("application-name", "colorcalllauncher")
                .build();
        return chain.proceed(request);
    }
}
