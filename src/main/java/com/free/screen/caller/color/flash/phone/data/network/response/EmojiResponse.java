/*
 * Carries the emoji list found under the response's "data" key, deserialized by Gson into
 * EmojiModel items; the list is null when that key is absent.
 */
package com.free.screen.caller.color.flash.phone.data.network.response;

import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmojiResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<EmojiModel> mEmojis;

    public ArrayList<EmojiModel> getEmojis() {
        return mEmojis;
    }

    public void setEmojis(ArrayList<EmojiModel> emojis) {
        mEmojis = emojis;
    }

    @Override
    public String toString() {
        return "EmojiResponse{" +
                "mEmojis=" + mEmojis +
                '}';
    }
}
