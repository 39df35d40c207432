// Stand-in for SVGAPlayer's SVGACallback, written for this project: the playback events the app overrides.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
