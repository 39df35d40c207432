/*
 * Gson target for a hot-words reply: it inherits the shared response fields from BaseResponse and
 * maps the JSON "data" object onto a HotWordModel.
 */
package com.free.screen.caller.color.flash.phone.data.model.hotword;

import com.free.screen.caller.color.flash.phone.data.network.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ContentHotWordsResponse extends BaseResponse {

    /**
     * Gson fills this from the "data" key. It stays null when that key is absent or null in the
     * JSON.
     */
    @SerializedName("data")
    private HotWordModel hotWordModel;

    public HotWordModel getHotWordModel() {
        return hotWordModel;
    }

    public void setHotWordModel(HotWordModel hotWordModel) {
        this.hotWordModel = hotWordModel;
    }

    @Override
    public String toString() {
        return "ContentHotWordsResponse{" +
                "hotWordModel=" + hotWordModel +
                '}';
    }
}
