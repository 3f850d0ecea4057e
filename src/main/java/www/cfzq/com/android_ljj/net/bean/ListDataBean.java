/*
 * Filled by Gson: a missing list stays null and a missing count reads as 0.
 */
package www.cfzq.com.android_ljj.net.bean;

import java.util.List;

/**
 * 分页列表: 当前页的数据和总条数
 */
public class ListDataBean<T> {
    private List<T> pageDatas;
    private int rowsCount;

    public List<T> getPageDatas() {
        return pageDatas;
    }

    public int getRowsCount() {
        return rowsCount;
    }
}
