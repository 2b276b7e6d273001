/**
 * The place list that the stand-ins of AMap's search services answer from: amap/places.json,
 * shipped in stubs/resources.
 */
package com.amap.api.services.core;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

public class PlaceList {
    /** A fresh copy of every place, so that callers may change their indoor-map flags. */
    public static List<PoiItem> load() {
        try (Scanner in = new Scanner(PlaceList.class.getResourceAsStream("/amap/places.json"), "UTF-8")) {
            return new ArrayList<>(Arrays.asList(new Gson().fromJson(in.useDelimiter("\\A").next(), PoiItem[].class)));
        }
    }

    /** Distance in metres, close enough for the few kilometres a search spans. */
    public static double distance(LatLonPoint p, LatLonPoint q) {
        double x = Math.toRadians(q.getLongitude() - p.getLongitude()) * Math.cos(Math.toRadians((p.getLatitude() + q.getLatitude()) / 2));
        double y = Math.toRadians(q.getLatitude() - p.getLatitude());
        return Math.sqrt(x * x + y * y) * 6371000;
    }
}
