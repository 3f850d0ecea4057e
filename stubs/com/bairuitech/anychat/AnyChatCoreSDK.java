/*
 * Stand-in for the AnyChat video SDK (not served). It keeps what the app asked of it (server,
 * user, room, camera, microphone, recording, options) where a test can read it; what the video
 * server answers comes from a test or a try, which calls the app's event handlers registered here
 * (baseEvent, recordEvent) as the server's messages arrive.
 */
package com.bairuitech.anychat;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AnyChatCoreSDK {
    private static AnyChatCoreSDK instance;
    private static final Map<Integer, Integer> intOptions = new HashMap<>();
    private static final Map<Integer, String> stringOptions = new HashMap<>();

    public static AnyChatCameraHelper mCameraHelper = new AnyChatCameraHelper();
    public AnyChatSensorHelper mSensorHelper = new AnyChatSensorHelper();

    /** The app's handlers of the server's messages. */
    public AnyChatBaseEvent baseEvent;
    public AnyChatRecordEvent recordEvent;

    /** What the app asked for. */
    public String server, user;
    public int port, roomId = -1;
    public boolean loggedIn, recording;
    public final Map<Integer, Boolean> cameraOn = new HashMap<>();
    public final Map<Integer, Boolean> speakOn = new HashMap<>();
    private String capture = "Front Camera";

    public static synchronized AnyChatCoreSDK getInstance(Context context) {
        if (instance == null) {
            instance = new AnyChatCoreSDK();
        }
        return instance;
    }

    public void SetBaseEvent(AnyChatBaseEvent event) {
        baseEvent = event;
    }

    public void SetRecordSnapShotEvent(AnyChatRecordEvent event) {
        recordEvent = event;
    }

    /**
     * Ignores both arguments and starts nothing, whereas the SDK's InitSDK initializes its core.
     */
    public void InitSDK(int osVersion, int flags) {
    }

    public static void SetSDKOptionInt(int option, int value) {
        intOptions.put(option, value);
    }

    public static void SetSDKOptionString(int option, String value) {
        stringOptions.put(option, value);
    }

    public static int GetSDKOptionInt(int option) {
        Integer value = intOptions.get(option);
        return value == null ? 0 : value;
    }

    public int Connect(String server, int port) {
        this.server = server;
        this.port = port;
        return 0;
    }

    public int Login(String user, String password) {
        this.user = user;
        loggedIn = true;
        return 0;
    }

    public int EnterRoom(int roomId, String password) {
        this.roomId = roomId;
        return 0;
    }

    public int LeaveRoom(int roomId) {
        this.roomId = -1;
        return 0;
    }

    public int Logout() {
        loggedIn = false;
        user = null;
        return 0;
    }

    public int UserCameraControl(int userId, int open) {
        cameraOn.put(userId, open == 1);
        return 0;
    }

    public int UserSpeakControl(int userId, int open) {
        speakOn.put(userId, open == 1);
        return 0;
    }

    public String[] EnumVideoCapture() {
        return new String[]{"Front Camera", "Back Camera"};
    }

    public String GetCurVideoCapture() {
        return capture;
    }

    public void SelectVideoCapture(String name) {
        capture = name;
    }

    public int StreamRecordCtrlEx(int userId, int start, int flags, int param, String userStr) {
        recording = start == 1;
        return 0;
    }

    public int SnapShot(int userId, int flags, int param) {
        return 0;
    }
}
