/*
 * Holds one workflow row as a display key, a display value and a type tag that defaults to the
 * attachment type. The flow code reads showKey, showValue and enKey to decide how each row is
 * shown, and the class can be serialized and shallow-cloned.
 */
package www.cfzq.com.android_ljj.ui.flow.bean;

import java.io.Serializable;

/**
 * 工作流数据bean
 */
public class FlowBean implements Serializable, Cloneable {

    /**
     * 标识类型,当前为附件类型
     */
    public final static String TYPE_ATTACH = "attach";

    /**
     * 类型标识
     */
    private String enKey = TYPE_ATTACH;

    /**
     * value展示
     */
    private String showValue;

    /**
     * key展示
     */
    private String showKey;


    public FlowBean() {
    }

    public FlowBean(String showKey, String showValue) {
        this.showValue = showValue;
        this.showKey = showKey;
    }

    public String getEnKey() {
        return enKey;
    }

    public void setEnKey(String enKey) {
        this.enKey = enKey;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public String getShowKey() {
        return showKey;
    }

    public void setShowKey(String showKey) {
        this.showKey = showKey;
    }


    /**
     * Object.clone copies each field as it is, so the copy shares the three Strings, which is
     * harmless because Strings are immutable. Because the class implements Cloneable, the declared
     * exception is not thrown here.
     */
    @Override
    public FlowBean clone() throws CloneNotSupportedException {
        return (FlowBean) super.clone();
    }

}
