/*
 * Supplies confetti pieces by picking a uniformly random bitmap from a held list for each one.
 */
package com.free.screen.caller.color.flash.phone.ui.finger;

import android.graphics.Bitmap;

import com.free.screen.caller.color.flash.phone.confetti.ConfettoGenerator;
import com.free.screen.caller.color.flash.phone.confetti.confetto.BitmapConfetto;
import com.free.screen.caller.color.flash.phone.confetti.confetto.Confetto;

import java.util.List;
import java.util.Random;

public class BitmapConfettoGenerator implements ConfettoGenerator {

        private List<Bitmap> allPossibleConfetti;

        public BitmapConfettoGenerator(List<Bitmap> allPossibleConfetti) {
            this.allPossibleConfetti = allPossibleConfetti;
        }

        @Override
        public Confetto generateConfetto(Random random) {
            int numConfetti = allPossibleConfetti.size();
            // An empty list makes nextInt(0) throw IllegalArgumentException.
            Bitmap confetto = allPossibleConfetti.get(random.nextInt(numConfetti));
            return new BitmapConfetto(confetto);
        }
    }
