// Stand-in for SVGAPlayer's SVGAParser, written for this project: reads the stream and reports a video entity to the callback on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    /** Reads the whole stream; an empty or unreadable stream is reported as onError. */
    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        int size = -1;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = inputStream.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            size = out.size();
        } catch (IOException ignored) {
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        final int bytes = size;
        MAIN.post(() -> {
            if (bytes > 0) {
                callback.onComplete(new SVGAVideoEntity(cacheKey, bytes));
            } else {
                callback.onError();
            }
        });
    }
}
