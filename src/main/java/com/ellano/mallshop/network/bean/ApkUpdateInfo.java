/*
 * Reply of checkApkUpdate: the BaseInfo status and message, plus a data object that Gson fills by
 * field name.
 */
package com.ellano.mallshop.network.bean;

public class ApkUpdateInfo extends BaseInfo {

    /**
     * Stays null when the reply has no data key, so check it before use.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * type 0 = no update, 1 = optional, 2 = forced; duration in seconds after the first start.
     */
    public static class Data {
        private int type;
        private int duration;
        private String remark;
        private String url;

        public int getType() {
            return type;
        }

        public int getDuration() {
            return duration;
        }

        public String getRemark() {
            return remark;
        }

        public String getUrl() {
            return url;
        }
    }
}
