/*
 * Raw-typed adapter whose layout id is 0 and whose convert leaves every row untouched, so it binds
 * no item content at all.
 */
package com.ellano.mallshop.fragment.home.adapter;

import android.content.Context;

import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.adapter.BaseViewHolder;

public class CategoryAdapter extends BaseAdapter {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void convert(BaseViewHolder holder, int position, Object o) {

    }

    public CategoryAdapter(Context context) {
        super(context);
    }
}
