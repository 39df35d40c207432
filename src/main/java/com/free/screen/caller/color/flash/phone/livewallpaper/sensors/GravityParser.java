/*
 * Converts gravity readings into a roll and tilt pair in degrees, after remapping them to the
 * current screen rotation.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class GravityParser extends GenericParser {
    public Sensor[] getSensors() {
        return new Sensor[]{getSensorManager().getDefaultSensor(9)};
    }

    public GravityParser(Context context) {
        super(context);
    }

    public void reset() {
    }

    public double[] parse(SensorEvent sensorEvent) {
        float[] values = sensorEvent.values;
        float[] gravity = new float[3];
        remapForRotation(values, gravity);
        // The vector is scaled to unit length; a zero vector is left as it is, which avoids a
        // division by zero.
        double sqrt = Math.sqrt((double) (((gravity[0] * gravity[0]) + (gravity[1] * gravity[1])) + (gravity[2] * gravity[2])));
        if (sqrt != 0.0d) {
            gravity[0] = (float) (((double) gravity[0]) / sqrt);
            gravity[1] = (float) (((double) gravity[1]) / sqrt);
            gravity[2] = (float) (((double) gravity[2]) / sqrt);
        }
        double tilt;
        double roll;
        if (gravity[2] != 0.0f) {
            // Tilt follows x, with y weighted by 0.01 under the root; for normalized (0.6, 0, 0.8)
            // tilt is atan2(0.6, 0.8), about 36.9 degrees, and roll is atan2(0, 1), which is 0.
            tilt = Math.toDegrees(Math.atan2((double) gravity[0], Math.sqrt((gravity[2] * gravity[2]) + (gravity[1] * 0.01d * gravity[1]))));
            if (gravity[0] != 0.0f) {
                roll = Math.toDegrees(Math.atan2((double) gravity[1], Math.sqrt((gravity[0] * gravity[0]) + (gravity[2] * gravity[2]))));
            } else {
                roll = 0.0d;
            }
        } else {
            tilt = 0.0d;
            roll = 0.0d;
        }
        // Roll comes first, then tilt; a zero z gives 0 for both, and a zero x gives a roll of 0.
        return new double[]{roll, tilt};
    }
}
