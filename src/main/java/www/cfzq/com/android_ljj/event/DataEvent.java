/*
 * Event whose only content is the text naming what to update.
 */
package www.cfzq.com.android_ljj.event;

/**
 * 通用的数据更新事件，msg 说明要更新什么（如 "更新小红点"、"更新二维码"）
 */
public class DataEvent {

    private String msg;

    public DataEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
