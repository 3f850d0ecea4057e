/*
 * Holds one named group of file-list items and compares by value, so two instances with the same
 * group name and equal item lists are equal and share a hash code.
 */
package www.cfzq.com.android_ljj.net.bean.filemanage;

import java.util.List;

import www.cfzq.com.android_ljj.ui.filemanager.bean.ItemViewBean;

public class FilePageViewBean {
    private String groupName;
    private List<ItemViewBean> items;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ItemViewBean> getItems() {
        return items;
    }

    public void setItems(List<ItemViewBean> items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // FilePageViewBean.
        if (o == null || getClass() != o.getClass()) return false;

        FilePageViewBean that = (FilePageViewBean) o;

        // Two null names count as equal; a null name against a non-null one does not.
        if (groupName != null ? !groupName.equals(that.groupName) : that.groupName != null)
            return false;
        return items != null ? items.equals(that.items) : that.items == null;

    }

    @Override
    public int hashCode() {
        // Null fields add 0, so two nulls hash to 0; otherwise the result is 31 times the name's
        // hash plus the list's hash.
        int result = groupName != null ? groupName.hashCode() : 0;
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }
}
