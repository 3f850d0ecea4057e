/*
 * Previews a recorded video file and, once the user confirms, uploads it and reports the outcome
 * to the launching activity. onCreate reads the file path, upload URL, cookie string and cookie
 * domain from intent extras and starts playback in a VideoView. The use button stops playback and
 * opens a confirm dialog whose positive button calls startUpload. The upload callbacks retry
 * transport failures and finish on errors. Each upload outcome finishes with RESULT_OK and a
 * status extra of 0 for success or 1 for failure, while the back button finishes with
 * RESULT_CANCELED.
 */
package com.torvora.app.sjkh.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torvora.app.sjkh.R;
import com.torvora.app.sjkh.upload.FileUploader;
import com.torvora.app.sjkh.upload.LoadingDialog;
import com.torvora.app.sjkh.upload.Logger;
import com.torvora.app.sjkh.base.BaseFileUploadCallbackActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class SingleViewoPreivewActivity extends BaseFileUploadCallbackActivity
        implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback {

    private VideoView videoView;
    private ImageView backButton, useButton;
    private String videoFilePath;
    private LoadingDialog progressDialog;
    /**
     * Retries made for the current upload; startUpload resets it to 0 and retryUpload increments
     * it before each new attempt.
     */
    int retryCount = 0;
    private Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Holder last reported by surfaceCreated or surfaceChanged; playVideo hands it to the
     * MediaPlayer, so it must be set before playVideo runs.
     */
    private SurfaceHolder surfaceHolder;
    private FileUploader uploader;
    private String videoUploadUrl;
    /**
     * Raw cookie string, parsed against cookieDomain before every upload attempt.
     */
    private String cookieStr;
    private String cookieDomain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Keeps the screen on through the preview and the upload, which can take a long time.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_single_video_preivew);
        uploader = new FileUploader(this);
        context = this;

        Intent it = getIntent();
        cookieStr = it.getStringExtra("cookiestr");
        cookieDomain = it.getStringExtra("cookieDomain");
        videoUploadUrl = it.getStringExtra("videoUploadUrl");

        initViews();

        progressDialog = new LoadingDialog(this);

        videoFilePath = getIntent().getStringExtra("videoFilePath");
        videoView = (VideoView) findViewById(R.id.videoView_preview);
        videoView.setVideoPath(videoFilePath);

        MediaController mediaController = new MediaController(this);
        // The controller is attached but hidden, so no playback controls appear over the preview.
        mediaController.setVisibility(View.GONE);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.start();
    }

    private void initViews() {

        backButton = (ImageView) findViewById(R.id.imageView_back);
        useButton = (ImageView) findViewById(R.id.imageView_use);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                videoView.stopPlayback();
                // RESULT_CANCELED is the only path that returns without an upload status extra.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        useButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Neither confirm button restarts playback, so the preview stays stopped whether
                // the user confirms or cancels.
                videoView.stopPlayback();
                showConfirmDialog(); // 确认后启动上传
            }
        });
    }

    /**
     * Shared by the use button and the failure dialog's retry button; touches outside do not
     * dismiss it, so the user must pick a button.
     */
    public void showConfirmDialog() {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle("温馨提示");
        alert.setMessage("上传后将不能再重新录制，你确定已经录制好并开始上传吗？");
        alert.setButton("确定", uploadClickListener);
        alert.setButton2("取消", uploadClickListener);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    // 显示对话框的监听器，可以根据参数确定开始上传或者取消上传
    DialogInterface.OnClickListener uploadClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // BUTTON1 is the button added by setButton and BUTTON2 the one added by setButton2;
            // only the first starts an upload, and cancelling just closes the dialog.
            switch (which) {
                case AlertDialog.BUTTON1: // "确定"按钮开始上传
                    startUpload();
                    break;
                case AlertDialog.BUTTON2:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 开始上传
     */
    private void startUpload() {
        progressDialog.show("正在上传视频，由于视频文件较大，请耐心等待");

        File file = new File(videoFilePath);
        // Cookies are parsed with path "/" and set on the uploader before sending; an empty map
        // goes along as the extra parameters.
        uploader.setCookies(FileUploader.parseCookies(cookieDomain, "/", cookieStr));
        // Resetting here gives each user-confirmed upload its own retry budget, including one
        // started from the failure dialog.
        retryCount = 0;
        uploader.uploadWithCallback(this, file, videoUploadUrl, new HashMap<String, String>());
    }

    private void retryUpload() {
        retryCount++;
        // The count is incremented before logging, so the first retry logs as attempt 1.
        Logger.log("重新上传 -->" + "第" + retryCount + "次");
        File file = new File(videoFilePath);
        uploader.setCookies(FileUploader.parseCookies(cookieDomain, "/", cookieStr));
        uploader.uploadWithCallback(this, file, videoUploadUrl, new HashMap<String, String>());
    }

    @Override
    public void onUploadSuccess(String json) {
        progressDialog.dismiss();
        // Success returns the launching intent itself, so the caller gets its original extras back
        // plus json and status 0.
        Intent data = getIntent();
        data.putExtra("json", json);
        data.putExtra("status", 0);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onUploadError(int errorNo, String errorInfo) {
        progressDialog.dismiss();
        // Errors are not retried; the caller receives status 1 with the error number, message and
        // file path.
        Intent data = new Intent();
        data.putExtra("errorNo", errorNo);
        data.putExtra("errorInfo", errorInfo);
        data.putExtra("videoFilePath", videoFilePath);
        data.putExtra("status", 1);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onUploadFailed(final int errorNo, final String errorInfo) {
        // The first failure (count 0) and the second (count 1) retry silently while the loading
        // dialog stays up; the third, at count 2, shows this dialog, giving three attempts in all.
        if (retryCount < 2) {
            retryUpload();
        } else {
            progressDialog.dismiss();
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
              alertBuilder.setTitle("上传失败");
              alertBuilder.setMessage(errorInfo + "\n是否重新上传？");
              alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // Confirming again goes through startUpload, which resets the retry count.
                      showConfirmDialog();
                  }
              });
              alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // 返回失败结果
                      Intent data = new Intent();
                      // Declining returns the same failure extras as onUploadError.
                      data.putExtra("errorNo", errorNo);
                      data.putExtra("errorInfo", errorInfo);
                      data.putExtra("videoFilePath", videoFilePath);
                      data.putExtra("status", 1);
                      setResult(RESULT_OK, data);
                      finish();
                  }
              });
              Dialog alertDialog = alertBuilder.create();
              alertDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource, so the menu has no items.
        return true;
    }

    public void playVideo() {

        try {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoFilePath);
            mediaPlayer.setDisplay(surfaceHolder);
            // Preparation is asynchronous; playback starts in onPrepared, which the listener
            // registered below routes to this activity. Exceptions from setup are printed and
            // execution continues to the listener calls.
            mediaPlayer.prepareAsync();

        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        } catch (IllegalStateException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // 按照初始位置播放
        int width = mediaPlayer.getVideoWidth();
        int height = mediaPlayer.getVideoHeight();
        // Width and height are zero when the player has no video size, so this branch runs only
        // for known dimensions.
        if (width != 0&&height != 0) {
	        surfaceHolder.setFixedSize(width, height);
	        mediaPlayer.start();
        }
        surfaceHolder.setFixedSize(300, 400);
        mediaPlayer.start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Both surfaceCreated and surfaceChanged store the holder, so playVideo uses the most
        // recent surface.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
