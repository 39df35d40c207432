/*
 * Wraps one UpdateModel taken from the reply's "data" object; the setter lets code build or
 * replace it, and toString prints the model's own text form.
 */
package com.free.screen.caller.color.flash.phone.data.network.response;

import com.free.screen.caller.color.flash.phone.data.model.update.UpdateModel;
import com.google.gson.annotations.SerializedName;

public class UpdateResponse extends BaseResponse {
    @SerializedName("data")
    private UpdateModel model;

    public UpdateModel getModel() {
        return model;
    }

    public void setModel(UpdateModel model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return "UpdateBean{" +
                "model=" + model +
                '}';
    }

}
