/*
 * Static lookup from the window numbers in Constants.ActivityIndex to fully qualified activity
 * class names, filled once when the class loads.
 */
package com.torvora.app.sjkh.service;

import com.torvora.app.sjkh.service.Constants.ActivityIndex;

import java.util.HashMap;
import java.util.Map;

/**
 * 窗口管理 Describe
 *
 */

public class WindowMatcher {

    private static Map<Integer, String> map = new HashMap<>();

    static {
        map.put(ActivityIndex.TRADE_LOGIN, "com.torvora.app.sjkh.CRHMainActivity");
        map.put(ActivityIndex.FULL_SCREEN_AD, "com.torvora.app.sjkh.FullscreenAdActivity");
        map.put(ActivityIndex.CRH_SPLASH, "com.torvora.app.sjkh.SplashActivity");
    }

    public static String getClassName(Integer index) {

        // Returns null for any index not registered above.
        return map.get(index);
    }

}
