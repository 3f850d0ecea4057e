package com.torvora.app.sjkh;

/** Settings of the account-opening module. */
public class AppConfig {
    /** Sent to the page as clientFlag: which kind of client opens it. */
    public static String clientFlag = "android";
    /** One-way video with SingleVideo2Activity's request code (513) instead of 512. */
    public static boolean useSingleVideo2 = false;
    /** The package version the patcher assumes before any check. */
    public static Integer defaultVersion = 1;
}
