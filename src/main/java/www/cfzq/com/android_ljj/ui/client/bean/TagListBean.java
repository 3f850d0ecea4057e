/*
 * One tag shown on a client's detail page. remarkId and remarkName are fixed by the constructor,
 * and pack stays false until setPack marks the tag as a service-package tag.
 */
package www.cfzq.com.android_ljj.ui.client.bean;

/**
 * 客户详情里的一个标签. 服务器返回的备注(client/getRemark)带 remarkId; 本地由标签名或服务包名
 * 构造的标签 remarkId 为空. pack 表示它是服务包标签, 只在本地设置.
 */
public class TagListBean {
    private String remarkId;// 备注id, 删除备注时使用
    private String remarkName;// 显示的文字
    private boolean pack;// 是否为服务包标签

    public TagListBean(String remarkId, String remarkName) {
        this.remarkId = remarkId;
        this.remarkName = remarkName;
    }

    public String getRemarkId() {
        return remarkId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public boolean isPack() {
        return pack;
    }

    public void setPack(boolean pack) {
        this.pack = pack;
    }
}
