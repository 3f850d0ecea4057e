/*
 * Holds one label and its value as a pair; both fields stay writable after construction.
 */
package www.cfzq.com.android_ljj.net.bean;

/**
 * 一个名称和它的值, 例如 "预约" 和 "3". ListAdapter2 按字段名 "key"/"value" 读取, 所以两者是公有字段.
 */
public class MapBean {
    public String key;
    public String value;

    public MapBean(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
