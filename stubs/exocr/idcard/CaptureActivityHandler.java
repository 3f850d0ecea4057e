/* Stand-in for the exocr OCR engine SDK (not served): the scanner screen's handler. */
package exocr.idcard;

import android.hardware.Camera;
import android.os.Handler;

@SuppressWarnings("deprecation")
public class CaptureActivityHandler extends Handler {

    /** Focuses again so scanning can go on. */
    public void restartAutoFocus() {
        Camera camera = CameraManager.get().camera;
        if (camera != null) {
            camera.autoFocus(null);
        }
    }
}
