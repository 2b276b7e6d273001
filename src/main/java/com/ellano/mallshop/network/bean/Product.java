/*
 * Gson fills the fields by their names, so each field name, underscores included, must equal the
 * server's JSON key. A renamed field is silently left at its default. Being Serializable, a whole
 * product, photo list included, can be passed as an Intent extra.
 */
package com.ellano.mallshop.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product as the lists show it, with its seller's name, avatar and zhima state. Status: 1
 * normal, 2 waiting for review, 3 taken down; type: 1 source, 2 wanted. In the favourite list id
 * is the favourite's, and shop_id / shop_user_id name the product and its seller.
 */
public class Product implements Serializable {

    private int id;
    private int cid;
    private int user_id;
    private int shop_id;
    private int shop_user_id;
    private int type;
    private int status;
    private int usercheck;
    private String title;
    private String introduction;
    private String catname;
    /**
     * price is kept as the server's text rather than as a number.
     */
    private String price;
    private String area;
    /**
     * Coordinates as sent with publishProduct; both are 0.0 when the reply lacks them.
     */
    private double latitude;
    private double longitude;
    private String thumb;
    /**
     * Null when the reply has no photo key.
     */
    private List<String> photo;
    private String username;
    private String avatar;
    private String token;

    public int getId() {
        return id;
    }

    /**
     * Only id, user_id, status, photo, username, avatar and token have setters; every other field
     * is set by Gson alone.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getShop_user_id() {
        return shop_user_id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status takes the values listed in the class comment. Setting it changes only this local
     * object, not the server.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getUsercheck() {
        return usercheck;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCatname() {
        return catname;
    }

    public String getPrice() {
        return price;
    }

    public String getArea() {
        return area;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getThumb() {
        return thumb;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
