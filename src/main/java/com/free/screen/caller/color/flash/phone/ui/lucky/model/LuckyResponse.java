/*
 * Gson model for the lucky-result reply. The JSON "data" object is mapped into a LuckyResultModel,
 * next to whatever BaseResponse carries.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky.model;

import com.free.screen.caller.color.flash.phone.data.network.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class LuckyResponse extends BaseResponse {

    /**
     * Gson leaves this null when the reply has no data key.
     */
    @SerializedName("data")
    private LuckyResultModel luckyResultModel;

    public LuckyResultModel getLuckyResultModel() {
        return luckyResultModel;
    }

    public void setLuckyResultModel(LuckyResultModel luckyResultModel) {
        this.luckyResultModel = luckyResultModel;
    }

    @Override
    public String toString() {
        return "LuckyResponse{" +
                "luckyResultModel=" + luckyResultModel +
                '}';
    }
}
