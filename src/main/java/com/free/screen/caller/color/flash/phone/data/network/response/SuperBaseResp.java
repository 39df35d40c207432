/*
 * Generic envelope. isOk compares code with 200, so an answer with no code (0) counts as a
 * failure.
 */
package com.free.screen.caller.color.flash.phone.data.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope whose payload sits under "data".
 */
public class SuperBaseResp<T> extends BaseResponse {
    @SerializedName("data")
    private T data;

    public boolean isOk() {
        return getCode() == 200;
    }

    public T getData() {
        return data;
    }
}
