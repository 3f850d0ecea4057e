/*
 * Event holding the new title text, fixed at construction.
 */
package www.cfzq.com.android_ljj.event;

/**
 * 更新标题文字
 */
public class TitleEvent {

    private String msg;

    public TitleEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
