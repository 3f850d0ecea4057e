/*
 * Holds a client's name, id, map position, distance and contact flags, all as strings. equals and
 * hashCode use only lng, clientName, clientId and lat. Two instances that differ only in distance,
 * organFlag or the call and SMS flags therefore count as equal, for example when added to a
 * HashSet or compared with List.contains.
 */
package www.cfzq.com.android_ljj.net.bean.client;

public class LoctionClientBean {

    /**
     * distance is text and takes no part in equality or hashing.
     */
    private String distance;

    private String organFlag;
    private String clientId;// 客户号
    /**
     * Coordinates are strings, so equality compares them as text: "116.3" and "116.30" count as
     * different positions.
     */
    private String lng;// 经度
    private String clientName;// 客户名称
    private String disCallFlag;// 客户电话呼叫状态,0为允许
    private String lat;// 纬度
    private String disSMSFlag;  //  客户短信呼叫管控状态，；0表示允许；1表示不允许

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDisCallFlag() {
        return disCallFlag;
    }

    public void setDisCallFlag(String disCallFlag) {
        this.disCallFlag = disCallFlag;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDisSMSFlag() {
        return disSMSFlag;
    }

    public void setDisSMSFlag(String disSMSFlag) {
        this.disSMSFlag = disSMSFlag;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getOrganFlag() {
        return organFlag;
    }

    public void setOrganFlag(String organFlag) {
        this.organFlag = organFlag;
    }



    /**
     * Compares the four fields one by one, null-safely: two nulls match, while a null and a
     * non-null differ. The getClass() check stops a subclass instance from matching this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoctionClientBean that = (LoctionClientBean) o;

        if (lng != null ? !lng.equals(that.lng) : that.lng != null) return false;
        if (clientName != null ? !clientName.equals(that.clientName) : that.clientName != null)
            return false;
        if (clientId != null ? !clientId.equals(that.clientId) : that.clientId != null)
            return false;
        return lat != null ? lat.equals(that.lat) : that.lat == null;

    }

    /**
     * Combines the same four fields as equals, in the same order, with multiplier 31 and 0 for
     * null. Objects that are equal therefore get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = lng != null ? lng.hashCode() : 0;
        result = 31 * result + (clientName != null ? clientName.hashCode() : 0);
        result = 31 * result + (clientId != null ? clientId.hashCode() : 0);
        result = 31 * result + (lat != null ? lat.hashCode() : 0);
        return result;
    }
}
