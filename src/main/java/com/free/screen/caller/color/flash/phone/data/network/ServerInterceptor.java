package com.free.screen.caller.color.flash.phone.data.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one server setting: when the system property SERVER_PROPERTY is set (e.g.
 * http://127.0.0.1:8080), every request of a client with this interceptor goes to that scheme,
 * host and port, keeping its path and query.
 */
public class ServerInterceptor implements Interceptor {

    public static final String SERVER_PROPERTY = "app.server";

    /**
     * The url moved to the server named by SERVER_PROPERTY, or unchanged when it is not set.
     */
    public static HttpUrl toServer(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (target == null) return url;
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(toServer(request.url())).build());
    }
}
