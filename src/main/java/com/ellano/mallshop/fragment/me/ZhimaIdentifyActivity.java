/*
 * Activity with layout id 0 and empty view and data hooks, adding nothing on top of BaseActivity.
 */
package com.ellano.mallshop.fragment.me;

import com.ellano.mallshop.base.BaseActivity;

/**
 * 芝麻认证
 */

public class ZhimaIdentifyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
