/*
 * Shows a full-screen camera preview with an overlay that outlines detected faces, and takes a
 * photo to the path given in the launching intent. All timed work goes through one CameraHandler.
 * Resuming posts message 1 after 1.5 s to start face detection on the shared CameraInterface
 * camera. The take button posts message 4 after 0.5 s to shoot and stop detection, message 0
 * passes a face array to the FaceView, and message 3 finishes with RESULT_OK. Pausing cancels a
 * pending start and stops detection, and destroying drops every queued message.
 */
package com.torvora.app.sjkh.ui;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvora.app.sjkh.R;
import com.torvora.app.sjkh.camera.CameraInterface;
import com.torvora.app.sjkh.camera.CameraSurfaceView;
import com.torvora.app.sjkh.camera.FaceDetectResultSender;
import www.cfzq.com.android_ljj.util.StatusBarUtil;

import java.lang.ref.WeakReference;

public class FaceCameraActivity extends Activity {

	CameraSurfaceView cameraSurfaceView=null;
	FaceView faceView;
	ImageView takeButton;
	TextView backButton;
	float unsetValue = -1f;
	
	private static String fileFullNameKey = "fileFullName";
	private String fileFullName;//保存路径文件路径
	
	private CameraHandler cameraHandler = null;
	FaceDetectResultSender faceDetectionListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		//去掉Activity上面的状态栏 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.face_camera);
		StatusBarUtil.setStatusBarColor(FaceCameraActivity.this, this.getResources().getColor(R.color.theme_color));
		findViews();
		setListeners();
		// 创建用于进行人脸检测的监听器
		cameraHandler = new CameraHandler(this);
		// The detection listener and the FaceView are given the same handler whose message codes
		// this activity handles.
		faceDetectionListener = new FaceDetectResultSender(getApplicationContext(),
				cameraHandler);
		faceView.setHandler(cameraHandler);
		// Turns off any detection still running on the shared camera and clears the overlay before
		// onResume schedules a fresh start.
		stopFaceDetection();
	}
	
	private void findViews(){
		cameraSurfaceView = (CameraSurfaceView)findViewById(R.id.camera_surfaceview);
		faceView = (FaceView) findViewById(R.id.face_view);
		backButton = (TextView) findViewById(R.id.tv_back);
		takeButton = (ImageView)findViewById(R.id.iv_take);
	}
	
	private void setListeners(){
		// Target path for the photo, read from the intent extra keyed by fileFullNameKey and
		// passed unchanged to CameraInterface.takePicture.
		fileFullName=getIntent().getExtras().getString(fileFullNameKey);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			//退出
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		//拍照
		takeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the button keeps repeated taps from queuing several message 4
				// captures.
				takeButton.setClickable(false);
				cameraHandler.sendEmptyMessageDelayed(4,500);
			}
		});
	}
	
	/**
	 * 快门
	 */
	private void takePicture(){
		CameraInterface.getInstance().takePicture(cameraHandler,fileFullName);
	}
	
	/**
	 * 开启人脸检测
	 */
	private void startFaceDetection() {
		Camera.Parameters params = CameraInterface.getInstance().getParameters();
		// Detection runs only when the camera parameters are available and report support for at
		// least one face; otherwise the call does nothing.
		if (params != null && params.getMaxNumDetectedFaces() > 0) {
			if (faceView != null) {
				faceView.clearFaces();
				faceView.setVisibility(View.VISIBLE);
			}
			CameraInterface.getInstance().getCamera()
					.setFaceDetectionListener(faceDetectionListener);
			CameraInterface.getInstance().getCamera().startFaceDetection();
		}
	}

	/**
	 * 停止人脸检测
	 */
	private void stopFaceDetection() {
		Camera.Parameters params = CameraInterface.getInstance().getParameters();
		if (params != null && params.getMaxNumDetectedFaces() > 0) {
			CameraInterface.getInstance().getCamera().setFaceDetectionListener(null);
			CameraInterface.getInstance().getCamera().stopFaceDetection();
			faceView.clearFaces();
		}
	}

	/**
	 * Static with a weak reference, so delayed messages still in the queue do not keep a finished
	 * activity from being collected.
	 */
	private static class CameraHandler extends Handler {

		WeakReference<FaceCameraActivity> activityRef;

		public CameraHandler(FaceCameraActivity activity) {
			activityRef = new WeakReference<FaceCameraActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 人脸检测结果
			case 0:
				// Message 0 must carry a Camera.Face array in obj, which the overlay then redraws.
				Camera.Face[] faces = (Camera.Face[]) msg.obj;
				activityRef.get().faceView.setFaces(faces);
				break;
			// 准备开启人脸检测
			case 1:
				activityRef.get().startFaceDetection();
				break;
			case 3:
				activityRef.get().setResult(Activity.RESULT_OK);
				activityRef.get().finish();
				break;
			case 4:
				activityRef.get().takePicture();
				// Detection is stopped right after the capture request, which also clears the face
				// rectangles from the overlay.
				activityRef.get().stopFaceDetection();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(cameraHandler!=null){
			cameraHandler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Removing message 1 keeps a start scheduled in onResume from firing after the activity
		// has paused.
		cameraHandler.removeMessages(1);
		stopFaceDetection();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Detection starts 1.5 s after each resume; a pause before then cancels it.
		cameraHandler.sendEmptyMessageDelayed(1, 1500);
	}

}
