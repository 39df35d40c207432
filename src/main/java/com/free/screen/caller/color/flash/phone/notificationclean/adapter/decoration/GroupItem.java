package com.free.screen.caller.color.flash.phone.notificationclean.adapter.decoration;

import java.util.HashMap;
import java.util.Map;

/**
 * A group of the notification list: the adapter position where it starts and its header data.
 */
public class GroupItem {
    private final int startPosition;
    private final Map<String, Object> mData = new HashMap<>();

    public GroupItem(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setData(String key, Object value) {
        mData.put(key, value);
    }

    public Object getData(String key) {
        return mData.get(key);
    }
}
