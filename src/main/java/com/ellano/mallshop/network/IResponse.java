package com.ellano.mallshop.network;

import com.ellano.mallshop.MyApplication;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one request, made as an anonymous subclass naming the reply bean as T.
 */
public abstract class IResponse<T> {

    /**
     * T as written in the anonymous subclass, so the reply can be parsed into it.
     */
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onSuccess(T t);

    /**
     * The message is the server's error text; by default it is shown as a toast.
     */
    public void onFailure(int code, String message) {
        MyApplication.showToast(message);
    }
}
