/*
 * Read-only wrapper for the ThemeCategory list under "data"; Gson sets the private field
 * reflectively, and getCategories returns that same list, or null if the key was absent.
 */
package com.free.screen.caller.color.flash.phone.data.network.response;

import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeCategory;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThemeCategoryResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<ThemeCategory> mCategories;

    public ArrayList<ThemeCategory> getCategories() {
        return mCategories;
    }
}
