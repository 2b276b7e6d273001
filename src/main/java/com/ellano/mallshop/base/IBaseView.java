/*
 * Declares the loading, hidden, network-error and no-data states a page can show.
 */
package com.ellano.mallshop.base;

/**
 * 基础页面统一显示
 */
public interface IBaseView {

    void showLoading();
    void hideStatusView();
    void showNetError();
    void showNoData();
}
