/*
 * Holds the latest release described by the update source, which UpdateManager receives as an
 * event. It reads the download address, the force flag and the release note from it. The build
 * number and the version name are kept as strings, so any comparison with the installed
 * versionCode has to parse them first.
 */
package www.cfzq.com.android_ljj.update;

/**
 * 服务器上最新版本的信息
 */
public class UpdateInfo {
    /**
     * 是否强制更新: 强制时不能取消
     */
    private boolean force;
    private String name;
    /**
     * 安装包的下载地址
     */
    private String downloadUrl;
    /**
     * 更新说明
     */
    private String note;
    /**
     * 构建号, 和已安装的 versionCode 比较
     */
    private String version;
    /**
     * 版本名, 如 "1.2.3"
     */
    private String versionName;

    /**
     * UpdateManager reads this twice: when true, the result dialog gets no cancel button, and the
     * install button keeps the dialog open after it is pressed.
     */
    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
