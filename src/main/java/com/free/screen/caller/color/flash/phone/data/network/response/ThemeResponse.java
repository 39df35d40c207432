/*
 * Holds the ThemeModel list that Gson reads from the "data" key, with a getter, a setter and a
 * toString that prints the list.
 */
package com.free.screen.caller.color.flash.phone.data.network.response;

import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThemeResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<ThemeModel> mThemes;

    /**
     * Explicit no-argument constructor, which Gson can call to create the response before it fills
     * the fields.
     */
    public ThemeResponse() {
    }

    public ArrayList<ThemeModel> getThemes() {
        return mThemes;
    }

    public void setThemes(ArrayList<ThemeModel> themes) {
        mThemes = themes;
    }

    @Override
    public String toString() {
        return "ThemeResponse{" +
                "mThemes=" + mThemes +
                '}';
    }
}
