/*
 * Contract for a named entry that can be disabled and selected, with getters and setters.
 */
package www.cfzq.com.android_ljj.dialog.bean;

public interface AddClientBean {
    boolean isDisable();
    String getName();
    void setName(String name);
    void setDisable(boolean disable);
    boolean isSelect();
    void setSelect(boolean select);
}
