package com.free.screen.caller.color.flash.phone.ui.clean.lib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A junk group: its type (0 app system cache, 1 app cache folders, 2 residual files, 3 memory,
 * 4 APK files, 5 temp files) and its entries.
 */
public class BaseJunkType {
    protected int junkType;
    protected List<BaseJunk> baseJunkList = new ArrayList<>();

    public int getJunkType() {
        return junkType;
    }

    public List<BaseJunk> getBaseJunkList() {
        return baseJunkList;
    }
}
