/*
 * Wraps the rotate_images and cat_1 arrays of one JSON response. Both getters return a fresh empty
 * list when the key was absent, so callers can iterate without null checks.
 */
package com.free.screen.caller.color.flash.phone.data.model.diy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EmojiSortContainerModel implements Serializable {


    @SerializedName("rotate_images")
    private ArrayList<String> rotate_images;

    @SerializedName("cat_1")
    private ArrayList<EmojiSortModel> cat_1;

    public ArrayList<String> getRotate_images() {
        // The empty list is not stored in the field, so items added to it are lost and the next
        // call returns another new list.
        if (rotate_images == null) {
            return new ArrayList<>();
        }
        return rotate_images;
    }

    public void setRotate_images(ArrayList<String> rotate_images) {
        this.rotate_images = rotate_images;
    }

    public ArrayList<EmojiSortModel> getCat_1() {
        // Same null fallback as getRotate_images(): a missing cat_1 yields a new, unsaved empty
        // list.
        if (cat_1 == null) {
            return new ArrayList<>();
        }
        return cat_1;
    }

    public void setCat_1(ArrayList<EmojiSortModel> cat_1) {
        this.cat_1 = cat_1;
    }
}
