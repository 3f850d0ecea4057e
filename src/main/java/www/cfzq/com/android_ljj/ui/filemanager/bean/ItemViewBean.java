/*
 * Describes one configurable form field: a label, a typed-in text value and, for list fields, a
 * set of options whose isDefault flag marks them as chosen. The reading methods derive the chosen
 * options from that flag. getSelectItems returns the option objects themselves, while
 * getDisplaySelect and getArgsSelect join their values or keys with commas, but only when
 * isSelectType reports a list type. Equality and hashing cover the label, select type, text value,
 * item name and option list, so flipping an option's flag changes both results.
 */
package www.cfzq.com.android_ljj.ui.filemanager.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.util.ListUtils;

/**
 * 描述:自定义view
 */

public class ItemViewBean {
    //必填标识
    private String isMust;
    //自定义字段路径
    private String path = "";

    private String textLabel;//文字标签
    /**
     * Only "1" and "2" count as list types in isSelectType; "0", null or any other value makes
     * both joined strings empty.
     */
    private String selectType;//列表类型(0单行，1多行多选--复选框，2多行多选-----单选)

    /**
     * Starts as "" rather than null, so a read before any set gets an empty string; setTextValue
     * can still store null.
     */
    private String textValue = "";//文字值value
    private String itemName;//标签名

    private List<ItemsBean> items;//列表item


    public String getIsMust() {
        return isMust;
    }

    public void setIsMust(String isMust) {
        this.isMust = isMust;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTextLabel() {
        return textLabel;
    }

    public void setTextLabel(String textLabel) {
        this.textLabel = textLabel;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Hands out the stored list itself, so changes made through it, such as setting an option's
     * isDefault, are seen by every method here.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Builds a new list on each call holding the same option objects whose isDefault is exactly
     * "1", in stored order. Unlike the joined strings it ignores selectType, and it yields an
     * empty list when ListUtils.isEmpty reports no options.
     */
    public List<ItemsBean> getSelectItems() {
        List<ItemsBean> items = new ArrayList<>();
        if (!ListUtils.isEmpty(this.items)) {
            for (ItemsBean item : this.items) {
                if ("1".equals(item.getIsDefault())) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Example: options (k1,v1,"1"), (k2,v2,"0") and (k3,v3,"1") with selectType "1" give "v1,v3";
     * with selectType "0" they give "".
     */
    public String getDisplaySelect() {
        String displaySelect = "";
        if (isSelectType()) {
            List<ItemsBean> items = getItems();
            if (!ListUtils.isEmpty(items)) {
                for (ItemsBean bean : items) {
                    if ("1".equals(bean.getIsDefault())) {
                        // Each match is prefixed with a comma, so the built string starts with one
                        // extra comma that the return strips.
                        displaySelect += "," + bean.getItemValue();
                    }
                }
            }
        }
        // substring(1) drops the leading comma; when nothing matched the string is still empty and
        // is returned as is.
        return !TextUtils.isEmpty(displaySelect) ? displaySelect.substring(1) : displaySelect;
    }

    /**
     * Same walk as getDisplaySelect but joins itemKey, so the example options give "k1,k3"; the
     * two results line up position by position.
     */
    public String getArgsSelect() {
        String displaySelect = "";
        if (isSelectType()) {
            List<ItemsBean> items = getItems();
            if (!ListUtils.isEmpty(items)) {
                for (ItemsBean bean : items) {
                    if ("1".equals(bean.getIsDefault())) {
                        displaySelect += "," + bean.getItemKey();
                    }
                }
            }
        }
        return !TextUtils.isEmpty(displaySelect) ? displaySelect.substring(1) : displaySelect;
    }


    public boolean isSelectType() {
        return "1".equals(getSelectType()) || "2".equals(getSelectType());
    }


    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }


    /**
     * One option of a list field; equality and hashing cover key, value and isDefault together,
     * with a null field equal only to null.
     */
    public static class ItemsBean {
        private String itemKey;//列表项key
        private String itemValue;//列表项值
        private String isDefault;//是否默认（'1'是）

        public String getItemKey() {
            return itemKey;
        }

        public void setItemKey(String itemKey) {
            this.itemKey = itemKey;
        }

        public String getItemValue() {
            return itemValue;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ItemsBean itemsBean = (ItemsBean) o;

            if (itemKey != null ? !itemKey.equals(itemsBean.itemKey) : itemsBean.itemKey != null)
                return false;
            if (itemValue != null ? !itemValue.equals(itemsBean.itemValue) : itemsBean.itemValue != null)
                return false;
            return isDefault != null ? isDefault.equals(itemsBean.isDefault) : itemsBean.isDefault == null;

        }

        @Override
        public int hashCode() {
            int result = itemKey != null ? itemKey.hashCode() : 0;
            result = 31 * result + (itemValue != null ? itemValue.hashCode() : 0);
            result = 31 * result + (isDefault != null ? isDefault.hashCode() : 0);
            return result;
        }
    }


    /**
     * isMust and path take no part in equality or hashing, so two beans that differ only in those
     * fields compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemViewBean that = (ItemViewBean) o;

        if (textLabel != null ? !textLabel.equals(that.textLabel) : that.textLabel != null)
            return false;
        if (selectType != null ? !selectType.equals(that.selectType) : that.selectType != null)
            return false;
        if (textValue != null ? !textValue.equals(that.textValue) : that.textValue != null)
            return false;
        if (itemName != null ? !itemName.equals(that.itemName) : that.itemName != null)
            return false;
        // List equality compares elements in order using ItemsBean.equals, so the same options in
        // another order, or with a different isDefault, make the beans unequal.
        return items != null ? items.equals(that.items) : that.items == null;

    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals using the multiply-by-31 scheme, so equal beans
        // always get equal hashes.
        int result = textLabel != null ? textLabel.hashCode() : 0;
        result = 31 * result + (selectType != null ? selectType.hashCode() : 0);
        result = 31 * result + (textValue != null ? textValue.hashCode() : 0);
        result = 31 * result + (itemName != null ? itemName.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }
}
