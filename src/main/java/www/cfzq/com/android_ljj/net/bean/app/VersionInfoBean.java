/*
 * Read-only model of the version check response, where each setting is nested per platform, so the
 * Android value is read as, for example, getVersion().getAndroid(). If the response omits one of
 * these objects, its getter returns null and such a chain throws.
 */
package www.cfzq.com.android_ljj.net.bean.app;

/**
 * 版本检查的返回 (不包在 HttpBean 中): 各项按平台给出, 取 android 一项
 */
public class VersionInfoBean {
    private String name;
    /** "optional" 可选更新, "force" 强制更新 */
    private Platform strategy;
    /** 安装包下载地址 */
    private Platform download;
    /** 更新说明 */
    private Platform note;
    /** 版本号, 形如 "x.y.z.BUILD" */
    private Platform version;

    public String getName() {
        return name;
    }

    public Platform getStrategy() {
        return strategy;
    }

    public Platform getDownload() {
        return download;
    }

    public Platform getNote() {
        return note;
    }

    public Platform getVersion() {
        return version;
    }

    /**
     * Per-platform wrapper; only the Android entry is mapped.
     */
    public static class Platform {
        private String android;

        public String getAndroid() {
            return android;
        }
    }
}
