/*
 * Read-only group of push switches: a group name and its children. Each child's on state is the
 * string isDefault, so only "1" means on; compare with "1".equals(...), which treats null as off.
 */
package www.cfzq.com.android_ljj.net.bean.my;

import java.util.List;

/**
 * 推送设置的一组开关(my/userMotStatus): 组名和组内各项
 */
public class SwitchBean {
    private String itemValue;// 组名
    private List<ChildrenBean> children;// 组内开关

    public String getItemValue() {
        return itemValue;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * 一个推送开关
     */
    public static class ChildrenBean {
        private String itemKey;// MOT类型id, 保存设置时提交
        private String itemValue;// 名称
        private String isDefault;// "1" 为开

        public String getItemKey() {
            return itemKey;
        }

        public String getItemValue() {
            return itemValue;
        }

        public String getIsDefault() {
            return isDefault;
        }
    }
}
