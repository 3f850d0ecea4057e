package www.cfzq.com.android_ljj.net.bean;

/**
 * 分页查询的结果, 每行为 PageDatasBean
 */
public class DataBean extends ListDataBean<PageDatasBean> {
}
