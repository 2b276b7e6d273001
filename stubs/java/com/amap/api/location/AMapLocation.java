/**
 * Stands in for AMap's AMapLocation: a location fix with its city, district and city code.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String city;
    private final String district;
    private final String cityCode;

    public AMapLocation(double latitude, double longitude, String city, String district, String cityCode) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        this.city = city;
        this.district = district;
        this.cityCode = cityCode;
    }

    /** 0: the stand-in's fix never fails. */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }
}
