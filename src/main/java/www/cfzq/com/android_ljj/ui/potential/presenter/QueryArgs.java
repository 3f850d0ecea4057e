/*
 * Serializable query parameters passed through fragment arguments; the list's page requests
 * overwrite pageNo and pageSize.
 */
package www.cfzq.com.android_ljj.ui.potential.presenter;

import java.io.Serializable;

/**
 * 请求参数
 */

public class QueryArgs implements Serializable {
    public  int limit=1;
    public int typeCode=0;
    public String busiCode="MARGIN";
    public int sortType = 0;
    public int pageNo = 1;//页码
    public int pageSize = 20;//每页显示记录数默认20
}
