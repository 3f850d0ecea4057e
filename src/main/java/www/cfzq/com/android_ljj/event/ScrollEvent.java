/*
 * Event holding one int that tells list subscribers how to scroll.
 */
package www.cfzq.com.android_ljj.event;

/**
 * 列表滚动事件，type 说明怎么滚（1 = 回到顶部）
 */
public class ScrollEvent {

    private int type;

    public ScrollEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
