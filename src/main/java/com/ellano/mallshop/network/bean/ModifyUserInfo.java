package com.ellano.mallshop.network.bean;

/**
 * The user's profile as the server stored it after a change.
 */
public class ModifyUserInfo extends BaseInfo {

    private UserInfo.Data data;

    public UserInfo.Data getData() {
        return data;
    }
}
