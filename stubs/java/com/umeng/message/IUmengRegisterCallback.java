package com.umeng.message;

/**
 * Stands in for Umeng's push registration callback.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
