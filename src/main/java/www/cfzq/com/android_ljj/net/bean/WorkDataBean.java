/*
 * Holds work detail entries in five lists of WorkDetailBean: one list sits inside a Data object as
 * pageDatas, and four are held directly as data1 to data4. Each getter hands back the stored
 * reference, so every list stays null until its setter runs, and callers must check for null
 * before iterating.
 */
package www.cfzq.com.android_ljj.net.bean;

import java.util.List;

public class WorkDataBean {

    private Data data;

    private List<WorkDetailBean> data1;

    private List<WorkDetailBean> data2;

    private List<WorkDetailBean> data3;

    private List<WorkDetailBean> data4;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public List<WorkDetailBean> getData1() {
        return data1;
    }

    public void setData1(List<WorkDetailBean> data1) {
        this.data1 = data1;
    }

    public List<WorkDetailBean> getData2() {
        return data2;
    }

    public void setData2(List<WorkDetailBean> data2) {
        this.data2 = data2;
    }

    public List<WorkDetailBean> getData3() {
        return data3;
    }

    public void setData3(List<WorkDetailBean> data3) {
        this.data3 = data3;
    }

    public List<WorkDetailBean> getData4() {
        return data4;
    }

    public void setData4(List<WorkDetailBean> data4) {
        this.data4 = data4;
    }


    /**
     * Wrapper that adds one level of nesting. Reaching its entries takes getData().getPageDatas(),
     * and either step can return null.
     */
    public static class Data {

        private List<WorkDetailBean> pageDatas;

        public List<WorkDetailBean> getPageDatas() {
            return pageDatas;
        }

        public void setPageDatas(List<WorkDetailBean> pageDatas) {
            this.pageDatas = pageDatas;
        }
    }


}
