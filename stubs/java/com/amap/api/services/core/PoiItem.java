/**
 * Stands in for AMap's PoiItem: a place found by a search, with its indoor-map flag, which the
 * app's lists use to mark the selected place.
 * The places come from PlaceList.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a place read from PlaceList's JSON and passed between screens by Parcel; the parcel
 * carries seven fields in a fixed order without the indoor-map flag, so a copy read back has it
 * false.
 */
public class PoiItem implements Parcelable {
    private String title;
    private String snippet;
    private double latitude;
    private double longitude;
    private String cityName;
    private String adName;
    private String cityCode;
    private boolean indoorMap;

    private PoiItem(Parcel in) {
        title = in.readString();
        snippet = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        cityName = in.readString();
        adName = in.readString();
        cityCode = in.readString();
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(latitude, longitude);
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setIndoorMap(boolean indoorMap) {
        this.indoorMap = indoorMap;
    }

    public boolean isIndoorMap() {
        return indoorMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(snippet);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeString(cityName);
        out.writeString(adName);
        out.writeString(cityCode);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
