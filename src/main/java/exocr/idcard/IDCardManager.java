/*
 * Holds the one shared configuration and state object for the ID card scanning module. A caller
 * configures tip texts, colours, scan mode and card side, then calls recognize. That checks the
 * camera, resets the last result and starts CaptureActivity, passing the chosen side. The activity
 * registers itself through setmContext and later reports back through setResult, setSuccess,
 * onCardDectected and recoErrorWithWrongSide, which forward to the caller's DataCallBack. Any
 * method that touches callBack or activity needs recognize and setmContext to have run first, or
 * it fails with a NullPointerException.
 */
package exocr.idcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.view.View;

import exocr.engine.DataCallBack;
import exocr.engine.ViewEvent;
import exocr.exocrengine.EXIDCardResult;

/**
 * 身份证OCR的管理类，在SDK的身份证OCR模块中为核心类。<br>
 */
public class IDCardManager {

	/** 供程序内部使用的静态单例类 */
	private static class LazyHolder {
		/**
		 * The JVM builds the instance once, on the first getInstance call, when it loads this
		 * holder class.
		 */
		private static IDCardManager INSTANCE = new IDCardManager();
	}

	/** 用于保存app包名 */
	private static String packageName;

	/**
	 * These are the values accepted by setScanMode; scanMode defaults to ID_IMAGEMODE_HIGH.
	 */
	public static final int ID_IMAGEMODE_LOW = 0;
	public static final int ID_IMAGEMODE_MEDIUM = 1;
	public static final int ID_IMAGEMODE_HIGH = 2;

	/** 控制识别图片是否使用原始高分辨图（默认不使用） */
	private boolean photoRecUseOriginalImg = false;

	/**
	 * This is set only by recognize. onBack, onCardDectected and recoContinueWithSwitchSide
	 * dereference it, so they need recognize to have run first.
	 */
	private DataCallBack callBack;

	/** 引导视图 */
	private View mView = null;

	/**
	 * 设置识别模式
	 */
	private int scanMode = ID_IMAGEMODE_HIGH;

	/**
	 * 此次识别结果
	 */
	private static EXIDCardResult result;

	/**
	 * 私有构造函数，初始化识别结果
	 */
	private IDCardManager() {
		super();
		result = new EXIDCardResult();
	}

	public static IDCardManager getInstance() {
		return LazyHolder.INSTANCE;
	}

	boolean isPhotoRecUseOriginalImg() {
		return photoRecUseOriginalImg;
	}

	/**
	 * 设置图片识别使用原始的高分辨图还是简化后的低分辨图
	 * 
	 * @param photoRecUseOriginalImg
	 *            是否使用高分辨图
	 *            <p>
	 *            true: 使用原始高分辨图
	 *            <p>
	 *            false：使用简化后的低分辨率图（默认值）
	 */
	public void setPhotoRecUseOriginalImg(boolean photoRecUseOriginalImg) {
		this.photoRecUseOriginalImg = photoRecUseOriginalImg;
	}

	/**
	 * onCardDectected sets this to true for ViewEvent callbacks. stopRecognize and
	 * recoContinueWithSwitchSide clear it again.
	 */
	private boolean isStopReco = false;

	boolean isStopReco() {
		return isStopReco;
	}

	void setStopReco(boolean isStopReco) {
		this.isStopReco = isStopReco;
	}

	/** 扫描框颜色 */
	private int scanFrameColor = 0xff1a6cc7;

	/**
	 * The OR forces the alpha byte to full opacity. For example, setScanFrameColor(0x1a6cc7) gives
	 * 0x001a6cc7 | 0xff000000 = 0xff1a6cc7 here.
	 */
	int getScanFrameColor() {
		return scanFrameColor | 0xff000000;
	}

	/** 识别前提示字体大小 预设24 */
	private int tipTextSize = 24;
	/** 识别前提示文字内容（正面） */
	private String tipFrontRightText = "请将身份证放在屏幕中央，正面朝上";
	private String tipFrontErrorText = "检测到身份证背面，请将正面朝上";
	private String tipBackRightText = "请将身份证放在屏幕中央，背面朝上";
	private String tipBackErrorText = "检测到身份证正面，请将背面朝上";

	int getTipTextSize() {
		return tipTextSize;
	}

	String getTipFrontRightText() {
		return tipFrontRightText;
	}

	String getTipFrontErrorText() {
		return tipFrontErrorText;
	}

	/** 提示文字颜色 */
	private int tipRightColor = 0xff1a6cc7;
	/** 出错提示文字颜色 */
	private int tipErrorColor = 0xffff0000;

	int getTipRightColor() {
		return tipRightColor;
	}

	int getTipErrorColor() {
		return tipErrorColor;
	}

