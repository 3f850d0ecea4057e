/*
 * Base for anything shown in a selectable list: a selected flag, a display name, and a disable
 * check that returns false here and is overridden by SortPingyinBean.
 */
package www.cfzq.com.android_ljj.ui.customer.bean;

import java.io.Serializable;

public abstract class SelectBean  implements Serializable {
    /**
     * 客户列表中的联系人是否被选中
     */
    private boolean isSelect;
    private String showName;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public boolean isDisable(){
        return false;
    }

}
