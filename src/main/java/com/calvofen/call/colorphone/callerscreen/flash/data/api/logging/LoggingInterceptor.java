/*
 * OkHttp interceptor set up through its Builder. Each request is rebuilt with the builder's
 * headers, then its query parameters, and then passed on. When logging is on and the level is not
 * NONE, it logs the method and URL before proceeding, and afterwards the status code, the same
 * line and the elapsed milliseconds. Log calls run on the builder's executor if one is set,
 * otherwise on the calling thread.
 */
package com.calvofen.call.colorphone.callerscreen.flash.data.api.logging;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the builder's headers and query parameters to every request and, when loggable, logs the
 * request line and the response status through LogHelper.
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * The builder itself is kept, so setters called on it after build still change this
     * interceptor.
     */
    private final Builder mBuilder;

    private LoggingInterceptor(Builder builder) {
        mBuilder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!mBuilder.headers.isEmpty()) {
            Request.Builder requestBuilder = request.newBuilder();
            for (Map.Entry<String, String> header : mBuilder.headers.entrySet()) {
                // addHeader keeps any same-named header already on the request, so both values are
                // sent.
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
            request = requestBuilder.build();
        }
        if (!mBuilder.queries.isEmpty()) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            for (Map.Entry<String, String> query : mBuilder.queries.entrySet()) {
                // Parameters are appended after any already in the URL, in insertion order, and
                // HttpUrl encodes them.
                urlBuilder.addQueryParameter(query.getKey(), query.getValue());
            }
            request = request.newBuilder().url(urlBuilder.build()).build();
        }
        // With logging off, the added headers and queries are still sent.
        if (!mBuilder.loggable || mBuilder.level == Level.NONE) {
            return chain.proceed(request);
        }
        // The logged URL already includes the added query parameters.
        final String requestLine = request.method() + " " + request.url();
        log(mBuilder.requestTag, requestLine);
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Converts nanoseconds to milliseconds, truncating: 2,500,000 ns logs as 2ms.
        final long tookMs = (System.nanoTime() - start) / 1000000L;
        log(mBuilder.responseTag, response.code() + " " + requestLine + " (" + tookMs + "ms)");
        return response;
    }

    private void log(final String tag, final String msg) {
        // With an executor, LogHelper runs on the executor's thread rather than the one making the
        // request.
        if (mBuilder.executor != null) {
            mBuilder.executor.execute(new Runnable() {
                @Override
                public void run() {
                    LogHelper.log(mBuilder.type, tag, msg, mBuilder.isLogHackEnable);
                }
            });
        } else {
            LogHelper.log(mBuilder.type, tag, msg, mBuilder.isLogHackEnable);
        }
    }

    public static class Builder {
        private boolean loggable;
        /**
         * BASIC by default, so loggable(true) alone turns logging on.
         */
        private Level level = Level.BASIC;
        /**
         * Passed unchanged to LogHelper.log as its first argument.
         */
        private int type = 4;
        private String requestTag = "Request";
        private String responseTag = "Response";
        private boolean isLogHackEnable;
        private Executor executor;
        /**
         * LinkedHashMap keeps insertion order; a repeated name replaces the earlier value.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> queries = new LinkedHashMap<>();

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder enableAndroidStudio_v3_LogsHack(boolean enable) {
            this.isLogHackEnable = enable;
            return this;
        }

        public Builder addQueryParam(String name, String value) {
            queries.put(name, value);
            return this;
        }

        public Builder executor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
