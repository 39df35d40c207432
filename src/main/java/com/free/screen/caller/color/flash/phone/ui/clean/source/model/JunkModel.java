/*
 * Bundles both halves of one clean into a single object to pass along: the file junk groups and
 * the running apps.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.source.model;

import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;

import java.util.List;

/**
 * What one clean removes: the file groups and the running apps.
 */
public class JunkModel {
    /**
     * Both lists stay null until set, and the setters store them as given, with no null check.
     */
    private List<JunkType> fileJunks;
    private List<BoostItem> memoryJunks;

    public List<JunkType> getFileJunks() {
        return fileJunks;
    }

    public void setFileJunks(List<JunkType> fileJunks) {
        this.fileJunks = fileJunks;
    }

    public List<BoostItem> getMemoryJunks() {
        return memoryJunks;
    }

    public void setMemoryJunks(List<BoostItem> memoryJunks) {
        this.memoryJunks = memoryJunks;
    }
}
