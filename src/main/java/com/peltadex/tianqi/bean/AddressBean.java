package com.peltadex.tianqi.bean;

/**
 * A saved place. An empty address with lon/lat is the device's own place, looked up by coordinates.
 */
public class AddressBean {
    private String address;
    private String lat;
    private String lon;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
