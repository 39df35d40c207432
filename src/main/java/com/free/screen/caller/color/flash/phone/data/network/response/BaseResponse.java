package com.free.screen.caller.color.flash.phone.data.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope fields every server answer carries at its top level: {"code":200,"message":"..."}.
 */
public class BaseResponse implements Serializable {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