	String getTipBackRightText() {
		return tipBackRightText;
	}

	String getTipBackErrorText() {
		return tipBackErrorText;
	}

	/** 标识本次识别是否识别成功 */
	private boolean success = false;

	boolean isSuccess() {
		return success;
	}

	void setSuccess(boolean success) {
		this.success = success;
	}

	private boolean isShowPhoto = true;

	boolean isShowPhoto() {
		return isShowPhoto;
	}

	/** 是否显示logo（默认true显示） */
	private boolean isShowLogo = true;

	boolean isShowLogo() {
		return isShowLogo;
	}

	/**
	 * This writes the static field shared by every caller of getResult. recognize nulls it first,
	 * so getResult returns null until this runs.
	 */
	void setResult(EXIDCardResult result) {
		IDCardManager.result = result;
	}

	/** 用于记录身份证正反面 true为正面，false为反面 */
	private boolean isFront = true;

	public boolean isFront() {
		return isFront;
	}

	/**
	 * This is set by setmContext. openPhoto, stopRecognize and onCardDectected call into it, so it
	 * must be set before any of them runs.
	 */
	private CaptureActivity activity;

	/**
	 * 返回当前识别模式
	 * 
	 * @return 二代证识别模式
	 */
	public int getScanMode() {
		return scanMode;
	}

	/**
	 * 获取包名
	 * 
	 * @return 引擎SDK当前包名
	 */
	public static String getPackageName() {
		return packageName;
	}

	/**
	 * 获取用户自定义的引导层view对象，如无自定义返回null。
	 * 
	 * @return 引导层
	 */
	View getView() {
		return mView;
	}

	/**
	 * 硬件兼容性检测。防止部分设备调用摄像头失败
	 */
	public static boolean hardwareSupportCheck() {
		boolean hardwareSupported;
		Camera camera = null;
		try {
			// If open() or the parameter round trip throws, the method returns false; a camera
			// opened but failing on parameters is released too.
			camera = Camera.open();
			Camera.Parameters params;
			params = camera.getParameters();
			camera.setParameters(params);
			hardwareSupported = true;
		} catch (Exception e) {
			hardwareSupported = false;
		}
		// Camera.open threw before assignment, so there is nothing to release.
		if (camera == null) {
			return false;
		}
		camera.release();
		return hardwareSupported;
	}

	void onBack() {
		callBack.onBack();
	}

	/**
	 * 设置识别图片类型
	 * 
	 * @param scanMode
	 *            默认为ID_IMAGEMODE_HIGH高质量图
	 */
	public void setScanMode(int scanMode) {
		this.scanMode = scanMode;
	}

	/**
	 * 获取此次身份证识别结果
	 * 
	 * @return 本次识别所有结果缓存
	 */
	public EXIDCardResult getResult() {
		return result;
	}

	/**
	 * There are two outcomes. A ViewEvent callback keeps the capture screen open, pauses
	 * recognition and refocuses, so the caller can continue with recoContinueWithSwitchSide. Any
	 * other callback has the activity finished through stopRecognize before it is notified.
	 */
	void onCardDectected() {
		if (callBack instanceof ViewEvent) {
			Handler mHandler = activity.getHandler();
			isStopReco = true;// 检测到身份证后停止识别
			((CaptureActivityHandler) mHandler).restartAutoFocus();
			callBack.onCardDetected(success);
		} else {
			stopRecognize();
			callBack.onCardDetected(success);
		}
	}

	/**
	 * Only ViewEvent callbacks hear about a wrong card side; for any other callback this does
	 * nothing.
	 */
	void recoErrorWithWrongSide() {
		if (callBack instanceof ViewEvent) {
			((ViewEvent) callBack).recoErrorWithWrongSide();
		}
	}

	/**
	 * 设置资源所在包名
	 * 
	 * @param packageName
	 */
	public static void setPackageName(String packageName) {
		IDCardManager.packageName = packageName;
	}

	/**
	 * 设置引导层view对象。<br>
	 * 如果没有设置，引擎SDK将使用自带的默认引导层。
	 * 
	 * @param mView
	 */
	public void setView(View mView) {
		this.mView = mView;
	}

	/**
	 * 打开相册
	 */
	public void openPhoto() {
		activity.onPhotoBtnClickID();
	}

	/**
	 * 识别图片
	 * 
	 * @param photo
	 *            图片
	 * @return 识别结果
	 */
	public EXIDCardResult recPhoto(Bitmap photo) {
		// This runs on the given bitmap directly, with no camera, activity or callback involved.
		IDPhoto photoRec = new IDPhoto();
		return photoRec.photoRec(photo);
	}

	/**
	 * 停止识别
	 */
	public void stopRecognize() {
		// This clears the pause flag before closing the screen, so the next session does not start
		// paused.
		isStopReco = false;
		activity.finish();
	}

