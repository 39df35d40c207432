/*
 * Holds the ad configuration returned by the server and parsed by Gson: separate AdsConfigModel
 * settings for organic and non-organic installs, a list of whitelisted app entries and an integer
 * switch, each exposed through a plain getter and setter pair.
 */
package com.free.screen.caller.color.flash.phone.data.network.response;

import com.free.screen.caller.color.flash.phone.data.model.ads.AdsConfigModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdsConfigResponse extends BaseResponse {
    @SerializedName("organic")
    private AdsConfigModel organicConfig;
    /**
     * The JSON key contains a hyphen, which cannot be a Java field name, so the annotation maps it
     * explicitly.
     */
    @SerializedName("non-organic")
    private AdsConfigModel nonOrganicConfig;
    @SerializedName("white_list_app")
    private ArrayList<String> whiteListApp;
    /**
     * An int rather than a boolean; when the key is missing from the JSON it keeps Java's default
     * of 0.
     */
    @SerializedName("all_app_ad_always")
    private int all_app_ad_always;

    public AdsConfigModel getOrganicConfig() {
        return organicConfig;
    }

    public void setOrganicConfig(AdsConfigModel organicConfig) {
        this.organicConfig = organicConfig;
    }

    public AdsConfigModel getNonOrganicConfig() {
        return nonOrganicConfig;
    }

    public void setNonOrganicConfig(AdsConfigModel nonOrganicConfig) {
        this.nonOrganicConfig = nonOrganicConfig;
    }

    public ArrayList<String> getWhiteListApp() {
        return whiteListApp;
    }

    public void setWhiteListApp(ArrayList<String> whiteListApp) {
        this.whiteListApp = whiteListApp;
    }

    public int getAllAppAdAlways() {
        return all_app_ad_always;
    }

    public void setAllAppAdAlways(int all_app_ad_always) {
        this.all_app_ad_always = all_app_ad_always;
    }

    @Override
    public String toString() {
        return "AdsConfigResponse{" +
                "organicConfig=" + organicConfig +
                ", nonOrganicConfig=" + nonOrganicConfig +
                '}';
    }

}
