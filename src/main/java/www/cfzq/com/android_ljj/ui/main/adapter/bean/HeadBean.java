/*
 * Holds three values for one display item: a title string, a description string and an int icon
 * resource id. The constructor sets all three, and each has a plain getter and setter that do no
 * checking.
 */
package www.cfzq.com.android_ljj.ui.main.adapter.bean;

public class HeadBean {

    private String titler;
    private String Desc;
    private int iconId;


    public HeadBean(String titler, String desc, int iconId) {
        this.titler = titler;
        Desc = desc;
        this.iconId = iconId;
    }

    public String getTitler() {
        return titler;
    }

    public void setTitler(String titler) {
        this.titler = titler;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
