/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: a location fix of the stand-in's device (see DevicePosition), with its
 * address parts, or an error code.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0 for a fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    /**
     * These setters are package-private, unlike AMap's public setters on AMapLocation, so only
     * this package can fill a fix.
     */
    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    void setAddressParts(String country, String province, String city, String district, String street, String address) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.address = address;
    }
}
