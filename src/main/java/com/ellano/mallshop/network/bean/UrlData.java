package com.ellano.mallshop.network.bean;

/**
 * One shop address of a user; type is jd, taobao, alibaba or other.
 */
public class UrlData {

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
