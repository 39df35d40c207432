/*
 * Supplies one Confetto per call, using the caller's Random for any variation.
 */
package com.free.screen.caller.color.flash.phone.confetti;

import com.free.screen.caller.color.flash.phone.confetti.confetto.Confetto;

import java.util.Random;

public interface ConfettoGenerator {
    Confetto generateConfetto(Random random);
}
