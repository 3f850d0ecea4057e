package www.cfzq.com.android_ljj.net.bean;

/**
 * 预约提交(openBook / otherBook)返回的数据. 调用方只看 errno, 不读取其中任何字段.
 */
public class AppointBean {
}
