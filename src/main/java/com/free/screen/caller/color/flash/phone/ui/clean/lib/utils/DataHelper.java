package com.free.screen.caller.color.flash.phone.ui.clean.lib.utils;

import com.free.screen.caller.color.flash.phone.ui.clean.source.model.JunkType;

import java.util.ArrayList;

/**
 * Keeps the last scan result in memory so a reopened clean screen can replay it.
 */
public class DataHelper {
    private static final DataHelper sInstance = new DataHelper();
    private ArrayList<JunkType> mJunkTypeList;

    public static DataHelper getInstance() {
        return sInstance;
    }

    /**
     * Null when nothing is cached. With onlyFull, a cached list of fewer than six types counts as
     * no cache.
     */
    public ArrayList<JunkType> getJunkTypeList(boolean onlyFull) {
        if (mJunkTypeList == null || (onlyFull && mJunkTypeList.size() < 6)) {
            return null;
        }
        return mJunkTypeList;
    }

    public void setJunkTypeList(ArrayList<JunkType> junkTypeList) {
        mJunkTypeList = junkTypeList;
    }

    public void destroyJunkTypeList() {
        mJunkTypeList = null;
    }
}
