/* Stand-in for the AnyChat demo's settings (not served): the video settings the app applies. */
package com.bairuitech.demo;

public class ConfigEntity {
    public int mConfigMode = 0;
    public int mVideoBitrate = 150000;
    public int mVideoQuality = 3;
    public int mVideoFps = 10;
    public int mVideoPreset = 3;
    public int mEnableP2P = 1;
    public int mVideoOverlay = 1;
    public int mEnableAEC = 1;
    public int mUseHWCodec = 0;
    public int mVideoRotateMode = 0;
    public int mFixColorDeviation = 0;
    public int mVideoShowGPURender = 0;
    public int mVideoAutoRotation = 1;
}
