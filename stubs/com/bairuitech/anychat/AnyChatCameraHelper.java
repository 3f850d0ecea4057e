/*
 * Stand-in for the AnyChat video SDK (not served): its local camera, on the device's cameras
 * (android.hardware.Camera; Robolectric's camera shadow under tests).
 */
package com.bairuitech.anychat;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

@SuppressWarnings("deprecation")
public class AnyChatCameraHelper implements SurfaceHolder.Callback {
    public int selected = 0;
    private Context context;

    public void SetContext(Context context) {
        this.context = context;
    }

    public int GetCameraNumber() {
        return Camera.getNumberOfCameras();
    }

    /** Selects camera index (0 back, 1 front on most devices). */
    public void SelectVideoCapture(int index) {
        if (index >= 0 && index < GetCameraNumber()) {
            selected = index;
        }
    }

    /** Selects the camera facing the given way (Camera.CameraInfo.CAMERA_FACING_*). */
    public void SelectCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < GetCameraNumber(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                selected = i;
            }
        }
    }

    public void SwitchCamera() {
        if (GetCameraNumber() > 1) {
            selected = (selected + 1) % GetCameraNumber();
        }
    }

    /**
     * The surface callbacks are empty here, so no camera is opened or previewed, whereas AnyChat's
     * helper runs the camera preview on this surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
