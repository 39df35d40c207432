/*
 * Describes one emoji category parsed by Gson; most string getters turn a missing value into "".
 * The class also carries localType, which has no @SerializedName key and is read and written
 * through getType() and setType(). needAds() combines three sources: the subscription flag from
 * SubscriptionData, the per-id unlock record in DevicePrefHelper, and the server's vip flag.
 */
package com.free.screen.caller.color.flash.phone.data.model.diy;

import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmojiSortModel implements Serializable {

    @SerializedName("em_cat_id")
    private int id;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("head_image_url")
    private String headerImageUrl;

    @SerializedName("author")
    private String author;

    @SerializedName("title")
    private String title;

    @SerializedName("is_ad")
    private int is_ad;

    @SerializedName("descrip")
    private String descrip;

    @SerializedName("rotate_image_url")
    private String rotate_image_url;

    /**
     * Read by needAds(), which treats only the value 1 as paid content. There is no setter, so it
     * changes only through deserialization.
     */
    @SerializedName("vip")
    private int vip;
    /**
     * 自定义的类型
     */
    private int localType;

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public int getType() {
        return localType;
    }

    public void setType(int type) {
        this.localType = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl == null ? "" : headerImageUrl;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    public String getAuthor() {
        return author == null ? "" : author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }

    public String getRotate_image_url() {
        return rotate_image_url == null ? "" : rotate_image_url;
    }

    public void setRotate_image_url(String rotate_image_url) {
        this.rotate_image_url = rotate_image_url;
    }

    public int getVip() {
      return vip;
    }

    /**
     * Leaves out descrip, rotate_image_url, vip and localType, so log output does not show vip,
     * the field that needAds() reads.
     */
    @Override
    public String toString() {
        return "EmojiSortModel{" +
                "id=" + id +
                ", imageUrl='" + imageUrl + '\'' +
                ", headerImageUrl='" + headerImageUrl + '\'' +
                ", author='" + author + '\'' +
                ", title='" + title + '\'' +
                ", is_ad=" + is_ad +
                '}';
    }

    /**
     * True only when all three hold: the user is not subscribed, this category's id (as a string)
     * is not recorded as unlocked, and vip equals 1. Example: id 12, vip 1, no subscription and
     * "12" not unlocked gives true. Unlocking "12" or subscribing makes it false, and vip 0 is
     * always false.
     */
    public boolean needAds() {
      return !SubscriptionData.isSubscription()
          && !DevicePrefHelper.isEmojiUnlocked(String.valueOf(id))
          && getVip() == 1;
    }
}
