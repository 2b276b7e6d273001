package com.ellano.mallshop.network.bean;

/**
 * Reply of the small actions: a product's status, the favourite state or the new avatar URL.
 */
public class PublicInfo extends BaseInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int status;
        private String isfavorite;
        private String avatar;

        public int getStatus() {
            return status;
        }

        public String getIsfavorite() {
            return isfavorite;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
