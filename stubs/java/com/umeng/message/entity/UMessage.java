/**
 * Stands in for Umeng's push message: its title and text.
 */
package com.umeng.message.entity;

public class UMessage {
    public final String title;
    public final String text;

    public UMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
