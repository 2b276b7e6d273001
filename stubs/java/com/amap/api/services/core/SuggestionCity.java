/**
 * Stands in for AMap's SuggestionCity: a city a search suggests, with its name, area code and
 * ad code.
 */
package com.amap.api.services.core;

public class SuggestionCity {
    private final String name;
    private final String cityCode;
    private final String adCode;

    public SuggestionCity(String name, String cityCode, String adCode) {
        this.name = name;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    public String getCityName() {
        return name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
