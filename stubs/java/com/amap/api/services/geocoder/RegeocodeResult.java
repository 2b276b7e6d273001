package com.amap.api.services.geocoder;

/**
 * Stands in for AMap's RegeocodeResult: the answer to a reverse geocode.
 */
public class RegeocodeResult {
    private final RegeocodeAddress address;

    public RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress b() {
        return address;
    }
}
