/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: the location device. It has one position, taken from the Java system
 * property "amap.device.location" (set it with -Damap.device.location=... or
 * System.setProperty before the app locates), in GCJ-02 degrees, either
 *   "lat,lng"  e.g. "30.25894,120.14954": country, province, city, district, street and address
 *              come from the nearest place of StandInGeoTable within 30 km (empty when none), or
 *   "lat,lng,country,province,city,district,street,address"  given in full.
 * An absent or empty property means the device has no fix: error code 13 with error info.
 */
package com.amap.api.location;

import com.amap.api.services.core.StandInGeoTable;

public final class DevicePosition {
    public static final String PROPERTY = "amap.device.location";

    private DevicePosition() {
    }

    /** A fix of the device, or an AMapLocation with a non-zero error code. */
    public static AMapLocation read() {
        AMapLocation location = new AMapLocation("gps");
        String setting = System.getProperty(PROPERTY, "").trim();
        if (setting.isEmpty()) {
            location.setErrorCode(13);
            location.setErrorInfo("定位失败，设备没有位置（未设置 " + PROPERTY + "）");
            return location;
        }
        String[] parts = setting.split(",", 8);
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setErrorCode(13);
            location.setErrorInfo("定位失败，设备位置写法不对：" + setting);
            return location;
        }
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        if (parts.length == 8) {
            location.setAddressParts(parts[2], parts[3], parts[4], parts[5], parts[6], parts[7]);
        } else {
            StandInGeoTable.Place place = StandInGeoTable.nearest(location.getLatitude(), location.getLongitude());
            if (place == null) {
                location.setAddressParts("", "", "", "", "", "");
            } else {
                location.setAddressParts("中国", place.province, place.city, place.district, place.street, place.nearAddress());
            }
        }
        return location;
    }
}
