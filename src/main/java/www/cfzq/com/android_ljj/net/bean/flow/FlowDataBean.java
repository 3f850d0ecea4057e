/*
 * Wraps the list of FlowBean entries held in detailData and adds no logic beyond getting and
 * setting it.
 */
package www.cfzq.com.android_ljj.net.bean.flow;

import java.util.List;

import www.cfzq.com.android_ljj.ui.flow.bean.FlowBean;

public class FlowDataBean {
    private List<FlowBean> detailData;

    public List<FlowBean> getDetailData() {
        return detailData;
    }

    public void setDetailData(List<FlowBean> detailData) {
        this.detailData = detailData;
    }

}
