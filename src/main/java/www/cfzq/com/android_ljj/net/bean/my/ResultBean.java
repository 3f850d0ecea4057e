package www.cfzq.com.android_ljj.net.bean.my;

/**
 * 描述: 返回结果
 */

public class ResultBean {

    /**
     * wsMessage : 已重置！
     * wsResult : true
     */

    public String wsMessage;
    /**
     * Defaults to false when the field is absent.
     */
    public boolean wsResult;

}
