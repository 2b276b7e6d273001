package com.ellano.mallshop.network.bean;

/**
 * The server's clock, in seconds.
 */
public class ServiceTimeInfo extends BaseInfo {

    private int data;

    public int getData() {
        return data;
    }
}
