/*
 * Stand-in for the Baidu location SDK (not served): a location fix as the SDK hands it over.
 * A test or a try fills one in and gives it to the listener the app registered on LocationClient.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private String time, addrStr, province, city;
    private int locType, satelliteNumber, operators;
    private double latitude, longitude;
    private float radius, speed, direction;

    public String getTime() { return time; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public float getSpeed() { return speed; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public String getAddrStr() { return addrStr; }
    public float getDirection() { return direction; }
    public int getOperators() { return operators; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
}
