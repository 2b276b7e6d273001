/*
 * Shared reply type of getProductList, searchProduct, getFavoriteList and getUserProductList, with
 * the items under data.list.
 */
package com.ellano.mallshop.network.bean;

import java.util.List;

/**
 * One page of products, newest first.
 */
public class MallProductList extends BaseInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Product> list;

        public List<Product> getList() {
            return list;
        }
    }
}
