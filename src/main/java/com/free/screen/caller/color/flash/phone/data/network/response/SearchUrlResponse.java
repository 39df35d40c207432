/*
 * Exposes the single SearchUrlModel parsed from the reply's "data" key; there is no setter, so the
 * field is set only when Gson parses the reply.
 */
package com.free.screen.caller.color.flash.phone.data.network.response;

import com.free.screen.caller.color.flash.phone.data.model.hotword.SearchUrlModel;
import com.google.gson.annotations.SerializedName;

public class SearchUrlResponse extends BaseResponse {
    @SerializedName("data")
    private SearchUrlModel searchUrlModel;

    public SearchUrlModel getUrlModels() {
        return searchUrlModel;
    }

}
