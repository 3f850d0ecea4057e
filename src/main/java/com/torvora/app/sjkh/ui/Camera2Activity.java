/*
 * Shows a camera preview on the layout's surface and takes one picture. The shutter button starts
 * takePicture, the callback writes the JPEG bytes and closes the screen with the outcome, and the
 * back label cancels. The camera is opened when the surface appears and released when it goes.
 */
package com.torvora.app.sjkh.ui;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.torvora.app.sjkh.R;
import com.torvora.app.sjkh.upload.Logger;

import java.io.FileOutputStream;
import java.io.IOException;

/** The ID photo screen: the back camera's preview; the shot is saved as JPEG to the extra "fileFullName". */
@SuppressWarnings("deprecation")
public class Camera2Activity extends Activity implements SurfaceHolder.Callback {
    /**
     * Null until the surface exists, after it is destroyed, or when opening failed; the shutter
     * does nothing then.
     */
    private Camera camera;
    private String fileFullName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crh_camera2);
        fileFullName = getIntent().getStringExtra("fileFullName");
        ((SurfaceView) findViewById(R.id.camera_surfaceview)).getHolder().addCallback(this);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.iv_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera != null) {
                    // Disabled so that a second tap can't start another capture while one is
                    // pending.
                    v.setEnabled(false);
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera c) {
                            save(data);
                        }
                    });
                }
            }
        });
    }

    private void save(byte[] jpeg) {
        try (FileOutputStream out = new FileOutputStream(fileFullName)) {
            out.write(jpeg);
            // RESULT_OK is set only after the bytes were written; a write error reports
            // RESULT_CANCELED, and the screen closes either way.
            setResult(RESULT_OK);
        } catch (IOException e) {
            Logger.error("cannot save photo to " + fileFullName);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() without an id opens the first back-facing camera.
            camera = Camera.open();
            // Turns the preview 90 degrees to suit a portrait screen; this does not rotate the
            // saved JPEG bytes.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Logger.error("camera: " + e);
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
