/*
 * Hot words answer. The "data" object is read into a HotWordModel, which stays null when the key
 * is missing.
 */
package com.free.screen.caller.color.flash.phone.data.network.response;

import com.free.screen.caller.color.flash.phone.data.model.hotword.HotWordModel;
import com.google.gson.annotations.SerializedName;

public class HotWordsResponse extends BaseResponse {
    @SerializedName("data")
    private HotWordModel mHotWordModel;

    public HotWordModel getHotWordModel() {
        return mHotWordModel;
    }
}
