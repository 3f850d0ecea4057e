/*
 * Full-screen front-camera capture screen that drives android.hardware.Camera directly. When the
 * preview surface is created it opens the front camera, starts a 640x480 portrait preview and
 * re-runs autofocus every 5 s. Tapping the shutter focuses once more, takes the picture, rotates
 * it and writes it as JPEG to the path from the intent, then finishes with RESULT_OK only if the
 * file was written. The previewing flag is the shared state: it gates the refocus loop, tells
 * surfaceDestroyed whether to stop the preview, and tells finish whether to replace the result
 * with RESULT_CANCELED.
 */
package com.torvora.app.sjkh.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvora.app.sjkh.R;
import com.torvora.app.sjkh.upload.AppRestarter;
import com.torvora.app.sjkh.upload.Logger;
import www.cfzq.com.android_ljj.util.StatusBarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍摄人脸
 */
@SuppressWarnings("deprecation")
public class FaceCameraOldActivity extends Activity {

	Camera camera;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	ImageView takeButton;
	TextView backButton;
	boolean previewing = false;
	
	private static String fileFullNameKey = "fileFullName";
	private String fileFullName;//保存路径文件路径
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		//去掉Activity上面的状态栏 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);    
		setContentView(R.layout.face_camera_old);
		StatusBarUtil.setStatusBarColor(FaceCameraOldActivity.this, this.getResources().getColor(R.color.theme_color));
		
		fileFullName=getIntent().getExtras().getString(fileFullNameKey);
		
		initViews();
	}

	/**
	 * 初始化 View
	 */
	private void initViews(){
		surfaceView=(SurfaceView)findViewById(R.id.camera_surfaceview);
		takeButton=(ImageView)findViewById(R.id.iv_take);
		backButton=(TextView)findViewById(R.id.tv_back);
		
		takeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takeButton.setClickable(false);
				capture(v);
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel(v);
			}
		});
		
		// Older Android versions need the push-buffers surface type for a camera preview; later
		// ones ignore it.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (camera != null) {
					if (previewing)
						camera.stopPreview();
					camera.release();
					camera = null;
					previewing = false;
				}
			}
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					openCamera();
				} catch (Exception e) {
					e.printStackTrace();
					Logger.error("相机初始化失败...");
					AppRestarter.showMessage(FaceCameraOldActivity.this,"您未允许系统访问您的相机，视频操作无法继续进行，请到手机设置中打开相关设置进行视频");
				}
			}
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}
		});
	}

	@SuppressLint("NewApi")
	private void openCamera() {
		// Scans every camera index and opens the one reporting front facing; a failed open is only
		// logged.
		if (!previewing) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			int numCamera = Camera.getNumberOfCameras();
			for (int i = 0; i < numCamera; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == (Camera.CameraInfo.CAMERA_FACING_FRONT)) {
					try {
						camera = Camera.open(i);
					} catch (RuntimeException e) {
						Logger.error("Camera failed to open: " + e.getLocalizedMessage());
					}
				}
			}
			// 保持肖像模式
			camera.setDisplayOrientation(90);
		}

		if (!previewing && camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(640, 480);
			parameters.setPictureFormat(PixelFormat.JPEG);
			// Sets the driver-level JPEG quality of 80 for the captured frame; the saved file is
			// re-encoded at quality 100 below.
			parameters.set("jpeg-quality", 80);
			parameters.setPictureSize(640, 480);
			try {
				camera.setParameters(parameters);
				camera.setPreviewDisplay(surfaceHolder);
			} catch (IOException e) {
				e.printStackTrace();
			}
			camera.startPreview();
			previewing = true;

			// Starts the repeating focus cycle driven by focusCallback.
			camera.autoFocus(focusCallback);
		}
	}
	
	Camera.AutoFocusCallback focusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// Each completed focus schedules the next one 5000 ms later. The loop stops once
			// previewing is false or the camera has been released.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (previewing && FaceCameraOldActivity.this.camera != null) {
						FaceCameraOldActivity.this.camera.autoFocus(focusCallback);
					}
				}
			}, 5000);
		}
	};

	Camera.AutoFocusCallback captureFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// Once the capture focus finishes, only the JPEG callback is registered, so
			// pictureCallback receives the compressed image bytes.
			if (FaceCameraOldActivity.this.camera != null) {
				FaceCameraOldActivity.this.camera.takePicture(null, null, pictureCallback);
			}
		}
	};

	/**
	 * 保存照片
	 */
	Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			File faceCameraFile=new File(fileFullName);
			boolean saved = false;
			try {
				faceCameraFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(faceCameraFile);
				// The width and height names are swapped, but they are passed back swapped, so the
				// copy covers the whole bitmap. A 640x480 picture is copied as 640x480, and
				// rotating it by 270 degrees gives a 480x640 portrait image.
				int width = bitmap.getHeight();
				int height = bitmap.getWidth();
				Matrix matrix = new Matrix();
				matrix.postRotate(270);
				Bitmap transBmp = Bitmap.createBitmap(bitmap, 0, 0, height, width, matrix, true);
				transBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				saved = true;
			} catch (IOException e) {
				e.printStackTrace();
				Logger.error("拍照后保存图片出错，目录["+fileFullName+"]");
			}

			if (camera != null) {
				camera.stopPreview();
			}
			
			// previewing is already false from capture, so the overridden finish keeps this result
			// instead of replacing it with RESULT_CANCELED.
			setResult(saved ? RESULT_OK : RESULT_CANCELED);
			finish();
		}
	};

	public void capture(View v) {
		if (camera != null) {
			// Clearing previewing first stops the 5 s refocus loop from issuing another autofocus
			// while the capture focus is running.
			previewing = false;
			if (camera != null) {
				camera.autoFocus(captureFocusCallback);
			}
		}
	}

	public void cancel(View v) {
		if (camera != null) {
			camera.stopPreview();
		}
		// Clearing previewing here lets finish skip its own stop-preview step and keep
		// RESULT_CANCELED as set.
		previewing = false;
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void finish() {
		// Covers finishing by any other path while the preview is still live, such as the back
		// key: the preview is stopped and the result is forced to RESULT_CANCELED.
		if (previewing) {
			if (camera != null) {
				camera.stopPreview();
			}
			previewing = false;
			setResult(RESULT_CANCELED);
		}
		super.finish();
	}
}
