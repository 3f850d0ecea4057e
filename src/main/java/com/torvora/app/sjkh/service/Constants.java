/*
 * Integer window keys that WindowMatcher maps to activity class names, plus intent extra names.
 * TRADE_LOGIN and CRH_ENTRYPOINT share the value 0, so both open the same activity.
 */
package com.torvora.app.sjkh.service;

/**
 * 描述 常量类
 *
 */

public class Constants {

    /**
     * 启动的界面下标
     */
    public static class ActivityIndex {
        /**
         * 进入交易登录
         */
        public static final int TRADE_LOGIN = 0;

        //进入全屏广告
        public static final int FULL_SCREEN_AD = 1;
        /**
         * 进入开户登录
         */
        public static final int CRH_ENTRYPOINT = 0;
    /*
  开户开始界面
   */
        public static final int CRH_SPLASH = 2;
    }

    public static final class IntentConstant{
        /**
         * APPID
         */
        public static final String APP_ID = "appId";

    }

}
