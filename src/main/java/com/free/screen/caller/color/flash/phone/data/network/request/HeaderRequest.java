/*
 * Builds a header map for network requests: setAppId stores the id under the "appId" key and
 * returns this for chaining, and getOptions hands out the live map itself.
 */
package com.free.screen.caller.color.flash.phone.data.network.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HeaderRequest implements Serializable {


    @SerializedName("appId")
    public static final String APP_ID = "appId";


    protected Map<String, Object> map;

    public HeaderRequest() {
        this.map = new HashMap<>();
    }

    public HeaderRequest setAppId(String appId) {
        map.put(APP_ID, appId);
        return this;
    }

    public Map<String, Object> getOptions() {
        return map;
    }
}
