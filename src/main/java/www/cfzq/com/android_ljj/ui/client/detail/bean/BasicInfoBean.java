/*
 * An immutable name and value pair plus a public expand flag, which starts false and is the only
 * field that can change.
 */
package www.cfzq.com.android_ljj.ui.client.detail.bean;

/**
 * 基本信息列表的一行: 名称和值. expand 记录值是否已展开为多行.
 */
public class BasicInfoBean {
    private final String name;
    private final String value;
    public boolean expand;

    public BasicInfoBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
