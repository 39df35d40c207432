/*
 * Holds the games config response as parsed by Gson, with the recommended and hot lists under
 * those JSON keys; a missing key leaves its list null, which callers check.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GameResponse implements Serializable {
    @SerializedName("recommend")
    private ArrayList<GameListBean> recommend;

    @SerializedName("hot")
    private ArrayList<GameListBean> hot;

    public ArrayList<GameListBean> getRecommend() {
        return recommend;
    }

    public ArrayList<GameListBean> getHot() {
        return hot;
    }
}
