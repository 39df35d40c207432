/*
 * Wrapper holding a list of themes under data; getData returns null if nothing set it.
 */
package com.calvofen.call.colorphone.callerscreen.flash.data.entity;

import java.io.Serializable;
import java.util.List;

public class FlashListEntity implements Serializable {

    private List<FlashEntity> data;

    public List<FlashEntity> getData() {
        return data;
    }
}
