/*
 * Read-only record of one past release's notes; the same shape serves both the history list and a
 * single history entry, with id linking a list row to its details.
 */
package www.cfzq.com.android_ljj.net.bean.my;

/**
 * 一个历史版本的更新说明(about/history, about/historyDetail)
 */
public class HistoryBean {
    private String id;// 版本记录id, 查询详情时使用
    private String appName;// 应用名称
    private String version;// 版本号
    private String content;// 更新内容
    private String date;// 发布时间

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
