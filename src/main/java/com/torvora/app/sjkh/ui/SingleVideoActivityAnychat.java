/*
 * Records a single-party video of the user reading on-screen text through the AnyChat SDK, then
 * uploads the file. Startup is a chain of SDK callbacks. onCreate configures the SDK and connects,
 * OnAnyChatConnectMessage logs in, OnAnyChatLoginMessage enters the room, and
 * OnAnyChatEnterRoomMessage opens the camera and microphone and shows the start button. The start
 * button then follows the shared recordState: 0 starts recording, 1 stops it after five seconds,
 * and 2 asks to upload. OnAnyChatRecordEvent sets state 2 and stores the recorded file path.
 * Upload results come back through the base-class callbacks, which retry, offer another attempt or
 * close the activity.
 */
package com.torvora.app.sjkh.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Menu;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatRecordEvent;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.bairuitech.demo.ConfigEntity;
import com.bairuitech.demo.ConfigService;
import com.torvora.app.sjkh.R;
import com.torvora.app.sjkh.upload.BitmapUtils;
import com.torvora.app.sjkh.upload.FileUploader;
import com.torvora.app.sjkh.upload.Logger;
import www.cfzq.com.android_ljj.util.StatusBarUtil;
import com.torvora.app.sjkh.base.BaseFileUploadCallbackActivity;

import java.io.File;
import java.util.HashMap;

/**
 * 单向视频组件
 */
@SuppressLint("NewApi")
public class SingleVideoActivityAnychat extends BaseFileUploadCallbackActivity implements AnyChatBaseEvent, AnyChatRecordEvent, AnyChatVideoCallEvent {
	/**
	 * Connection, room and upload settings are static and are read during onCreate and the upload
	 * calls, so they must hold their values before this activity is created.
	 */
	public static String serverAddress = "";// ip
	public static int serverPort = 8906;// ip的端口号
	public static int roomId = 8906;// 房间Id
	// 上传文件
	public static String fileRoot = "";
	public static String fileDir = "";
	public static String uploadFolder = "";
	public static String uploadFileName = "";
	//上传地址
	public static String uploadUrl = "";
	/**
	 * Filled by OnAnyChatSnapShotEvent for the snapshot taken when recording starts; being static,
	 * the value stays on the class after the activity finishes.
	 */
	public static String snapshotToken = "";

	public AnyChatCoreSDK anyChatSdk;
	// 开始时间（毫秒）
	private long recordStartTime = 0;
	// 录制到的视频文件路径
	private String recordedFilePath = "";
	// 当前所处录制状态：0(未录制),1(正在录制),2(已经录制)
	private int recordState = -1;
	// 录制标志
	private int recordFlags = 2051;
	private SurfaceView 	surfaceView;
	private Chronometer 	recordTimer;
	private ImageView 	startButton;
	private ImageView 	timeBackground;
	private ImageView 	promptImage;
	private ImageView 	overturnButton;
	private TextView 	textView;
	private TextView 	linkText;
	private TextView 	reRecordText;

	/**
	 * Set to this in onCreate and used only to show and dismiss the upload progress dialog.
	 */
	private SingleVideoActivityAnychat instance ;

