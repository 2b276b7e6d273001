/**
 * Stands in for AMap's GeocodeResult, the answer to a forward geocode, which the stand-in never
 * runs.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
