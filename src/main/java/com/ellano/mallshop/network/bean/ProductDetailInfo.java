/*
 * Reply of getProductDetail, which Gson parses into data by field name. Unlike Product, it has no
 * ids, type or status, but it adds the seller's description, weixin and qq.
 */
package com.ellano.mallshop.network.bean;

import java.util.ArrayList;

/**
 * A product with its seller's description and contacts.
 */
public class ProductDetailInfo extends BaseInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String introduction;
        private String description;
        private String weixin;
        private String qq;
        /**
         * price is text here, as it is in Product.
         */
        private String price;
        private String thumb;
        /**
         * Declared as ArrayList rather than List, so it can go straight to Intent and Bundle
         * methods that take an ArrayList<String>.
         */
        private ArrayList<String> photo;

        public String getTitle() {
            return title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getDescription() {
            return description;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getQq() {
            return qq;
        }

        public String getPrice() {
            return price;
        }

        public String getThumb() {
            return thumb;
        }

        public ArrayList<String> getPhoto() {
            return photo;
        }
    }
}
