/*
 * Holds three lists of strings, named for entries with no mobile number, entries under
 * do-not-disturb, and the rest. It stores and returns each list reference unchanged, and unset
 * lists read as null.
 */
package www.cfzq.com.android_ljj.net.bean;

import java.util.List;

public class SendMsgBean {
    private List<String> nomobileList;
    private List<String> nodisturbList;
    private List<String> rightList;

    public List<String> getNomobileList() {
        return nomobileList;
    }

    public void setNomobileList(List<String> nomobileList) {
        this.nomobileList = nomobileList;
    }

    public List<String> getNodisturbList() {
        return nodisturbList;
    }

    public void setNodisturbList(List<String> nodisturbList) {
        this.nodisturbList = nodisturbList;
    }

    public List<String> getRightList() {
        return rightList;
    }

    public void setRightList(List<String> rightList) {
        this.rightList = rightList;
    }
}
