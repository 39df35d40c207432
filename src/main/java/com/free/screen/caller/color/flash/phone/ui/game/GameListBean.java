package com.free.screen.caller.color.flash.phone.ui.game;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One web game of the games config. type 1 plays in the JS-bridge web view; user > 0 marks games
 * hidden from natural users. resId is set only on local tiles (e.g. the lucky draw), which are not
 * web games.
 */
public class GameListBean implements Serializable, MultiItemEntity {
    public static final int ITEM_TYPE_GAME = 1;

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("jump_url")
    private String jumpUrl;
    @SerializedName("type")
    private int type;
    @SerializedName("user")
    private int user;
    private int resId;

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getType() {
        return type;
    }

    public int getUser() {
        return user;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_GAME;
    }
}
