/*
 * Keeps one shared wrapper around the legacy android.hardware.Camera that opens a device,
 * configures and starts a JPEG preview, and takes a delayed still picture. The expected order is
 * open, then startPreview, then takePicture, with release closing the device and clearing the
 * preview state. The camera, previewing, handler and savePath fields are shared between these
 * calls and the capture callback. A finished capture is rotated, written to savePath, and reported
 * back to the caller's Handler as a message carrying the file path.
 */
package com.torvora.app.sjkh.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.torvora.app.sjkh.common.BranchInfoStore;
import com.torvora.app.sjkh.upload.CameraConfigurator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraInterface {
    /**
     * Created lazily by getInstance, which is synchronized so two threads calling it first at the
     * same moment still get one object.
     */
    private static CameraInterface instance;

    private Camera camera;
    private Handler handler;
    /**
     * Set by startPreview and cleared by release and by a finished capture; takePicture schedules
     * nothing unless this is true.
     */
    private boolean previewing = false;
    private Parameters parameters;
    /**
     * Written by each takePicture call and read later in pictureCallback, so a capture always uses
     * the handler and path from the latest call.
     */
    private String savePath;
    /**
     * Minus one means no preview has been configured; startPreview stores the requested ratio and
     * release resets it.
     */
    private float aspectRatio = -1;
    private int cameraId = -1;
    private boolean initialized=false;


    private CameraInterface() {
    }

    public static synchronized CameraInterface getInstance() {
        if (instance == null) {
            instance = new CameraInterface();
        }
        return instance;
    }

    /**
     * The callback runs on the calling thread right after Camera.open returns; if open throws,
     * neither cameraId nor the callback is touched.
     */
    public void open(OpenCallback openCallback, int cameraId) {
        Log.i("CameraInterface", "Camera open....");

        camera = Camera.open(cameraId);
        this.cameraId=cameraId;

        if (openCallback != null) {
            openCallback.onOpened();
        }
    }


    /**
     * If a preview is already running, it is stopped first, then reconfigured and restarted.
     * Parameters are all built
     * before the single setParameters call, because the device applies them only then.
     */
    public void startPreview(SurfaceHolder holder, float aspectRatio) {
        Log.i("CameraInterface", "doStartPreview...");
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }
        if (camera != null) {
            parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            //获取最佳像素
            Camera.Size size;
            // The same aspectRatio and the value 800 go to both size pickers, so the saved photo
            // and the on-screen preview are chosen for the same shape.
            CameraConfigurator.getInstance().setupFlash(parameters);
            CameraConfigurator.getInstance().setupFocus(parameters);
            size = CameraConfigurator.getInstance().getBestPictureSize(parameters.getSupportedPictureSizes(), aspectRatio, 800);
            parameters.setPictureSize(size.width, size.height);
            size = CameraConfigurator.getInstance().getBestPreviewSize(parameters.getSupportedPreviewSizes(), aspectRatio, 800);
            parameters.setPreviewSize(size.width, size.height);
            // The display rotation affects only what is shown, not the JPEG bytes, which is why
            // pictureCallback rotates the decoded image itself.
            camera.setDisplayOrientation(90);
            CameraConfigurator.getInstance().setupPreviewFps(parameters);

            // Runs after setupFocus, so on devices that support continuous video focus this mode
            // replaces whatever the configurator chose.
            if (parameters.getSupportedFocusModes().contains(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            camera.setParameters(parameters);
            try {
                // An IOException here is only printed, and previewing is still set to true below.
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }

            previewing = true;

            this.aspectRatio = aspectRatio;

            // Read back from the device so the logged sizes are the ones it actually accepted.
            parameters = camera.getParameters();
            Log.i("CameraInterface", "最终设置:PreviewSize--With = " + parameters.getPreviewSize().width
                    + "Height = " + parameters.getPreviewSize().height);
            Log.i("CameraInterface", "最终设置:PictureSize--With = " + parameters.getPictureSize().width
                    + "Height = " + parameters.getPictureSize().height);
        }
    }

    /**
     * Once camera is null, startPreview and takePicture do nothing, and a second release call is a
     * no-op.
     */
    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
            aspectRatio = -1;
            camera.release();
            camera = null;
        }
    }


    /**
     * Runs when the JPEG is ready: decodes it, rotates it, writes it at quality 100 to savePath,
     * stops the preview, then notifies the handler.
     */
    PictureCallback pictureCallback = new PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);


            File file = new File(savePath);
            try {
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);

                int w = bm.getWidth();
                int h = bm.getHeight();
                Matrix matrix = new Matrix();
                // A 1600x1200 capture becomes 1200x1600 after this rotation, because width and
                // height swap.
                matrix.postRotate(270);
                bm = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);

                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                BranchInfoStore.log("拍照后保存图片出错，目录[" + savePath + "]");
            }
            // Failures here are swallowed so that the completion message is still sent.
            try {
                CameraInterface.this.camera.stopFaceDetection();
                CameraInterface.this.camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            previewing = false;
            // Sent 300 ms later with what=3 and the absolute path, even when saving failed, so the
            // receiver cannot rely on the file existing.
            Message message = Message.obtain();
            message.what = 3;
            message.obj = file.getAbsolutePath();
            handler.sendMessageDelayed(message, 300);
        }
    };

    /**
     * Capture starts 1000 ms later on the given handler's thread; if the preview is not running,
     * or if takePicture throws, no message ever arrives.
     */
    public void takePicture(final Handler handler, String savePath) {
        this.handler = handler;
        this.savePath = savePath;
        if (previewing && null != camera) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {

                    }
                }
            }, 1000);
        }
    }

    public interface OpenCallback {
        public void onOpened();
    }

    /**
     * Refreshes the cached parameters from the device, and returns null when no camera is open.
     */
    public Parameters getParameters() {
        if (camera != null) {
            parameters = camera.getParameters();
            return parameters;
        }
        return null;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }
}
