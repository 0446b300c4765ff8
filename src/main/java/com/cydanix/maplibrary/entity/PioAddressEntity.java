/*
 * Carries a place's name, address parts and coordinates as a Serializable bean for passing between
 * screens. No serialVersionUID is declared, so Java computes one from the class shape. Adding,
 * removing or renaming fields changes that value, and a stream written with the old shape will no
 * longer read back.
 */
package com.cydanix.maplibrary.entity;

import java.io.Serializable;

/**
 * 定位或选点得到的地址，作为 Intent 的 "address" 传递
 */
public class PioAddressEntity implements Serializable {

    private String name;// 地点名称
    private String address;// 详细地址
    private String country;// 国家
    private String province;// 省
    private String city;// 城市
    private String district;// 城区
    private String street;// 街道
    /**
     * Both coordinates are primitive doubles, so a value never set reads as 0 rather than null.
     * Callers cannot tell "unset" from a real 0.
     */
    private double lat;// 纬度
    private double lng;// 经度

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
