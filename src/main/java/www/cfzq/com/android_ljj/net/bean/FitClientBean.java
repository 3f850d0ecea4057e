/*
 * Holds one display entry with a key, a value and enKey, and maps enKey to one of five int
 * view-type constants through getViewType.
 */
package www.cfzq.com.android_ljj.net.bean;

public class FitClientBean {

    public final static int TEXT = 0x01;
    public final static int GRID = 0x02;
    public final static int ARRAY = 0x03;
    public final static int BOK = 0x04;
    public final static int TABLE = 0x05;

    private String showValue; // 	分值
    private String showKey; //	原键值
    private String enKey;

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public String getShowKey() {
        return showKey;
    }

    public void setShowKey(String showKey) {
        this.showKey = showKey;
    }

    public String getEnKey() {
        return enKey;
    }

    public void setEnKey(String enKey) {
        this.enKey = enKey;
    }

    /**
     * Compares enKey with the strings "1" to "5" and returns the matching constant. A null or any
     * other value, such as "6", falls back to TEXT, so the result is always between 0x01 and 0x05.
     */
    public int getViewType() {
        if ("1".equals(enKey)) {
            return TEXT;
        } else if ("2".equals(enKey)) {
            return GRID;
        } else if ("3".equals(enKey)) {
            return ARRAY;
        } else if ("4".equals(enKey)){
            return BOK;
        } else if ("5".equals(enKey)){
            return TABLE;
        } else {
            return TEXT;
        }
    }
}
