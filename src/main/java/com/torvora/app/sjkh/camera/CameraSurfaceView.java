/*
 * Ties the shared CameraInterface to this view's surface. Creating the surface opens a camera, a
 * size change starts the preview with the surface's shape, and destroying the surface releases the
 * camera.
 */
package com.torvora.app.sjkh.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** The face camera's preview: the front camera through CameraInterface while the surface lives. */
@SuppressWarnings("deprecation")
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Falls back to camera 0 when none faces front; with several front cameras the loop keeps
        // the last one.
        int front = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                front = i;
            }
        }
        CameraInterface.getInstance().open(null, front);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Passes the long side over the short side, so 1920x1080 gives 1.78 in either orientation;
        // a zero height passes -1 instead.
        CameraInterface.getInstance().startPreview(holder, height == 0 ? -1 : (float) Math.max(width, height) / Math.min(width, height));
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraInterface.getInstance().release();
    }
}
