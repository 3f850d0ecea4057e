package www.cfzq.com.android_ljj.event;

/**
 * 首页刷新事件，不带数据
 */
public class HomeRefreshEvent {
}
