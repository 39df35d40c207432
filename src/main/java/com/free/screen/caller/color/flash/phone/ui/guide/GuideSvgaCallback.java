/*
 * Dismisses the unread-messages guide dialog 1.5 seconds after its success animation finishes, by
 * posting to that dialog's shared handler; the pause, repeat and step callbacks do nothing.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import com.opensource.svgaplayer.SVGACallback;

class GuideSvgaCallback implements SVGACallback {
    final UnreadMessagesGuideDialog guideDialog;

    GuideSvgaCallback(UnreadMessagesGuideDialog guideDialog) {
        this.guideDialog = guideDialog;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        guideDialog.mHandler.postDelayed(() -> {
            guideDialog.dismiss();
        }, 1500);
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }
}
