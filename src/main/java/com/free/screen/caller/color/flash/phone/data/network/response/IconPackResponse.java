/*
 * Icon pack list answer. Gson builds an IconPackModel for each element of "data", and the list is
 * null when the key is absent.
 */
package com.free.screen.caller.color.flash.phone.data.network.response;

import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IconPackResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<IconPackModel> mIconPackModels;

    public ArrayList<IconPackModel> getIconPackModels() {
        return mIconPackModels;
    }
}
