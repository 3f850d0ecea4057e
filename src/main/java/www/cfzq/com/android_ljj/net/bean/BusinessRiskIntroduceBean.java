/*
 * Holds one business product's name and two lists of FitClientBean entries, one for the
 * introduction and one for suitable investors. Each getter returns the stored list reference as it
 * is.
 */
package www.cfzq.com.android_ljj.net.bean;

import java.util.List;

/**
 * 业务风险承受类情况
 */

public class BusinessRiskIntroduceBean {

    private String busiName;//业务产品名称

    /**
     * Each FitClientBean entry carries an enKey, which getViewType maps to a view type.
     */
    private List<FitClientBean> busiExplain; //	业务介绍

    private List<FitClientBean> fitClient;//	适合投资者


    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public List<FitClientBean> getBusiExplain() {
        return busiExplain;
    }

    public void setBusiExplain(List<FitClientBean> busiExplain) {
        this.busiExplain = busiExplain;
    }

    public List<FitClientBean> getFitClient() {
        return fitClient;
    }

    public void setFitClient(List<FitClientBean> fitClient) {
        this.fitClient = fitClient;
    }
}
