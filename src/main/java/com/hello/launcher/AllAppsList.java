package com.hello.launcher;

import java.util.ArrayList;

/**
 * Every installed app with a launcher activity.
 */
public class AllAppsList {
    public final ArrayList<AppInfo> data = new ArrayList<>(42);

    public void clear() {
        data.clear();
    }
}
