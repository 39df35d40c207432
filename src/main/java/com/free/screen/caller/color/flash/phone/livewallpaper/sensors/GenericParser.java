/*
 * Turns raw sensor events into values for the wallpaper. A subclass names the sensors it wants in
 * getSensors and converts each SensorEvent in parse, using remapForRotation to line readings up
 * with the screen. The constructor looks up the default display and the sensor manager, then calls
 * reset.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.WindowManager;

public abstract class GenericParser {
    private final Display display;
    private final SensorManager sensorManager;

    GenericParser(Context context) {
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // reset runs inside the base constructor, before any subclass field initializers or
        // constructor body, so an override must not rely on subclass fields being set.
        reset();
    }

    // Maps the sensor's x/y axes to the current screen rotation
    void remapForRotation(float[] values, float[] orientation) {
        // Each case is a quarter turn of the display; for rotation 1 and values (3, 4, z) the
        // result is (-4, 3, z). An unknown rotation leaves orientation[0] and orientation[1] as
        // they were.
        switch (this.display.getRotation()) {
            case 0:
                orientation[0] = values[0];
                orientation[1] = values[1];
                break;
            case 1:
                orientation[0] = -values[1];
                orientation[1] = values[0];
                break;
            case 2:
                orientation[0] = -values[0];
                orientation[1] = -values[1];
                break;
            case 3:
                orientation[0] = values[1];
                orientation[1] = -values[0];
                break;
            default:
                break;
        }
        orientation[2] = values[2];
        if (values.length > 3) {
            orientation[3] = values[3];
        }
    }

    SensorManager getSensorManager() {
        return this.sensorManager;
    }

    public abstract Sensor[] getSensors();

    public abstract double[] parse(SensorEvent sensorEvent);

    protected abstract void reset();
}
