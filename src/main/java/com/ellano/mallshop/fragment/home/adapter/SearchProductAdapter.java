/*
 * Renders search result rows with the title, a price with the yuan sign (or blank), a verification
 * badge when usercheck is 1, and the product thumbnail. Each row first resets the badge and price,
 * so values from a reused holder never carry over to another product.
 */
package com.ellano.mallshop.fragment.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ellano.mallshop.R;
import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.adapter.BaseViewHolder;
import com.ellano.mallshop.network.bean.Product;
import com.ellano.mallshop.utils.ImageLoaderUtil;
import com.ellano.mallshop.widget.customview.CircleAndCornerImageView;

public class SearchProductAdapter extends BaseAdapter<Product> {

    public SearchProductAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_product;
    }

    @Override
    public void convert(BaseViewHolder holder, int position, Product product) {
        // The badge is hidden before the check because the holder may be reused from a verified
        // product's row.
        holder.setVisible(R.id.item_zhima_creat_iv, false);

        holder.setText(R.id.item_produtitle, product.getTitle());
        // Unlike the product list cards, only empty is treated as missing here, so a price of "0"
        // shows as "￥0".
        if (!TextUtils.isEmpty(product.getPrice())){
            holder.setText(R.id.item_price_tv, "￥" + product.getPrice());
        } else {
            // Setting empty text clears any price left from a reused row.
            holder.setText(R.id.item_price_tv, "");
        }


        if (product.getUsercheck() == 1) {
            holder.setVisible(R.id.item_zhima_creat_iv, true);
        }


        //加载图片
        CircleAndCornerImageView image = holder.findView(R.id.item_image);
        ImageLoaderUtil.display(product.getThumb(), image, R.mipmap.ic_default_mall);


    }
}
