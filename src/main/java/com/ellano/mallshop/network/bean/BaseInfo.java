package com.ellano.mallshop.network.bean;

/**
 * Common part of every server reply: status 1 and message "success" when the call went through.
 */
public class BaseInfo {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
