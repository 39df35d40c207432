/*
 * Callbacks for torch state changes and FlashLightManager error codes.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.flashlight;

public interface FlashlightListener {
    void onFlashlightError(int errorCode);

    void onFlashlightStateChanged(boolean isOn);
}
