/*
 * Reply of login, getUserInfo and uploadDeviceToken; ModifyUserInfo reuses the same Data class.
 * Gson fills Data by field name, so the field names must equal the server's keys. Every field of
 * Data except id and usercheck has a setter, so a kept copy can be changed in place.
 */
package com.ellano.mallshop.network.bean;

import java.util.List;

/**
 * The logged-in user, kept under "user_info". Only login's reply carries the token.
 */
public class UserInfo extends BaseInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * id and userid are filled from separate JSON keys, and id has no setter.
         */
        private int id;
        private int userid;
        /**
         * Later replies leave token null, so setToken lets the login token be carried into them.
         */
        private String token;
        private String username;
        private String avatar;
        private String mobile;
        private String description;
        private String weixin;
        private String qq;
        private int usercheck;
        /**
         * The user's shop addresses, one UrlData each with a type and a url; null when the key is
         * absent.
         */
        private List<UrlData> url;

        public int getId() {
            return id;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public int getUsercheck() {
            return usercheck;
        }

        public List<UrlData> getUrl() {
            return url;
        }

        public void setUrl(List<UrlData> url) {
            this.url = url;
        }
    }
}
