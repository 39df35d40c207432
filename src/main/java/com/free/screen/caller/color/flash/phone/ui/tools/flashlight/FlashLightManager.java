/*
 * A process-wide singleton that turns the torch of the first camera reporting a flash on or off
 * through CameraManager. mState changes only after setTorchMode succeeds. Listeners then get the
 * new state, or an error code when no flash camera exists or the call throws. Listeners are copied
 * before each notification, so one can unregister itself inside its callback.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.flashlight;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the camera torch and tells its listeners about the state. Errors: 1 no camera with a
 * flash, 2 the camera refused the torch.
 */
public class FlashLightManager {
    public static final int ERROR_NO_FLASH = 1;
    public static final int ERROR_CAMERA = 2;

    private static FlashLightManager sInstance;
    private final CameraManager mCameraManager;
    private final List<FlashlightListener> mListeners = new ArrayList<>();
    /**
     * The last state this class set; torch changes made outside it are not reflected.
     */
    private boolean mState;

    private FlashLightManager(Context context) {
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Created lazily; synchronized so two threads cannot create two instances.
     */
    public static synchronized FlashLightManager getInstance() {
        if (sInstance == null) {
            sInstance = new FlashLightManager(LauncherApplication.getContext());
        }
        return sInstance;
    }

    public boolean getFlashLightState() {
        return mState;
    }

    public void startFlashLight(boolean on) {
        // The camera is looked up again on every call, not cached.
        String cameraId = getFlashCameraId();
        if (cameraId == null) {
            notifyError(ERROR_NO_FLASH);
            return;
        }
        try {
            mCameraManager.setTorchMode(cameraId, on);
            mState = on;
            for (FlashlightListener listener : new ArrayList<>(mListeners)) {
                listener.onFlashlightStateChanged(on);
            }
        } catch (Exception e) {
            notifyError(ERROR_CAMERA);
        }
    }

    public void killFlashLight() {
        // Does nothing when this class believes the torch is already off.
        if (mState) {
            startFlashLight(false);
        }
    }

    public void registerListener(FlashlightListener listener) {
        // Nulls and duplicates are ignored, so each listener is called once per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(FlashlightListener listener) {
        mListeners.remove(listener);
    }

    private String getFlashCameraId() {
        if (mCameraManager == null) {
            return null;
        }
        try {
            // The first id whose FLASH_INFO_AVAILABLE is true wins; a null value counts as no
            // flash.
            for (String id : mCameraManager.getCameraIdList()) {
                Boolean hasFlash = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    return id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void notifyError(int code) {
        for (FlashlightListener listener : new ArrayList<>(mListeners)) {
            listener.onFlashlightError(code);
        }
    }
}
