package com.calvofen.call.colorphone.callerscreen.flash.data.api.logging;

class LogHelper {

    /**
     * Alternating these prefixes makes consecutive tags differ.
     */
    private static String[] prefix = {". ", " ."};

    private static int index = 0;

    /**
     * Static helper only; constructing an instance always throws.
     */
    protected LogHelper() {
        throw new UnsupportedOperationException();
    }

    /**
     * logging for debug; type 4 logs at INFO, any other type at WARNING.
     */
    static void log(int type, String tag, String msg, boolean enableAndroidStudio_v3_LogsHack) {

        if (enableAndroidStudio_v3_LogsHack) {
            tag = getFinalTag(tag);
        }

        java.util.logging.Logger logger = java.util.logging
                .Logger.getLogger(enableAndroidStudio_v3_LogsHack ? tag : tag);

        if (type != 4) {
            logger.log(java.util.logging.Level.WARNING, msg);
        } else {
            logger.log(java.util.logging.Level.INFO, msg);
        }
    }


    private static String getFinalTag(String tag) {
        // The index is static and unsynchronized, so concurrent callers may get the same prefix.
        index ^= 1; // this trick just makes sure we flip between 0 and 1.

        tag = prefix[index] + tag;

        return tag;
    }


}
