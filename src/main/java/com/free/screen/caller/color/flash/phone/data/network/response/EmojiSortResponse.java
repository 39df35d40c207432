/*
 * Wraps the "data" array of EmojiSortModel entries from the server reply; Gson fills the field
 * directly through the annotation, and the list stays null if the reply has no "data" key.
 */
package com.free.screen.caller.color.flash.phone.data.network.response;

import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmojiSortResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<EmojiSortModel> mEmojiSorts;

    public ArrayList<EmojiSortModel> getEmojiSorts() {
        return mEmojiSorts;
    }

    public void setEmojiSorts(ArrayList<EmojiSortModel> emojiSorts) {
        mEmojiSorts = emojiSorts;
    }

    @Override
    public String toString() {
        return "EmojiSortResponse{" +
                "mEmojiSorts=" + mEmojiSorts +
                '}';
    }
}
