package www.cfzq.com.android_ljj.net.bean.clientdetial;

import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;

/**
 * 客户服务记录(client/getServiceInfo)的一页, 每行为 PageDatasBean
 */
public class ClientServerBean extends ListDataBean<PageDatasBean> {
}
