package com.free.screen.caller.color.flash.phone.confetti;

/**
 * The point the confetti are emitted from.
 */
public class ConfettiSource {
    public final int x0;
    public final int y0;

    public ConfettiSource(int x, int y) {
        this.x0 = x;
        this.y0 = y;
    }
}
