/*
 * Turns the camera flash torch on or off through one lazily created shared instance. The camera
 * parameters and a flash-available flag are kept in static fields, so later calls reuse them.
 * setTorch opens the camera and reads its parameters only once. If the reported flash mode is
 * null, it marks flash as unavailable, and every later call then returns without touching the
 * camera.
 */
package io.dcloud.feature.camera;

import android.hardware.Camera;
import android.os.Build;

final public class CameraController {
    private static CameraController instance=null;
    static final int sdkVersion;
    private static boolean flashAvailable = true;
    private static Camera.Parameters cameraParameters = null;

    static {
        // If the SDK string does not parse, this fallback of 10000 is kept, so the API-level check
        // in setTorch passes.
        int version = 10000;

        try {
            version = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {}
        sdkVersion = version;
    }
    
    public static CameraController getInstance() {
        if (null == CameraController.instance) {
            CameraController.instance = new CameraController();
        }
        return CameraController.instance;
    }
    
    /**
     * Does nothing below API 5 (Eclair, which added the torch flash mode) or once flashAvailable is false.
     */
    public void setTorch(boolean enabled) {
        // Torch mode only works if flash is available
        if (CameraController.sdkVersion < Build.VERSION_CODES.ECLAIR || !CameraController.flashAvailable) {
        } else {
            // Any exception from opening or configuring the camera is swallowed, so setTorch never
            // throws.
            try {
                Camera camera = Camera.open();
                // Parameters are fetched only on the first successful call, and later calls reuse
                // the cached object.
                if (null == CameraController.cameraParameters) {
                    CameraController.cameraParameters = camera.getParameters();
                }
                if(null != CameraController.cameraParameters.getFlashMode()) {
                    if (enabled) {
                        CameraController.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(CameraController.cameraParameters);
                    } else {
                        CameraController.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(CameraController.cameraParameters);
                    }                    
                } else {
                    // A null flash mode is taken to mean there is no flash, and because nothing
                    // resets the flag, torch requests stop here for good.
                    CameraController.flashAvailable = false;
                 }
             } catch (Exception e) {
             }
        }
    }

}
