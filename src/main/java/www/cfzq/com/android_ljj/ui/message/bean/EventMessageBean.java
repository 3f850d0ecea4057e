/*
 * Immutable carrier for an unread count and an optional tag naming the page it belongs to.
 */
package www.cfzq.com.android_ljj.ui.message.bean;

/**
 * 未读数量事件，主界面据此显示底部小红点；tag 说明是哪个页面的数量（为空表示消息页）
 */
public class EventMessageBean {

    private int count;
    private String tag;

    /**
     * The one-argument form leaves tag null.
     */
    public EventMessageBean(int count) {
        this.count = count;
    }

    public EventMessageBean(int count, String tag) {
        this.count = count;
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public String getTag() {
        return tag;
    }
}
