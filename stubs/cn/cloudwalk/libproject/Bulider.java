/*
 * Stand-in for the CloudWalk liveness SDK (not served): the builder of a liveness check. It
 * carries the settings to LiveStartActivity as extras of the same names.
 */
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class Bulider {
    /** Strictness of the liveness check (0 easy .. 2 strict). */
    public static int liveLevel = 1;

    private final Intent settings = new Intent();

    public Bulider setLicence(String licence) { settings.putExtra("licence", licence); return this; }
    public Bulider appId(String appId) { settings.putExtra("appId", appId); return this; }
    public Bulider appSecert(String appSecret) { settings.putExtra("appSecret", appSecret); return this; }
    public Bulider score(Float score) { settings.putExtra("score", score); return this; }
    public Bulider IDCardUrl(String url) { settings.putExtra("IDCardUrl", url); return this; }
    public Bulider cookieDomain(String domain) { settings.putExtra("cookieDomain", domain); return this; }
    public Bulider cookieStr(String cookie) { settings.putExtra("cookieStr", cookie); return this; }
    public Bulider faceUploadUrl(String url) { settings.putExtra("faceUploadUrl", url); return this; }
    public Bulider uploadVideoUrl(String url) { settings.putExtra("uploadVideoUrl", url); return this; }
    public Bulider isResultPage(boolean show) { settings.putExtra("isResultPage", show); return this; }
    public Bulider IDCardBase64(String base64) { settings.putExtra("IDCardBase64", base64); return this; }
    public Bulider recordTips(String tips) { settings.putExtra("recordTips", tips); return this; }
    public Bulider recordTime(Integer seconds) { settings.putExtra("recordTime", seconds); return this; }
    public Bulider faceServerUrl(String url) { settings.putExtra("faceServerUrl", url); return this; }
    public Bulider setPublicFilePath(String path) { settings.putExtra("publicFilePath", path); return this; }
    public Bulider statusBarColor(int color) { settings.putExtra("statusBarColor", color); return this; }

    /** The actions to check (blink, open mouth, ...), how many of them, random order, a record, the level. */
    public Bulider setLives(ArrayList<Integer> lives, Integer count, boolean random, boolean record, int level) {
        settings.putIntegerArrayListExtra("lives", lives);
        settings.putExtra("liveCount", count);
        settings.putExtra("random", random);
        settings.putExtra("record", record);
        settings.putExtra("liveLevel", level);
        return this;
    }

    public void startActivity(Activity activity, Class<?> screen, int requestCode) {
        activity.startActivityForResult(new Intent(settings).setClass(activity, screen), requestCode);
    }
}
