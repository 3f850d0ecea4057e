/* Stand-in for the exocr OCR engine SDK (not served): the scanner's camera, for the torch. */
package exocr.idcard;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
public class CameraManager {
    private static final CameraManager instance = new CameraManager();
    Camera camera;

    public static CameraManager get() {
        return instance;
    }

    public void enableFlashlight() {
        torch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void disableFlashlight() {
        torch(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void torch(String mode) {
        if (camera != null) {
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(mode);
            camera.setParameters(p);
        }
    }
}
