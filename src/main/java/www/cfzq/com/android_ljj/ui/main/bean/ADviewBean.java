/*
 * Holds a single route string for the Android client, read through getAndroid and filled by the
 * setter.
 */
package www.cfzq.com.android_ljj.ui.main.bean;

/**
 * 广告、消息内容里的原生跳转信息，android 为 "class://包名.类名?参数" 形式的路由
 */
public class ADviewBean {

    private String android;

    public String getAndroid() {
        return android;
    }

    // 供 JSON 解析时赋值
    public void setAndroid(String android) {
        this.android = android;
    }
}
