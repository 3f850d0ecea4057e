/*
 * Records a short video from the front or back camera while the user reads prompt texts, lets them
 * preview it, and uploads the file with cookies taken from Intent extras. initViews reads the
 * extras, opens the front camera (falling back to the back one) and wires the buttons. The start
 * button moves recordState through 0 (ready), 1 (recording) and 2 (recorded). startRecording
 * builds a MediaRecorder on the unlocked camera; stopRecording, called by the button or the
 * chronometer's time limit, ends it and relocks the camera. A recorded take can be previewed under
 * request code 3 or uploaded after confirmation; failed uploads retry twice on their own, then ask
 * the user, and errors end the activity with a status 1 result.
 */
package com.torvora.app.sjkh.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvora.app.sjkh.R;
import com.torvora.app.sjkh.base.BaseFileUploadCallbackActivity;
import com.torvora.app.sjkh.common.ResourceUtils;
import com.torvora.app.sjkh.upload.FileUploader;
import com.torvora.app.sjkh.upload.Logger;
import www.cfzq.com.android_ljj.util.StatusBarUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Implements the SurfaceHolder callbacks so the camera preview follows the SurfaceView's lifetime;
 * the three MediaPlayer listener methods have empty bodies.
 */
@SuppressLint("NewApi")
public class SingleVideoActivity extends BaseFileUploadCallbackActivity
        implements SurfaceHolder.Callback, OnBufferingUpdateListener,
        OnCompletionListener, OnPreparedListener {
    /**
     * 开户用户的ID
     */
    public String userId = "";
    /**
     * 用户姓名
     */
    public String userName = "";

    /**
     * COOKIE 域名（上传视频的时候，设置COOKIE用）
     */
    public String cookieDomain = "";
    /**
     * COOKIE 字符串
     */
    public String cookieStr = "";
    /**
     * 视频文件上传地址
     */
    public String videoUploadUrl = "";
    /**
     * 阅读文字
     */
    public String[] texts = null;
    /**
     * 重传请求次数
     */
    private int retryLimit = 0;

    /**
     * 是否暂停
     */
    private boolean isPaused = false;

    /**
     * 是否录制中
     */
    private boolean isRecording = false;

    /**
     * 摄像头方向 0 前置 1后置
     */
    private int cameraFacing = 0;

    /**
     * 开始时间
     */
    private long startTime = 0;
    /**
     * 主线程Handler
     */
    public final Handler handler = new Handler();
    /**
     * 视频上传工具对象
     */
    private FileUploader uploader;
    /**
     * 视频文件路径
     */
    private String videoFilePath = "";
    /**
     * Read by the start button to pick start, stop or upload; startRecording sets 1, stopRecording
     * sets 2, and a failed start or onRestart puts it back to 0.
     */
    private int recordState = 0;/*录制状态，初始0   开始录制1，结束为2，*/
    /**
     * 摄像对象
     */
    private Camera camera;
    /**
     * Shows elapsed recording time; its base is reset on every start, and its tick listener ends
     * the recording once the text-based limit is reached.
     */
    private Chronometer chronometer;
    /**
     * 录制视频对象
     */
    private MediaRecorder mediaRecorder;
    /**
     * 预览视频对象
     */
    private SurfaceView surfaceView;
    /**
     * surfaceView表面holder
     */
    private SurfaceHolder surfaceHolder;
    /**
     * 显示文字TV
     */
    private TextView promptText, greenFrameText, reRecordText;
    /**
     * 按钮及提示图片
     */
    private ImageView overturnButton, promptImage, promptImage2, startButton, timeBackground;
    /**
     * Holds the reading text and is hidden while recording, when the green frame view and its text
     * are shown instead.
     */
    private FrameLayout textLayout;
    private View greenFrameView;

    /**
     * Must run after setContentView, since it looks up views from the layout; it also opens the
     * camera and registers this activity as the surface callback.
     */
    private void initViews() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
        cookieStr = intent.getStringExtra("cookiestr");
        cookieDomain = intent.getStringExtra("cookieDomain");
        videoUploadUrl = intent.getStringExtra("videoUploadUrl");
        texts = intent.getStringArrayExtra("texts");
        // Opens the camera before the surface callback is added, so surfaceCreated has a camera to
        // attach; if both open attempts fail, camera stays null and no preview starts.
        camera = openCamera(1);
        promptImage = findViewById(R.id.imageView_video_prompt);
        promptImage2 = findViewById(R.id.imageView_video_prompt2);
        timeBackground = findViewById(R.id.imageView_timebg);
        startButton = findViewById(R.id.imageView_start);
        overturnButton = findViewById(R.id.imageView_overturn);
        chronometer = findViewById(R.id.chronometer1);
        reRecordText = findViewById(R.id.textView_reRecord);
        promptText = findViewById(R.id.video_one_textView1);
        greenFrameText = findViewById(R.id.green_frame_textView);
        greenFrameView = findViewById(R.id.green_frame_view);
        textLayout = findViewById(R.id.linearLayoutText);
        surfaceView = findViewById(R.id.surfaceView1);

        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // With no texts or an empty array, a single placeholder text is used, so texts.length is
        // at least 1 for the timer maths below.
        if (texts == null || texts.length == 0) {
            texts = new String[1];
            texts[0] = "无阅读文字";
        }

        // Seconds allowed per text; both the chronometer label and the auto-stop limit scale with
        // the text count.
        int delay = 5;
        // For 3 texts the label reads "15秒计时：" followed by the elapsed time, matching the 15000 ms
        // auto-stop in the tick listener.
        chronometer.setFormat(texts.length * delay + "秒计时：%s");
        String textString = "";
        // Texts are joined with no separator into the single prompt shown before recording.
        for (String text : texts) {
            textString = textString + text;
        }
        promptText.setText(textString);
        //开始
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chronometer setup here repeats what startRecording already does, so the
                // timer base is set twice within the same tap.
                if (recordState == 0) {
                    startRecording();
                    chronometer.setVisibility(View.VISIBLE);
                    chronometer.animate();
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                } else if (recordState == 1) {
                    // A stop tap is ignored until at least 5000 ms have passed since the base was
                    // set, so every take lasts at least five seconds.
                    if (SystemClock.elapsedRealtime() - chronometer.getBase() >= 5000) {
                        stopRecording();
                        chronometer.stop();
                    }
                } else if (recordState == 2) {
                    showTipDialog();
                }
            }

        });
        // Switches cameras only when the other kind exists; with cameraFacing 0 (front open) it
        // searches for a back camera, otherwise for a front one, and does nothing if none is
        // found.
        overturnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
                int count = android.hardware.Camera.getNumberOfCameras();
                if (cameraFacing == 0) {
                    for (int i = 0; i < count; i++) {
                        android.hardware.Camera.getCameraInfo(i, info);
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            // The open camera is stopped and released before openCamera runs, and
                            // the new camera needs the stored surfaceHolder before startPreview
                            // can show frames.
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            // openCamera does its own search and updates cameraFacing and
                            // cameraId, so the loop index is used only to test whether such a
                            // camera exists.
                            camera = openCamera(0);
                            try {
                                camera.setPreviewDisplay(surfaceHolder);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            camera.startPreview();
                            return;
                        }
                    }
                } else {
                    for (int i = 0; i < count; i++) {
                        android.hardware.Camera.getCameraInfo(i, info);
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            camera = openCamera(1);
                            try {
                                camera.setPreviewDisplay(surfaceHolder);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            camera.startPreview();
                            break;
                        }
                    }
                }
            }
        });
        // Ends recording automatically; the isRecording check keeps a later tick from calling
        // stopRecording a second time.
        chronometer.setOnChronometerTickListener(new OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer meter) {
                // With 2 texts the limit is 2 * 5 * 1000 = 10000 ms of elapsed time since the
                // chronometer base.
                if (SystemClock.elapsedRealtime()
                        - meter.getBase() >= texts.length * delay * 1000) {
                    if (isRecording) {
                        meter.stop();
                        stopRecording();
                    }
                }

            }
        });
        // Starts a new take straight from the recorded state; the new file replaces the previous
        // one because the output name is fixed.
        reRecordText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                reRecordText.setVisibility(View.GONE);
                startRecording();
            }
        });
    }

    /**
     * Hides the prompt views and starts the timer before preparing the recorder, so the UI
     * switches to recording mode even when preparation then fails.
     */
    private void startRecording() {
        recordState = 1;
        isRecording = true;
        textLayout.setVisibility(View.GONE);
        greenFrameText.setVisibility(View.VISIBLE);
        greenFrameView.setVisibility(View.VISIBLE);
        overturnButton.setVisibility(View.GONE);
        promptImage.setVisibility(View.GONE);
        promptImage2.setVisibility(View.GONE);
        timeBackground.setVisibility(View.GONE);
        chronometer.setVisibility(View.VISIBLE);
        chronometer.animate();
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        // If prepare or start fails, the recorder is released, the button icon stays as it was
        // and recordState goes back to 0.
        if (prepareRecorder()) {
            try {
                Logger.info(">>>>>>>>>>>>>>>>>>>> 开始录制视频 >>>>>>>>>>>>>>>>>>>>>>>>>>");
                mediaRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                releaseRecorder();
                recordState = 0;
                isRecording = false;
                chronometer.stop();
                return;
            }
            startButton.setImageResource(R.drawable.crh_end);
            isRecording = true;
        } else {
            releaseRecorder();
            recordState = 0;
            isRecording = false;
            chronometer.stop();
        }
    }

    /**
     * Must only run while a recorder is active, since mediaRecorder is used without a null check;
     * after release the camera is locked again so the app can drive it for preview and switching.
     */
    private void stopRecording() {
        recordState = 2;
        isRecording = false;
        mediaRecorder.stop();
        releaseRecorder();
        camera.lock();
        startButton.setImageResource(R.drawable.crh_upload);
        overturnButton.setVisibility(View.VISIBLE);
        timeBackground.setImageResource(R.drawable.crh_video_play);
        timeBackground.setVisibility(View.VISIBLE);
        // The play icon opens the preview screen with the same upload settings and the recorded
        // file path; its result comes back through onActivityResult under request code 3.
        timeBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseRecorder();
                Intent intent = new Intent();
                intent.setClass(SingleVideoActivity.this,
                        SingleViewoPreivewActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("cookiestr", cookieStr);
                intent.putExtra("cookieDomain", cookieDomain);
                intent.putExtra("videoUploadUrl", videoUploadUrl);
                intent.putExtra("videoFilePath", videoFilePath);

                startActivityForResult(intent, 3);
            }
        });
        reRecordText.setVisibility(View.VISIBLE);
    }

    /**
     * Safe to call repeatedly: the null check skips it once the recorder is gone, and nulling the
     * field marks it released.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();// 清除recorder配置
            mediaRecorder.release();// 释放recorder对象
            mediaRecorder = null;
        }
    }

    @SuppressLint("NewApi")
    private boolean prepareRecorder() {
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.reset();
            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int degrees = manager.getDefaultDisplay().getRotation();
            // The orientation hint is chosen from cameraId and the display rotation: camera id 1
            // gets 180 for rotation values of 90, 180 or 270 and 270 otherwise, while other ids
            // get 180 for 180 and 90 otherwise.
            if (cameraId == 1) {
                if (degrees == 270
                        || degrees == 90
                        || degrees == 180) {
                    mediaRecorder.setOrientationHint(180);
                } else {
                    mediaRecorder.setOrientationHint(270);
                }
            } else {
                if (degrees == 180) {
                    mediaRecorder.setOrientationHint(180);
                } else {
                    mediaRecorder.setOrientationHint(90);
                }
            }
            // The camera must be unlocked before MediaRecorder can take it; stopRecording calls
            // lock to take it back.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            // Recording is capped at 60000 ms, that is one minute, by the recorder itself.
            mediaRecorder.setMaxDuration(60000);
            // MediaRecorder needs its sources set before the output format, and the format before
            // the size, bit rate and encoders, so this order cannot be shuffled.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder
                    .setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // A 320x240 frame at 100000 bits per second keeps the file small for upload.
            mediaRecorder.setVideoSize(320, 240);
            mediaRecorder.setVideoEncodingBitRate(100000);
            mediaRecorder
                    .setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder
                    .setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            // 设置录制视频文件的输出路径
            mediaRecorder.setOutputFile(createOutputFile(
                    MediaRecorder.OutputFormat.MPEG_4).toString());
            // 准备录制
            mediaRecorder.prepare();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("IllegalStateException preparing MediaRecorder: "
                    + e.getMessage());
            releaseRecorder();
            return false;
        }
    }

    /**
     * Passing 1 prefers the front camera and 0 prefers the back one, each falling back to the
     * other kind; as a side effect it updates cameraFacing (0 front, 1 back) and cameraId.
     */
    private Camera openCamera(int facing) {
        Camera c = null;
        try {
            if (facing == 1) {
                cameraFacing = 0;
                cameraId = findFrontCameraId();
                if (cameraId == -1) {
                    cameraFacing = 1;
                    cameraId = findBackCameraId();
                }
            } else {
                cameraFacing = 1;
                cameraId = findBackCameraId();
                if (cameraId == -1) {
                    cameraFacing = 0;
                    cameraId = findFrontCameraId();
                }
            }
            // If no camera of either kind exists, cameraId is -1 here and the open fails into the
            // catch below.
            c = Camera.open(cameraId);
            c.cancelAutoFocus();
            setCameraOrientation(SingleVideoActivity.this, cameraId, c);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                cameraFacing = 1;
                cameraId = findBackCameraId();
                c = Camera.open(cameraId);// 默认选择后置摄像头
                setCameraOrientation(SingleVideoActivity.this, cameraId, c);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return c;
    }

    /**
     * 创建视频输出文件，存储卡未挂载时返回null
     */
    private File createOutputFile(int type) {
        // The file name is fixed, so each take overwrites the last, and videoFilePath is set here
        // for later use by the preview screen and the upload.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath()
                    + "/SJKH_VIDEO";
            File mediaStorageDir = new File(path);
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            File mediaFile;
            // Logs the path of the previous take, because videoFilePath is only updated below.
            Logger.info(">>>>>>>>>>>>>>>>>path>>>>>>>>>>>>>>>>>>>" + videoFilePath);
            mediaFile = new File(path, "svideo_temp.mp4");
            videoFilePath = mediaFile.getAbsolutePath();
            return mediaFile;
        }
        return null;
    }

    /**
     * Returns the index of the first front-facing camera, or -1 when there is none.
     */
    private int findFrontCameraId() {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Returns the index of the first back-facing camera, or -1 when there is none.
     */
    private int findBackCameraId() {
        int cameraId = -1;
        // Search for the back facing camera
        // get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        // for every camera check
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Turns the preview so it matches the screen; for front cameras the result is mirrored by
     * subtracting from 360.
     */
    public void setCameraOrientation(Activity activity, int cameraId,
                                     Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int rotation = manager.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera with sensor orientation 270 on an unrotated display: (270 + 0) % 360 =
            // 270, then (360 - 270) % 360 = 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera with sensor orientation 90 and the display at 90 degrees: (90 - 90 +
            // 360) % 360 = 0; the added 360 keeps the value non-negative.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Keeps the latest holder for recorder and camera switching; focus is cancelled once an
     * autofocus pass succeeds.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        surfaceHolder = holder;
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    camera.cancelAutoFocus();
                }
            }
        });
    }

    /**
     * Attaches the preview to the new surface; a null camera from a failed open leaves the surface
     * empty.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        try {
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes this callback and releases the camera when the surface goes away; onRestart checks
     * for the null camera to reopen it and add the callback again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            holder.removeCallback(this);
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Same release as surfaceDestroyed but stops the preview first; the null check lets it run
     * after the surface already released the camera.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {


    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Keeps the screen on for the whole session so it does not sleep during a take.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the window will reject it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Activity上面的标题栏
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.svideo_activity_main);

        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.theme_color));
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initViews();
        // The uploader is created after initViews; startUpload and retryUpload rely on it being
        // present.
        uploader = new FileUploader(this);
    }

    /**
     * Releases both camera and recorder, each guarded by a null check, so either may already be
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
        releaseRecorder();
    }

    /**
     * Returning to this screen resets it to the ready state: any recorder is dropped, the camera
     * is reopened if the surface released it, and the retry counter starts over.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        releaseRecorder();
        chronometer.stop();
        isRecording = false;
        if (camera == null) {
            // Reopening with 1 again prefers the front camera, whatever camera was in use before.
            camera = openCamera(1);
            surfaceHolder.addCallback(this);
        }
        if (camera != null) {
            camera.startPreview();
        }
        retryCount = 0;
        recordState = 0;
        chronometer.setVisibility(View.GONE);
        timeBackground.setVisibility(View.GONE);
        overturnButton.setVisibility(View.VISIBLE);
        reRecordText.setVisibility(View.GONE);
        startButton.setImageResource(ResourceUtils.getResId(SingleVideoActivity.this, "drawable", "crh_start"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Confirms the upload because it cannot be undone; only the positive button starts it.
     */
    public void showTipDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("温馨提示");
        dialog.setMessage("上传后将不能再重新录制，你确定已经录制好并开始上传吗？");
        dialog.setButton("确定", dialogClickListener);
        dialog.setButton2("取消", dialogClickListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shared by the confirm dialog: the positive button calls startUpload and the negative one
     * just closes it.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    startUpload();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    /**
     * Counts automatic upload retries; only onRestart resets it, not a user-started upload.
     */
    int retryCount = 0;
    /**
     * Set by openCamera and read by prepareRecorder to choose the orientation hint.
     */
    int cameraId = 0;// 保存当前的摄像头id

    /**
     * 开始上传
     */
    private void startUpload() {
        // The progress dialog stays up through the automatic retries and is dismissed in
        // finishWithError or when the retries run out.
        showProgressDialog(this, "正在上传视频，由于视频文件较大，请耐心等待");
        File file = new File(videoFilePath);
        // Cookies are rebuilt from the domain and cookie string with path "/" before each upload.
        uploader.setCookies(FileUploader.parseCookies(cookieDomain, "/", cookieStr));
        uploader.uploadWithCallback(this, file, videoUploadUrl, new HashMap<>());
    }

    /**
     * Returns the error code, message and file path with status 1 under RESULT_OK, so the caller
     * must read status to tell failure apart.
     */
    @Override
    public void finishWithError(int errorNo, String errorInfo) {
        dismissProgressDialog();

        Intent intent = new Intent();
        intent.putExtra("errorNo", errorNo);
        intent.putExtra("errorInfo", errorInfo);
        intent.putExtra("videoFilePath", videoFilePath);
        intent.putExtra("status", 1);// 状态- 1 - 跳上界面，并提示错误信息和错误代码
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * With retryCount starting at 0, two failures lead to retries 1 and 2, and the third failure
     * shows the dialog, so one upload gets three attempts in total.
     */
    @Override
    public void onUploadFailed(final int errorNo, final String errorInfo) {
        // 上传失败，提示用户是否重传，进行重新上传
        if (retryCount < 2) {
            // 如果上传次数小于2次，则进行自动重传
            retryUpload();
        } else {
            // Past the retry limit the progress dialog is closed before asking the user.
            dismissProgressDialog();
            // 如果已自动重传2次，则提示错误，让用户选择是否继续重传
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("上传失败");
            builder.setMessage(errorInfo + "\n是否重新上传？");
            // Yes goes back to the confirm dialog and a fresh upload; retryCount stays at 2, so a
            // further failure skips the retries and asks again.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showTipDialog();
                }
            });
            // No gives up and returns the same status 1 result as finishWithError.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.putExtra("errorNo", errorNo);
                    intent.putExtra("errorInfo", errorInfo);
                    intent.putExtra("videoFilePath", videoFilePath);
                    intent.putExtra("status", 1);// 状态- 1 - 跳上界面，并提示错误信息
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            AlertDialog dialg = builder.create();
            dialg.show();
        }

    }

    /**
     * Repeats startUpload's request without showing another progress dialog, after incrementing
     * the counter.
     */
    private void retryUpload() {
        retryCount++;
        Logger.info("重新上传 -->第" + retryCount + "次");
        File file = new File(videoFilePath);
        uploader.setCookies(FileUploader.parseCookies(cookieDomain, "/", cookieStr));
        uploader.uploadWithCallback(this, file, videoUploadUrl, new HashMap<>());
    }

    /**
     * 执行回调,处理预览视频返回的状态
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the preview screen started from the play icon; other codes go to the
        // superclass.
        switch (requestCode) {
            case 3:
                // A cancelled preview or missing data puts the start icon back and hides the play
                // and re-record controls.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    timeBackground.setVisibility(View.GONE);
                    overturnButton.setVisibility(View.VISIBLE);
                    reRecordText.setVisibility(View.GONE);
                    startButton.setImageResource(ResourceUtils.getResId(SingleVideoActivity.this, "drawable", "crh_start"));
                } else {
                    // Status 0 or a missing status counts as a successful upload made from the
                    // preview screen, and its json is passed on.
                    if (data.getIntExtra("status", 0) == 0) {
                        String json = data.getStringExtra("json");
                        onUploadSuccess(json);
                    } else {
                        // Missing extras fall back to -1 and an empty message; a returned file
                        // path replaces the current one before the activity finishes with the
                        // error.
                        int errorNo = -1;
                        String errorInfo = "";
                        if (data.hasExtra("errorNo")) {
                            errorNo = data.getIntExtra("errorNo", -1);
                        }
                        if (data.hasExtra("errorInfo")) {
                            errorInfo = data.getStringExtra("errorInfo");
                        }
                        if (data.hasExtra("videoFilePath")) {
                            videoFilePath = data.getStringExtra("videoFilePath");
                        }
                        finishWithError(errorNo, errorInfo);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
