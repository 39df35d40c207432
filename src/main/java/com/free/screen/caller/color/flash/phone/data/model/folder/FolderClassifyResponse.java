/*
 * Gson reads the category list from "data". Each category in turn keeps its package names under
 * its own "data" key.
 */
package com.free.screen.caller.color.flash.phone.data.model.folder;

import com.free.screen.caller.color.flash.phone.data.network.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Server folder classification: one entry per category, each listing the package names in it.
 */
public class FolderClassifyResponse extends BaseResponse {
    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Both fields stay null when their keys are absent, so callers must check before iterating.
     */
    public static class Data {
        @SerializedName("name")
        private String name;

        @SerializedName("data")
        private List<String> data;

        public String getName() {
            return name;
        }

        public List<String> getData() {
            return data;
        }
    }
}