	/**
	 * 开关闪光灯
	 *
	 * @param flash
	 *            是否开灯
	 */
	public void setFlash(boolean flash) {
		if (flash) {
			CameraManager.get().enableFlashlight();
		} else {
			CameraManager.get().disableFlashlight();
		}
	}

	/**
	 * 设置上下文
	 */
	void setmContext(CaptureActivity activity) {
		// The application context is kept apart from the activity reference itself.
		this.activity = activity;
		mContext = activity.getApplicationContext();
	}

	/**
	 * 切换身份证正反面并继续识别
	 *
	 * @param front
	 *            true为正面 false为反面
	 */
	public void recoContinueWithSwitchSide(boolean front) {
		// This resumes recognition and switches the expected side. It requires callBack to be a
		// ViewEvent, or the cast throws.
		isStopReco = false;
		isFront = front;
		((ViewEvent) callBack).refreshScanViewByRecoContnueWithSwitchSide(front);
	}

	private Context mContext;

	/**
	 * 设置扫描框颜色
	 * 
	 * @param scanFrameColor
	 *            扫描框颜色
	 */
	public void setScanFrameColor(int scanFrameColor) {
		this.scanFrameColor = scanFrameColor;
	}

	/**
	 * 设置识别前提示字体大小
	 * 
	 * @param tipTextSize
	 *            字体大小（默认24）
	 */
	public void setTipTextSize(int tipTextSize) {
		this.tipTextSize = tipTextSize;
	}

	/**
	 * 设置识别前提示文字颜色（默认0xff1a6cc7）
	 * 
	 * @param tipRightColor
	 *            提示文字颜色
	 */
	public void setTipRightColor(int tipRightColor) {
		this.tipRightColor = tipRightColor;
	}

	/**
	 * 设置识别前错误提示字体颜色（默认红色）
	 * 
	 * @param tipErrorColor
	 *            错误提示字体颜色
	 */
	public void setTipErrorColor(int tipErrorColor) {
		this.tipErrorColor = tipErrorColor;
	}

	/**
	 * 设置是否是正面
	 *
	 * @param front
	 *            true为正面 false为反面
	 */
	public void setFront(boolean front) {
		isFront = front;
	}

	/**
	 * 识别前提示文字内容（正面）
	 * 
	 * @param tipFrontRightText
	 *            默认请将身份证放在屏幕中央，正面朝上
	 */
	public void setTipFrontRightText(String tipFrontRightText) {
		this.tipFrontRightText = tipFrontRightText;
	}

	/**
	 * 识别前翻转错误提示文字内容（正面）
	 * 
	 * @param tipFrontErrorText
	 *            默认检测到身份证背面，请将正面朝上
	 */
	public void setTipFrontErrorText(String tipFrontErrorText) {
		this.tipFrontErrorText = tipFrontErrorText;
	}

	/**
	 * 识别前提示文字内容（反面）
	 * 
	 * @param tipBackRightText
	 *            默认为请将身份证放在屏幕中央，背面朝上
	 */
	public void setTipBackRightText(String tipBackRightText) {
		this.tipBackRightText = tipBackRightText;
	}

	/**
	 * 识别前翻转错误提示文字内容（反面）
	 * 
	 * @param tipBackErrorText
	 *            默认检测到身份证正面，请将背面朝上
	 */
	public void setTipBackErrorText(String tipBackErrorText) {
		this.tipBackErrorText = tipBackErrorText;
	}

	/**
	 * 是否显示图片识别按钮，默认打开
	 * 
	 * @param isShowPhoto
	 *            true 显示 false 不显示
	 */
	public void setShowPhoto(boolean isShowPhoto) {
		this.isShowPhoto = isShowPhoto;
	}

	/**
	 * 是否显示logo，默认显示
	 * 
	 * @param isShowLogo
	 *            true 显示 false 不显示
	 */
	public void setShowLogo(boolean isShowLogo) {
		this.isShowLogo = isShowLogo;
	}

	/**
	 * 开始识别
	 *
	 * @param callback
	 *            回调函数
	 * @param context
	 *            上下文
	 */
	public void recognize(DataCallBack callback, Context context) {
		callBack = callback;
		// The result and success flag are reset so that nothing from an earlier session leaks into
		// this one.
		result = null;
		success = false;
		if (IDCardManager.hardwareSupportCheck()) {
			Intent intent = new Intent(context, CaptureActivity.class);
			// The chosen side is passed under the key "isFont"; CaptureActivity must read that
			// same key.
			intent.putExtra("isFont", isFront);
			context.startActivity(intent);
		} else {
			// If the camera check fails, no activity is started and only onCameraDenied is called.
			callback.onCameraDenied();
		}
	}
}
