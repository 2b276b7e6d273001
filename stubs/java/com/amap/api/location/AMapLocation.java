/**
 * Stands in for AMap's AMapLocation: a location fix with its province, city and city code.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String province;
    private final String city;
    private final String cityCode;

    public AMapLocation(double latitude, double longitude, String province, String city, String cityCode) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
    }

    /** Error code: 0, the stand-in's fix never fails. */
    public int d() {
        return 0;
    }

    /** Error text. */
    public String e() {
        return "success";
    }

    /** Province name. */
    public String j() {
        return province;
    }

    /** City name. */
    public String k() {
        return city;
    }

    /** City code. */
    public String l() {
        return cityCode;
    }
}
