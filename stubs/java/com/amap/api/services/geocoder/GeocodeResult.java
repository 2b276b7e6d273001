package com.amap.api.services.geocoder;

/**
 * Stands in for AMap's GeocodeResult, the answer to a forward geocode, which the stand-in never
 * runs.
 */
public class GeocodeResult {
}
