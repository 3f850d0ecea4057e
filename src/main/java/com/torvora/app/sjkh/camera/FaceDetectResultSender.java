/*
 * Passes the camera's face detection results to a Handler as a message with what=0 and the Face
 * array as obj. A null array is only logged and not sent, while an empty array is still delivered
 * to the handler.
 */
package com.torvora.app.sjkh.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class FaceDetectResultSender implements android.hardware.Camera.FaceDetectionListener {
    private Context context;
    private Handler handler;
    
    public FaceDetectResultSender(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
    
    public void onFaceDetection(android.hardware.Camera.Face[] faces, android.hardware.Camera camera){
        Log.i("GoogleFaceDetect", "onFaceDetection...");
        if (null != faces) {
            Log.i("GoogleFaceDetect", "faces is "+faces.toString());
            Message message = this.handler.obtainMessage();
            message.what = 0;
            message.obj = faces;
            message.sendToTarget();
        }
    }
}
