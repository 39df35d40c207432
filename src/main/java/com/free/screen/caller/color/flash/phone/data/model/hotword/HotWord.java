/*
 * Holds one hot search word read from the "word" key. In this class only toString reads it.
 */
package com.free.screen.caller.color.flash.phone.data.model.hotword;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotWord implements Serializable {
    @SerializedName("word")
    private String word;

    @Override
    public String toString() {
        return "HotWord{" +
                "word='" + word + '\'' +
                '}';
    }
}
