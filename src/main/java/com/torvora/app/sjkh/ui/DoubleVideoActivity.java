/*
 * Drives the AnyChat session as a chain of callbacks: onCreate connects, a successful connect logs
 * in, a successful login enters the room, and entering the room turns on the local streams and
 * waits for empId. When empId arrives, its camera and speech are turned on; when empId leaves, the
 * witness ends. Every exit goes through finishWith, which undoes what was set up and returns a
 * status.
 */
package com.torvora.app.sjkh.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.torvora.app.sjkh.R;
import com.torvora.app.sjkh.upload.Logger;

import www.cfzq.com.android_ljj.util.StatusBarUtil;

/**
 * Two-way video witness: joins the AnyChat room (videoServer:videoPort, roomId) as userId and
 * talks with the staff member empId. Returns "status": 0 when the staff member ends the witness,
 * 1 when the video server can't be joined or the link drops, 2 when the client hangs up.
 */
public class DoubleVideoActivity extends Activity implements AnyChatBaseEvent {
    private AnyChatCoreSDK anyChat;
    private TextView statusText;
    /**
     * Missing extras default to 0.
     */
    private int userId, empId, roomId;
    /**
     * Set only once EnterRoom has succeeded, so finishWith leaves the room only when it was
     * entered.
     */
    private boolean inRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crh_double_video);
        String themeColor = getIntent().getStringExtra("themeColor");
        if (!TextUtils.isEmpty(themeColor)) {
            StatusBarUtil.setStatusBarColor(this, Color.parseColor(themeColor));
        }
        statusText = (TextView) findViewById(R.id.tv_video_status);
        findViewById(R.id.tv_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(2);
            }
        });
        Intent intent = getIntent();
        userId = intent.getIntExtra("userId", 0);
        empId = intent.getIntExtra("empId", 0);
        roomId = intent.getIntExtra("roomId", 0);
        anyChat = AnyChatCoreSDK.getInstance(this);
        // The event target must be set before Connect so that the connect callback and all later
        // ones reach this screen.
        anyChat.SetBaseEvent(this);
        anyChat.InitSDK(android.os.Build.VERSION.SDK_INT, 0);
        AnyChatCoreSDK.mCameraHelper.SetContext(this);
        statusText.setText("正在连接视频服务器...");
        anyChat.Connect(intent.getStringExtra("videoServer"), intent.getIntExtra("videoPort", 0));
    }

    @Override
    public void OnAnyChatConnectMessage(boolean bSuccess) {
        if (!bSuccess) {
            fail("连接视频服务器失败");
            return;
        }
        // userId is sent as text, with the appGuid extra as the second argument.
        anyChat.Login(String.valueOf(userId), getIntent().getStringExtra("appGuid"));
    }

    @Override
    public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
        if (dwErrorCode != 0) {
            fail("登录视频服务器失败(" + dwErrorCode + ")");
            return;
        }
        anyChat.EnterRoom(roomId, "");
    }

    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
        if (dwErrorCode != 0) {
            fail("进入房间失败(" + dwErrorCode + ")");
            return;
        }
        inRoom = true;
        AnyChatCoreSDK.mCameraHelper.SelectCamera(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
        // These stream calls with -1 and 1 are reversed by the calls with -1 and 0 in finishWith.
        anyChat.UserCameraControl(-1, 1);
        anyChat.UserSpeakControl(-1, 1);
        statusText.setText("正在等待见证人员接入...");
    }

    @Override
    public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
    }

    @Override
    public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
        // Other users entering or leaving change nothing.
        if (dwUserId != empId) {
            return;
        }
        if (bEnter) {
            anyChat.UserCameraControl(empId, 1);
            anyChat.UserSpeakControl(empId, 1);
            statusText.setText("视频见证中");
        } else {
            finishWith(0);
        }
    }

    @Override
    public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
        // This also fires after the witness has started, ending it with status 1.
        fail("视频连接已断开(" + dwErrorCode + ")");
    }

    private void fail(String message) {
        Logger.error(message);
        statusText.setText(message);
        finishWith(1);
    }

    private void finishWith(int status) {
        // The first outcome wins: if the user hangs up and the link then closes, only status 2 is
        // returned.
        if (isFinishing()) {
            return;
        }
        if (inRoom) {
            anyChat.UserCameraControl(-1, 0);
            anyChat.UserSpeakControl(-1, 0);
            anyChat.LeaveRoom(roomId);
        }
        // Logout runs even when connect or login failed.
        anyChat.Logout();
        // The result code is RESULT_OK in every case; the status extra carries the outcome.
        setResult(RESULT_OK, new Intent().putExtra("status", status));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as the client hanging up.
        finishWith(2);
    }
}
