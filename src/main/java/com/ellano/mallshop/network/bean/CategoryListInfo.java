/*
 * Reply of getCategoryList, with the categories under data.list.
 */
package com.ellano.mallshop.network.bean;

import java.util.List;

public class CategoryListInfo extends BaseInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the reply lacks list.
         */
        private List<Category> list;

        public List<Category> getList() {
            return list;
        }
    }
}
