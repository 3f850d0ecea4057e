/*
 * Draws green outlines for detected camera faces on top of this ImageView. Callers push a face
 * array with setFaces or reset it with clearFaces, and either call triggers a redraw. onDraw then
 * maps each face rectangle into view coordinates through a matrix prepared for the current camera
 * and view size.
 */
package com.torvora.app.sjkh.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torvora.app.sjkh.camera.CameraInterface;
import com.torvora.app.sjkh.upload.BitmapUtils;

public class FaceView extends ImageView {

	private Camera.Face[] faces;
	private Paint facePaint;
	private Matrix matrix = new Matrix();
	private RectF faceRect = new RectF();
	private Drawable drawable = null;
	private Handler handler;
	private Context context;

	public FaceView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		this.context = context;
	}

	public void setFaces(Camera.Face[] faces) {
		this.faces = faces;
		invalidate();
	}

	public void clearFaces() {
		faces = null;
		invalidate();
	}

	/**
	 * 设置Handler
	 * 
	 * @param handler
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no faces the method returns before super.onDraw, so nothing is drawn, including the
		// view's own image.
		if (faces == null || faces.length < 1) {
			return;
		}
		// 前置摄像头需要镜像
		boolean mirror = (CameraInterface.getInstance().getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT);
		BitmapUtils.prepareMatrix(matrix, mirror, 90, getWidth(), getHeight());
		canvas.save();
		matrix.postRotate(0);
		canvas.rotate(0);
		for (int i = 0; i < faces.length; i++) {
			faceRect.set(faces[i].rect);
			// Camera.Face rects use the driver's -1000 to 1000 range, so each one is copied into
			// faceRect and mapped through the prepared matrix before it is drawn.
			matrix.mapRect(faceRect);
			canvas.drawRect(faceRect, facePaint);
		}
		canvas.restore();
		super.onDraw(canvas);
	}

	private void initPaint() {
		facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		facePaint.setColor(Color.GREEN);
		facePaint.setStyle(Paint.Style.STROKE);
		facePaint.setStrokeWidth(5f);
		// An alpha of 180 out of 255 leaves the 5 px stroke partly see-through.
		facePaint.setAlpha(180);
	}

}
