/*
 * Single model reused for system messages and for push-type filters. Message fields (msgId, title,
 * content, postDate, isRead) and type fields (itemKey, itemValue, children) come from different
 * responses, so one object normally uses only one set. The five public fields are read directly,
 * the rest through getters. The whole object is written when passed along, so every non-null field
 * type must be serializable: ChildrenBean implements Serializable for that reason, and a non-null
 * queryMsgBeans list is written too, so its elements must be serializable as well.
 */
package www.cfzq.com.android_ljj.net.bean.msessage;

import java.io.Serializable;
import java.util.List;

import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;

/**
 * 系统消息 (列表、详情、弹窗、收藏), 也用作 T+0 推送类型 (itemValue 和它的子类型 children).
 * Serializable: 作为 Intent extra "msgBean" 和 Fragment 参数传递.
 */
public class TodoMsgBean implements Serializable {
    /**
     * 内容类型: "1" 文字 (在消息列表里点开的是版本说明页), "2" 图片
     */
    public String contentType;
    /**
     * content 的打开方式: "1" 应用内页面 (content 为 ADviewBean 的 JSON), "2" 网页 (content 为地址), "3" 外部链接
     */
    public String contentPageType;
    /**
     * 弹窗标题
     */
    public String popupTitle;
    /**
     * 弹窗图片地址
     */
    public String popupThumbImage;
    /**
     * 分享和收藏列表用的缩略图地址
     */
    public String shareThumbImage;

    private String msgId;
    private String title;
    private String content;
    private String postDate;
    /**
     * "0" 未读, "1" 已读
     */
    private String isRead;
    private String typeName;

    /**
     * 推送类型 id 和名称
     */
    private String itemKey;
    private String itemValue;
    /**
     * 推送子类型
     */
    private List<ChildrenBean> children;

    /**
     * 筛选页由 children 生成的可选项, 不来自服务器
     */
    private List<QueryMsgBean> queryMsgBeans;
    /**
     * 在列表中的位置
     */
    private int postion;

    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getIsRead() {
        return isRead;
    }

    /**
     * Changes only this object; an instance received through an Intent extra or Fragment arguments
     * is a separate deserialized copy, so the sender's copy is not updated.
     */
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getItemKey() {
        return itemKey;
    }

    public String getItemValue() {
        return itemValue;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public List<QueryMsgBean> getQueryMsgBeans() {
        return queryMsgBeans;
    }

    /**
     * Filled by the filter screen from children; it is not part of the response but still travels
     * with the object when serialized.
     */
    public void setQueryMsgBeans(List<QueryMsgBean> queryMsgBeans) {
        this.queryMsgBeans = queryMsgBeans;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    /**
     * 推送子类型: itemKey 为类型 id, itemValue 为名称
     */
    public static class ChildrenBean implements Serializable {
        private String itemKey;
        private String itemValue;

        public String getItemKey() {
            return itemKey;
        }

        public String getItemValue() {
            return itemValue;
        }
    }
}
