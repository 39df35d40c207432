/*
 * Adds to BaseJunkType the label and icon tables indexed by type code, a loaded flag and two size
 * fields. It keeps the group check box and its entries in step, so the group state is computed
 * from the entries instead of being trusted.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.source.model;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunk;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunkType;

import java.util.ArrayList;
import java.util.List;

/**
 * A junk group of the clean screen. The group check box is tri-state: getChecked is true when
 * every entry is checked, false when none is and null when some are; setting true or false
 * checks or unchecks every entry.
 */
public class JunkType extends BaseJunkType {
    /**
     * Both arrays are indexed by junkType, so each needs an entry for every type code 0 to 5, in
     * the same order.
     */
    public static final int[] JUNK_TYPE_STRINGS = {
            R.string.junk_type_system_cache,
            R.string.junk_type_app_cache,
            R.string.junk_type_residual,
            R.string.junk_type_memory,
            R.string.junk_type_apk,
            R.string.junk_type_temp};
    public static final int[] JUNK_TYPE_DRAWABLES = {
            R.drawable.ic_clean_junk,
            R.drawable.clean_default_folder_ic,
            R.drawable.clean_default_folder_ic,
            R.drawable.ic_boost,
            R.drawable.clean_default_file_ic,
            R.drawable.clean_default_file_ic};

    /**
     * Boxed so that null can stand for the mixed state; it starts true, so new groups start
     * checked.
     */
    private Boolean checked = true;
    private boolean loaded;
    private long junkTypeSize;
    private long tempJunkSize;

    public void setJunkType(int junkType) {
        this.junkType = junkType;
    }

    public void setBaseJunkList(List<BaseJunk> baseJunkList) {
        // A null list becomes an empty one, so the check methods never see null. The stored state
        // is then pushed onto the new entries unless it is the mixed null.
        this.baseJunkList = baseJunkList != null ? baseJunkList : new ArrayList<BaseJunk>();
        if (checked != null) {
            setChecked(checked);
        }
    }

    public Boolean getChecked() {
        // With no entries the answer comes from the field, so an empty group keeps whatever state
        // was last set.
        if (baseJunkList.isEmpty()) {
            return checked;
        }
        int count = 0;
        for (BaseJunk junk : baseJunkList) {
            if (junk.isChecked()) {
                count++;
            }
        }
        if (count == 0) {
            return false;
        }
        // For example, 3 of 3 checked gives true and 1 of 3 gives null.
        return count == baseJunkList.size() ? Boolean.TRUE : null;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
        // Null only records the mixed state and leaves every entry as it is.
        if (checked == null) {
            return;
        }
        for (BaseJunk junk : baseJunkList) {
            junk.setChecked(checked);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public long getJunkTypeSize() {
        return junkTypeSize;
    }

    public void setJunkTypeSize(long junkTypeSize) {
        this.junkTypeSize = junkTypeSize;
    }

    public long getTempJunkSize() {
        return tempJunkSize;
    }

    public void setTempJunkSize(long tempJunkSize) {
        this.tempJunkSize = tempJunkSize;
    }
}
