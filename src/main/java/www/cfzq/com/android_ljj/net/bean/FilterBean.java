/*
 * Plain holder filled through setters by the code that builds filters. Every field starts at its
 * default, so type 0, spec 0 and multiple choice apply unless set, and list stays null until
 * setList is called.
 */
package www.cfzq.com.android_ljj.net.bean;

import java.util.List;

/**
 * 筛选控件的一组条件: 标题和可选项. 只在本地构造, 不从服务器解析.
 */
public class FilterBean {
    private String id;// 字典码, 如 "sz_fxcsnl"
    private String title;// 显示的标题, 如 "风险等级"
    private int type;// 选项来源: 0 查询字典, 1 查询服务包
    private int spec;// 查询字典时的 spec 参数
    private List<QueryMsgBean> list;// 可选项
    private boolean singleChose;// 是否单选

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpec() {
        return spec;
    }

    public void setSpec(int spec) {
        this.spec = spec;
    }

    public List<QueryMsgBean> getList() {
        return list;
    }

    public void setList(List<QueryMsgBean> list) {
        this.list = list;
    }

    public boolean isSingleChose() {
        return singleChose;
    }

    public void setSingleChose(boolean singleChose) {
        this.singleChose = singleChose;
    }
}
