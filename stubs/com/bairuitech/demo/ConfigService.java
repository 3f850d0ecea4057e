/* Stand-in for the AnyChat demo's settings (not served): read from the app's preferences, defaults otherwise. */
package com.bairuitech.demo;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigService {

    public static ConfigEntity LoadConfig(Context context) {
        SharedPreferences sp = context.getSharedPreferences("anychat_config", Context.MODE_PRIVATE);
        ConfigEntity c = new ConfigEntity();
        c.mConfigMode = sp.getInt("configMode", c.mConfigMode);
        c.mVideoBitrate = sp.getInt("videoBitrate", c.mVideoBitrate);
        c.mVideoQuality = sp.getInt("videoQuality", c.mVideoQuality);
        c.mVideoFps = sp.getInt("videoFps", c.mVideoFps);
        c.mVideoPreset = sp.getInt("videoPreset", c.mVideoPreset);
        c.mEnableP2P = sp.getInt("enableP2P", c.mEnableP2P);
        c.mVideoOverlay = sp.getInt("videoOverlay", c.mVideoOverlay);
        c.mEnableAEC = sp.getInt("enableAEC", c.mEnableAEC);
        c.mUseHWCodec = sp.getInt("useHWCodec", c.mUseHWCodec);
        c.mVideoRotateMode = sp.getInt("videoRotateMode", c.mVideoRotateMode);
        c.mFixColorDeviation = sp.getInt("fixColorDeviation", c.mFixColorDeviation);
        c.mVideoShowGPURender = sp.getInt("videoShowGPURender", c.mVideoShowGPURender);
        c.mVideoAutoRotation = sp.getInt("videoAutoRotation", c.mVideoAutoRotation);
        return c;
    }
}
