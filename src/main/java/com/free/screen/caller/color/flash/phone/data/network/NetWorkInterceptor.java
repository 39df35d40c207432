/*
 * OkHttp interceptor that unwraps a JSON envelope. When the reply has a "code" of 200, the body
 * passed on becomes just the string form of its "data" value. Empty bodies, bodies without "code"
 * and other codes are passed on with their original text.
 */
package com.free.screen.caller.color.flash.phone.data.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkInterceptor implements Interceptor {

    private final String RESPONSE_CODE = "code";
    private final String RESPONSE_MESSAGE = "message";
    private final String RESPONSE_DATA = "data";
    private final int RESPONSE_CODE_SUCCESS = 200;

    @Override
    public Response intercept(Chain chain) throws IOException {
        //拦截
        Request request = chain.request();
        Response response = chain.proceed(request);
        MediaType mediaType = response.body().contentType();
        // string() reads the body once and consumes it, so every return path below has to build a
        // new ResponseBody from the text it read.
        String content = response.body().string();
        if (TextUtils.isEmpty(content)) { //没有数据
            return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
        }
        try {
            JSONObject json = new JSONObject(content);
            // With no "code" key the reply is treated as not wrapped and forwarded unchanged.
            if (!json.has(RESPONSE_CODE)) { //没有【code】字段
                return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
            }
            int code = (int) json.get(RESPONSE_CODE);
            String msg = (String) json.get(RESPONSE_MESSAGE);
            if (code != RESPONSE_CODE_SUCCESS) { //有【code】字段，data域操作失败
                return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
            }
            //data域正常情况
            Object data = json.get(RESPONSE_DATA);
            // data.toString() turns a nested JSONObject or JSONArray back into JSON text, so
            // downstream converters parse only the inner payload.
            ResponseBody responseBody = ResponseBody.create(mediaType, data.toString());
            return response.newBuilder().body(responseBody).build();
        } catch (JSONException e) {
            e.printStackTrace();
            // JSON parse failures are rethrown as IOException so they reach callers as a failed
            // request, not as an unchecked crash.
            throw new IOException(e.getMessage());
        } finally {
            response.close();
        }
    }
}
