/*
 * Holds a title, an int src and a code, all set by the constructor and exposed as public fields.
 */
package www.cfzq.com.android_ljj.ui.potential.bean;

public class PtcViewBean {
    public PtcViewBean(String title, int src, String code) {
        this.title = title;
        this.src = src;
        this.code = code;
    }
    public String title;
    public int src;
    public String code;

}
