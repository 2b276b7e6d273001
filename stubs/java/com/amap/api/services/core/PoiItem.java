/**
 * Stands in for AMap's PoiItem: a place found by a search, with the selected flag a list keeps.
 * The places come from PlaceList.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private String title;
    private String snippet;
    private double latitude;
    private double longitude;
    private String provinceName;
    private String cityName;
    private String cityCode;
    private boolean selected;

    private PoiItem(Parcel in) {
        title = in.readString();
        snippet = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        provinceName = in.readString();
        cityName = in.readString();
        cityCode = in.readString();
    }

    /** City name. */
    public String b() {
        return cityName;
    }

    /** Province name. */
    public String c() {
        return provinceName;
    }

    /** Name. */
    public String j() {
        return title;
    }

    /** Address. */
    public String k() {
        return snippet;
    }

    public LatLonPoint l() {
        return new LatLonPoint(latitude, longitude);
    }

    /** City code. */
    public String m() {
        return cityCode;
    }

    public void a(boolean selected) {
        this.selected = selected;
    }

    /** Whether the item is selected. */
    public boolean t() {
        return selected;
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
        out.writeString(provinceName);
        out.writeString(cityName);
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
