/*
 * Callbacks reporting a download's progress by URL, its completion with a serializable result, or
 * an error message.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import java.io.Serializable;

/**
 * Description: 下载进度监听器
 */

public interface OnProgressListener {
    int STATE_PROGRESS = 1;
    int STATE_COMPLETE = 2;
    int STATE_ERROR = 3;

    void onProgressUpdate(String url, int progress);

    void onProgressComplete(Serializable data);

    void onProgressError(String error);

}
