/*
 * Holds a single mutable count of push messages, set when constructed and changeable through its
 * setter.
 */
package com.ellano.mallshop.entity;

/**
 * 推送信息条数
 */
public class PushMessageCount {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public PushMessageCount(int count) {
        this.count = count;
    }
}
