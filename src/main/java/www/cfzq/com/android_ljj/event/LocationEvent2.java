/*
 * Event whose address is fixed at construction. Latitude and longitude are text and stay null
 * until their setters are called, so subscribers may receive only an address.
 */
package www.cfzq.com.android_ljj.event;

/**
 * 位置修改完成事件：地址文字和经纬度
 */
public class LocationEvent2 {

    private String address;
    private String latitude;
    private String longitude;

    public LocationEvent2(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
