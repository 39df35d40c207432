/*
 * Contract for deleting scanned junk. One call removes a single item. Another removes items from
 * grouped lists and reports per-file size, completion or failure through OnCleanJunkListListener.
 * clearSubscription cancels work still pending.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.lib.clean;

import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunk;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunkType;

import java.util.List;

public interface IClean {

    /**
     * clear all disposable
     */
    void clearSubscription();


    /**
     * clean single junk
     */
    void cleanSingleJunk(BaseJunk baseJunk);

    /**
     * clean junks
     */
    void cleanJunkList(List<BaseJunkType> baseJunkTypeList, OnCleanJunkListListener listener);


    /**
     * Progress and result callbacks for a list clean: the size of each deleted file, then either
     * success or failure.
     */
    interface OnCleanJunkListListener {
        void onCleanFileSize(long currentFileSize);

        void onCleanFileSuccess();

        void onCleanFileFailed();
    }
}
