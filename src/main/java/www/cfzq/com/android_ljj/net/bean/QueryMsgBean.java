/*
 * Represents one selectable dictionary entry: a key, a display value, and two flags for single
 * choice and selected state. The constructor sets only the key and value, so both flags start
 * false. equals and hashCode cover all four fields, so two entries with the same key and value but
 * different selection are not equal, and changing a flag changes the hash code.
 */
package www.cfzq.com.android_ljj.net.bean;

public class QueryMsgBean {

    /**
     * 字典key
     */
    private String ddKey;
    /**
     * 字典名 展示用
     */
    private String ddValue;

    private boolean singleChose;

    public boolean isSingleChose() {
        return singleChose;
    }

    public void setSingleChose(boolean singleChose) {
        this.singleChose = singleChose;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private boolean isSelect; //是否被选中

    public QueryMsgBean(String ddKey, String ddValue) {
        this.ddKey = ddKey;
        this.ddValue = ddValue;
    }

    public String getDdKey() {
        return ddKey;
    }

    public void setDdKey(String ddKey) {
        this.ddKey = ddKey;
    }

    public String getDdValue() {
        return ddValue;
    }

    public void setDdValue(String ddValue) {
        this.ddValue = ddValue;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QueryMsgBean that = (QueryMsgBean) o;

        if (singleChose != that.singleChose) return false;
        if (isSelect != that.isSelect) return false;
        if (ddKey != null ? !ddKey.equals(that.ddKey) : that.ddKey != null) return false;
        return ddValue != null ? ddValue.equals(that.ddValue) : that.ddValue == null;

    }

    @Override
    public int hashCode() {
        // Mixes the fields in the same order as equals, using multiplier 31. For example,
        // singleChose true and isSelect false give 31 * 1 + 0 = 31 before the strings are added.
        int result = (singleChose ? 1 : 0);
        result = 31 * result + (isSelect ? 1 : 0);
        result = 31 * result + (ddKey != null ? ddKey.hashCode() : 0);
        result = 31 * result + (ddValue != null ? ddValue.hashCode() : 0);
        return result;
    }
}
