/*
 * Serializable Gson holder for the list of hot words. The reply's "hotwords" array maps onto the
 * list, which starts out empty.
 */
package com.free.screen.caller.color.flash.phone.data.model.hotword;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HotWordModel implements Serializable {

    @SerializedName("hotwords")
    private ArrayList<HotWord> hotWords;

    /**
     * Gson calls this no-argument constructor before it reads fields. When "hotwords" is missing
     * from the JSON, the getter therefore returns an empty list rather than null. A null passed to
     * setHotWords still replaces it.
     */
    public HotWordModel() {
        hotWords = new ArrayList<>();
    }

    public ArrayList<HotWord> getHotWords() {
        return hotWords;
    }

    public void setHotWords(ArrayList<HotWord> hotWords) {
        this.hotWords = hotWords;
    }

    @Override
    public String toString() {
        return "HotWordModel{" +
                "hotWords=" + hotWords +
                '}';
    }

}
