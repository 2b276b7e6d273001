/*
 * Activity with a layout id of 0 and empty view and data setup, so it adds no screen content.
 */
package com.ellano.mallshop.fragment.home;

import com.ellano.mallshop.base.BaseActivity;

public class UserHomePageActivity extends BaseActivity {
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