	private FileUploader uploader;
	/**
	 * Text segments to read aloud, each worth five seconds of recording time; bindViews replaces a
	 * null or empty array with one placeholder segment.
	 */
	public static String[] pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 保持常亮
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.svideo_activity_anychat);
		StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.theme_color));
		Logger.log(">>>>>>>>>>>>>> 启动单向视频>>>>>>>>>>>>>>>>>");
		// initSdk must come before bindViews, because bindViews asks the SDK for the camera mode
		// and capture devices through anyChatSdk.
		initSdk();
		bindViews();
		uploader=new FileUploader(this);
		if(instance==null) {
			instance = this;
		}
	}

	/**
	 * Returns early if the SDK handle already exists, so a second call neither re-registers events
	 * nor reconnects.
	 */
	private void initSdk() {
		if (anyChatSdk != null) {
			return;
		}

		anyChatSdk = AnyChatCoreSDK.getInstance(this);
		anyChatSdk.SetBaseEvent(this);
		anyChatSdk.SetRecordSnapShotEvent(this);
		// Handlers are registered before InitSDK, and connectServer runs last, so every option is
		// set before the connection begins.
		anyChatSdk.InitSDK(android.os.Build.VERSION.SDK_INT, 0);
		applySdkOptions();
		// 传感器初始化
		anyChatSdk.mSensorHelper.InitSensor(this);
		AnyChatCoreSDK.mCameraHelper.SetContext(this);
		// 录像保存路径
		AnyChatCoreSDK.SetSDKOptionString(12, Environment.getExternalStorageDirectory()+"/sjkh/Recording/");
		AnyChatCoreSDK.SetSDKOptionInt(140,
				0);
		// 图片保存路径
		AnyChatCoreSDK.SetSDKOptionString(
				13, Environment.getExternalStorageDirectory()+"/sjkh/Photo/");
		connectServer();
	}

	private void bindViews() {
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView_anychat);
		promptImage = (ImageView) findViewById(R.id.imageView_video_prompt);
		timeBackground = (ImageView) findViewById(R.id.imageView_timebg);
		startButton = (ImageView) findViewById(R.id.imageView_start);
		overturnButton = (ImageView) findViewById(R.id.imageView_overturn);
		recordTimer = (Chronometer) findViewById(R.id.chronometer1);
		reRecordText = (TextView) findViewById(R.id.textView_reRecord);
		linkText = (TextView) findViewById(R.id.textView_link);
		textView = (TextView) findViewById(R.id.video_one_textView1);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView_anychat);

		//设置要阅读的文字并且计算阅读的时长
		String txt = "";
		// After this replacement pages.length is at least one, so the timer label and the
		// auto-stop limit are never zero.
		if (pages == null || pages.length == 0) {
			pages = new String[1];
			pages[0] = "无阅读文字";
		}
		// The label shows the total allowed time: with three pages it reads 15秒计时, and the tick
		// listener below stops recording at 15000 ms.
		recordTimer.setFormat(pages.length*5 + "秒计时：%s");
		for (String page : pages) {
			txt = txt + page;
		}
		textView.setText(txt);
		startButton.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// recordState starts at -1, so taps do nothing until OnAnyChatEnterRoomMessage
				// sets it to 0; in state 1 a tap before five seconds on the timer is ignored.
				if (recordState == 0) {
					startRecording();
				} else if (recordState == 1) {
					// 判断是否已经录制到5秒
					if (SystemClock.elapsedRealtime() - recordTimer.getBase() >= 5000) {
						stopRecording();
					}
				} else if (recordState == 2) {
					showUploadConfirm();
				}
			}
		});
		overturnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With option 95 equal to 3 the camera helper switches cameras. Otherwise the
				// first capture device whose name differs from the current one is chosen, and the
				// local camera is closed and reopened around the selection.
				if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
					AnyChatCoreSDK.mCameraHelper.SwitchCamera();
				} else {
					String[] mVideoCaptrues = anyChatSdk.EnumVideoCapture();
					String curCapture = anyChatSdk.GetCurVideoCapture();
					for (int i = 0; i < mVideoCaptrues.length; i++) {
						if (!curCapture.equals(mVideoCaptrues[i])) {
							anyChatSdk.UserCameraControl(-1, 0);
							anyChatSdk.SelectVideoCapture(mVideoCaptrues[i]);
							anyChatSdk.UserCameraControl(-1, 1);
							break;
						}
					}
				}
			}
		});
		// 录制计时器
		recordTimer
				.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onChronometerTick(Chronometer chronometer) {
						// 判断是否已经录制到每段文字5秒的总时长
						if (SystemClock.elapsedRealtime()
								- chronometer.getBase() >= pages.length*5*1000) {
							stopRecording();
						}
						// 每过五秒，计时起点向后推进五秒
						if (SystemClock.elapsedRealtime() - recordStartTime >= 5000) {
							recordStartTime = recordStartTime + 5000;
						}
					}
				});

		reRecordText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-recording goes straight to startRecording; recordedFilePath is replaced when
				// the next record event arrives.
				reRecordText.setVisibility(View.GONE);
				startRecording();//重新录制
			}
		});
		// With option 95 equal to 3 the camera helper receives the surface holder callbacks, and
		// when more than one camera exists index 1 is chosen.
		if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
			surfaceView.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);
		}
		if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
			// 有多个摄像头时选择索引为1的摄像头
			int num = AnyChatCoreSDK.mCameraHelper.GetCameraNumber();
			if (num > 1)
				AnyChatCoreSDK.mCameraHelper
						.SelectVideoCapture(1);
		} else {
			// Otherwise, with two or more devices the first one whose name contains Front is
			// selected; with a single device the default is kept.
			String[] mVideoCaptrues = anyChatSdk.EnumVideoCapture();
			if (mVideoCaptrues != null && mVideoCaptrues.length > 1) {
				for (int i = 0; i < mVideoCaptrues.length; i++) {
					String strDriverString = mVideoCaptrues[i];
					if (strDriverString.indexOf("Front") >= 0) {
						anyChatSdk.SelectVideoCapture(strDriverString);
						break;
					}
				}
			}
		}
	}
	/**
	 * Sets state 1, starts stream recording with recordFlags and requests a snapshot whose result
	 * arrives in OnAnyChatSnapShotEvent. It then restarts the chronometer from the current time.
	 */
	private void startRecording() {
		recordState = 1;
		anyChatSdk.StreamRecordCtrlEx(-1,
				1, recordFlags, 0, "开始录制");
		anyChatSdk.SnapShot(-1, 1024, 0);
		promptImage.setVisibility(View.GONE);
		timeBackground.setVisibility(View.GONE);
		startButton.setImageResource(R.drawable.crh_end);
		recordStartTime = SystemClock.elapsedRealtime();//记录开始录制的时间（毫秒）
		recordTimer.setVisibility(View.VISIBLE);
		recordTimer.animate();
		recordTimer.setBase(SystemClock.elapsedRealtime());
		recordTimer.start();
	}
	/**
	 * Stops the recording and sets state 0. The file path and state 2 arrive later from
	 * OnAnyChatRecordEvent, so a tap before that callback begins a new recording.
	 */
	private void stopRecording() {
		anyChatSdk.StreamRecordCtrlEx(-1, 0, recordFlags, 0,
				"关闭录制");
		recordState = 0;
		recordTimer.stop();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	/**
	 * @desc 连接视频服务器
	 */
	public void connectServer() {
		anyChatSdk.Connect(serverAddress, serverPort);//连接视频服务器
		Logger.log("开始连接服务器 地址：" + serverAddress + ":" + serverPort);
	}
	/**
	 * ConfigService values are copied into SDK options. The group using mVideoBitrate,
	 * mVideoQuality, mVideoFps and mVideoPreset is applied only when mConfigMode is 1; the rest
	 * are applied in every mode.
	 */
	private void applySdkOptions() {
		ConfigEntity configEntity = ConfigService.LoadConfig(this);
		if (configEntity.mConfigMode == 1) // 自定义模式
		{
			AnyChatCoreSDK.SetSDKOptionInt(
					30,
					configEntity.mVideoBitrate);
			AnyChatCoreSDK.SetSDKOptionInt(
					31,
					configEntity.mVideoQuality);
			AnyChatCoreSDK.SetSDKOptionInt(
					33, 10);
			AnyChatCoreSDK.SetSDKOptionInt(
					32,
					configEntity.mVideoFps * 4);
			AnyChatCoreSDK.SetSDKOptionInt(
					38, 480);
			AnyChatCoreSDK.SetSDKOptionInt(
					39, 320);
			AnyChatCoreSDK.SetSDKOptionInt(
					34,
					configEntity.mVideoPreset);
		}
		AnyChatCoreSDK.SetSDKOptionInt(
				35,
				configEntity.mConfigMode);
		AnyChatCoreSDK.SetSDKOptionInt(
				40,
				configEntity.mEnableP2P);
		AnyChatCoreSDK.SetSDKOptionInt(
				92,
				configEntity.mVideoOverlay);
		AnyChatCoreSDK.SetSDKOptionInt(
				3,
				configEntity.mEnableAEC);
		AnyChatCoreSDK.SetSDKOptionInt(
				18,
				configEntity.mUseHWCodec);
		AnyChatCoreSDK.SetSDKOptionInt(
				94,
				configEntity.mVideoRotateMode);
		AnyChatCoreSDK.SetSDKOptionInt(
				96,
				configEntity.mFixColorDeviation);
		AnyChatCoreSDK.SetSDKOptionInt(
				84,
				configEntity.mVideoShowGPURender);
		AnyChatCoreSDK.SetSDKOptionInt(
				98,
				configEntity.mVideoAutoRotation);
	}
	/**
	 * 重新打开本地音视频，并重置录制状态
	 */
	private void resetVideoState() {
		// Called from onRestart. Returning to state 0 means the next tap on the start button
		// starts a new recording, even if a file was already recorded.
		anyChatSdk.UserCameraControl(-1,
				1);// 打开本地视频
		anyChatSdk.UserSpeakControl(-1,
				1);// 打开本地音频
		anyChatSdk.StreamRecordCtrlEx(-1, 0,
				recordFlags, 0, "关闭视频录制");
		recordState = 0;
	}

	/**
	 * Returns at once when the SDK was never created. Otherwise it stops recording, closes the
	 * camera, microphone and sensor, leaves roomId, logs out and finishes. onDestroy calls it and
	 * then finishes again.
	 */
	public void releaseSdk() {
		if (anyChatSdk == null) {
			return;
		}
		// onPause is called directly here; the activity is finished at the end.
		this.onPause();
		anyChatSdk.StreamRecordCtrlEx(-1, 0, recordFlags, 0,
				"关闭视频录制"); // 停止音视频的录制
		anyChatSdk.UserCameraControl(-1, 0);
		anyChatSdk.UserSpeakControl(-1, 0);
		anyChatSdk.mSensorHelper.DestroySensor();
		anyChatSdk.LeaveRoom(roomId);
		anyChatSdk.Logout();
		finish();
	}
	@Override
	protected void onPause() {
		super.onPause();
		Logger.log(">>>>>>>>>>>>>>>>>>>>onPause>>>>>>>>>>>>>>>>>>>>>>>>>>");

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log(">>>>>>>>>>>>>>>>>>>>onDestroy>>>>>>>>>>>>>>>>>>>>>>>>>>");
		releaseSdk();
		finish();

	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Handlers are registered again on restart, before resetVideoState reopens the media.
		anyChatSdk.SetBaseEvent(this);
		anyChatSdk.SetRecordSnapShotEvent(this);
		resetVideoState();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
		Logger.log("连接服务器结果  bSuccess："+bSuccess);
		// On failure nothing follows, so recordState stays -1 and the start button does nothing.
		if (bSuccess) {
			// 使用普通登录方式登录服务器
			anyChatSdk.Login(
					"user111",
					"123456");
		}
	}
	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
	}
	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		// Only a zero error code leads to EnterRoom, after which camera index 1 is chosen through
		// the camera helper.
		if (dwErrorCode == 0) {
			anyChatSdk.EnterRoom(roomId, "123456");
			AnyChatCoreSDK.mCameraHelper.SelectCamera(1);
			Logger.log("系统登录成功开始进入房间，信息Id："+roomId);
		}
	}
	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
		// Runs whatever dwErrorCode is: it sets state 0, turns on media and shows the start
		// button.
		Logger.log("进入房间成功，信息 dwRoomId："+dwRoomId+"   dwErrorCode:"+dwErrorCode);
		recordState = 0;
		anyChatSdk.UserCameraControl(-1,
				1);
		anyChatSdk.UserSpeakControl(-1,
				1); // 打开本地音频
		linkText.setVisibility(View.GONE);
		startButton.setVisibility(View.VISIBLE);
		promptImage.setVisibility(View.VISIBLE);
	}
	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
	}
	@Override
	public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId,
										int dwErrorCode, int dwFlags, int dwParam, String userStr) {
	}
	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
	}

	public void showUploadConfirm() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("温馨提示");
		dialog.setMessage("上传后将不能再重新录制，你确定已经录制好并开始上传吗？");

		// Both buttons share confirmListener, and only the positive one starts uploadVideo;
		// touching outside does not dismiss the dialog.
		dialog.setButton("确定", confirmListener);
		dialog.setButton2("取消", confirmListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	DialogInterface.OnClickListener confirmListener=new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case AlertDialog.BUTTON_POSITIVE:
					uploadVideo();
					break;
				default:
					break;
			}
		}
	};
	/**
	 * 上传录制好的视频
	 */
	private void uploadVideo() {
		// Shows progress, builds cookies from uploadFolder and uploadFileName, and posts
		// recordedFilePath to uploadUrl with no extra form fields. Results arrive in
		// onUploadSuccess, onUploadFailed or onUploadFinished.
		instance.showProgressDialog(SingleVideoActivityAnychat.this,
				"正在上传视频，由于视频文件较大，请耐心等待");
		String sfileUploadUrl=uploadUrl;
		File file=new File(recordedFilePath);
		uploader.setCookies(FileUploader.parseCookies(uploadFolder,"/",uploadFileName));
		uploader.uploadWithCallback(this,file,sfileUploadUrl,new HashMap<String,String>());
	}
	/**
	 * Counts automatic retries. It is not reset in this class, so once two retries are spent every
	 * later failure shows the dialog directly.
	 */
	int retryCount=0;
	/**
	 *@desc 重新上传
	 */
	private void retryUpload() {
		// Sends the same request as uploadVideo but opens no new progress dialog; the one from the
		// first attempt stays up.
		retryCount++;
		Logger.log("重新上传 -->第"+retryCount+"次");
		String sfileUploadUrl=uploadUrl;
		File file=new File(recordedFilePath);
		uploader.setCookies(FileUploader.parseCookies(uploadFolder,"/",uploadFileName));
		uploader.uploadWithCallback(this,file,sfileUploadUrl,new HashMap<String,String>());
	}

	@Override
	public void onUploadSuccess(int code, String message) {
		//视频上传
		instance.dismissProgressDialog();
		finish();
	}
	@Override
	public void onUploadFailed(int code, String message) {
		// With retryCount at 0 and then 1 the upload retries, so a first failure leads to at most
		// three attempts before this dialog appears. Choosing to retry there reopens the upload
		// confirmation.
		if (retryCount<2) {//重试次数少于2时自动重新上传
			retryUpload();
		} else {
			instance.dismissProgressDialog();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("上传失败");
			builder.setMessage(message+"\n" + "是否重新上传？");
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					showUploadConfirm();
				}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
				}
			});
			AlertDialog ad = builder.create();
			ad.show();
		}
	}
	@Override
	public void onUploadFinished(String apkPath) {
		instance.dismissProgressDialog();
		finish();
	}
	@Override
	public void OnAnyChatRecordEvent(int dwUserId, int dwErrorCode,
			String lpFileName, int dwElapse, int dwFlags, int dwParam,
			String userStr) {

		// Stores the SDK's file path and sets state 2, which turns the start button into the
		// upload action and the time background into a preview link.
		recordState = 2;
		System.out.println(">>>>>>>>>>>>>>>>>OnAnyChatRecordEvent>>>>>>>>>>>>>>>>>>>>"+lpFileName);
		recordedFilePath = lpFileName;
		//设置按钮为上传
		startButton.setImageResource(R.drawable.crh_upload);
		reRecordText.setVisibility(View.VISIBLE);
		timeBackground.setImageResource(R.drawable.crh_video_play);
		timeBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SingleVideoActivityAnychat.this,
						SingleViewoPreivewActivity.class);
				// The preview reads the path at click time, so it always shows the latest
				// recording.
				intent.putExtra("videoFilePath", recordedFilePath);
				startActivity(intent);
			}
		});
		timeBackground.setVisibility(View.VISIBLE);
	}
	@Override
	public void OnAnyChatSnapShotEvent(int dwUserId, int dwErrorCode,
			String lpFileName, int dwFileSize, int dwFlags, String userStr) {

		Logger.log(">>>>>>>>>>>>>>>>>OnAnyChatSnapShotEvent>>>>>>>>>>>>>>>>>>>>"+lpFileName);
		// Replaces any earlier snapshotToken with the encoded snapshot file.
		snapshotToken	=BitmapUtils.encodeFile(lpFileName);
	}
}
