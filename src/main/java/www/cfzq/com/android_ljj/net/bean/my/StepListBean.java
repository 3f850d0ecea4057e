package www.cfzq.com.android_ljj.net.bean.my;

import java.io.Serializable;

/**
 * 描述: 流程step
 */

public class StepListBean implements Serializable {
    /**
     * Serializable because ProcessBean carries a list of these.
     */
    public String showKey; // 买家审核；...，
    public String enKey; // no1；no2
    public String showValue; // 通过 驳回 未执行，
}
