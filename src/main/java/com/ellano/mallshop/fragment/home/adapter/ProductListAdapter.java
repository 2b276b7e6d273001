/*
 * Renders product cards, and in one mode adds owner controls for editing, deleting and listing.
 * convert first resets every optional element that a reused holder might carry over. It then fills
 * in the user, area, title, avatar and price, turns on badges by field value, and hides the price
 * in mode 3. It then calls bindActionButtons and rebuilds the photo strip. In mode 1 the delete
 * and status buttons call the network and then update the list or the bound Product in place, so
 * later rebinds show the new state. The mode is fixed when the adapter is created.
 */
package com.ellano.mallshop.fragment.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellano.mallshop.R;
import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.adapter.BaseViewHolder;
import com.ellano.mallshop.fragment.home.ProductDetailActivity;
import com.ellano.mallshop.fragment.me.PublishModiftActivity;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.BaseInfo;
import com.ellano.mallshop.network.bean.Product;
import com.ellano.mallshop.network.bean.PublicInfo;
import com.ellano.mallshop.utils.DialogHelper;
import com.ellano.mallshop.utils.ImageLoaderUtil;
import com.ellano.mallshop.utils.ToastUtil;
import com.ellano.mallshop.widget.customview.CircleAndCornerImageView;
import com.ellano.mallshop.widget.dialog.IDialogClick;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProductListAdapter extends BaseAdapter<Product> {

    //1-显示编辑按钮，3-隐藏价格
    private int mode;

    /**
     * Modes other than 1 and 3 give plain cards with a price and no action row.
     */
    public ProductListAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_product_detail;
    }

    @Override
    public void convert(final BaseViewHolder holder, final int position, final Product product) {

        // These are hidden by default because holders are reused; the badge checks and mode 1 turn
        // them back on per row.
        holder.setVisible(R.id.line, false);
        holder.setVisible(R.id.item_zhima_creat_iv, false);
        holder.setVisible(R.id.item_for_goods_iv, false);
        //操作按钮
        holder.setVisible(R.id.item_deal_with_llyt, false);

        //默认显示价格标签
        holder.setVisible(R.id.item_product_price_tv, true);

        //重置一下文本，否则因为缓存，有可能复用上次的值
        holder.setText(R.id.item_product_price_tv, "");

        // A null or empty username or area becomes an empty string, so a reused row never keeps
        // another product's text.
        holder.setText(R.id.item_user_name_tv, TextUtils.isEmpty(product.getUsername()) ? "" : product.getUsername());
        holder.setText(R.id.item_address_tv, TextUtils.isEmpty(product.getArea()) ? "" : product.getArea());


        holder.setText(R.id.item_product_title_tv, product.getTitle());

        //加载头像
        CircleImageView img = holder.findView(R.id.item_user_icon_iv);
        ImageLoaderUtil.display(product.getAvatar(), img, R.mipmap.btn_me_head_default);


        // The check is a plain string comparison. A price of "12.5" shows "￥12.5", while "0" or
        // empty keeps the blank text set above. A price of "0.00" is not equal to "0", so it would
        // still show "￥0.00".
        if (!TextUtils.isEmpty(product.getPrice()) && !product.getPrice().equals("0")) {
            holder.setText(R.id.item_product_price_tv, "￥" + product.getPrice());
        }

        //判断芝麻认证
        if (product.getUsercheck() == 1) {
            holder.setVisible(R.id.item_zhima_creat_iv, true);
        }

        //判断是否是求购订单
        if (product.getType() == 2) {
            holder.setVisible(R.id.item_for_goods_iv, true);
        }

        //动态隐藏价格标签
        if (mode == 3) {
            holder.setVisible(R.id.item_product_price_tv, false);
        }


        //动态插入操作按钮
        bindActionButtons(holder, product, position);


        LinearLayout photoContainLlyt = holder.findView(R.id.item_photo_contain_llyt);
        //加载图片
        if (product.getPhoto() != null && product.getPhoto().size() > 0) {
            photoContainLlyt.setVisibility(View.VISIBLE);

            // The reused container still holds the previous row's images, so it is emptied before
            // adding; without this the images would pile up.
            photoContainLlyt.removeAllViews();
            for (String url : product.getPhoto()) {
                //去掉view_parent根节点的影响
                View view = inflater.inflate(R.layout.item_img, null);
                CircleAndCornerImageView image = (CircleAndCornerImageView) view.findViewById(R.id.item_image);

                ImageLoaderUtil.display(url, image, R.mipmap.ic_default_mall);

                photoContainLlyt.addView(view);
            }


            // The listener is on the whole container rather than on each image. When a later row
            // has no photos, the container is GONE, so an old listener left on it cannot fire.
            photoContainLlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //进入商品详情
                    ProductDetailActivity.start(context, product);

                }
            });
        } else {
            photoContainLlyt.setVisibility(View.GONE);
        }


    }

    /**
     * 绑定操作按钮
     *
     * @param holder
     */
    private void bindActionButtons(BaseViewHolder holder, final Product product, final int position) {


        //显示编辑按钮
        if (mode == 1) {
            // Only mode 1 touches the action row; in every other mode it stays hidden from the
            // reset in convert.
            holder.setVisible(R.id.item_deal_with_llyt, true);
            holder.setVisible(R.id.line, true);


            //编辑商品
            holder.setOnClickListener(R.id.item_modify_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the editor with the product's type and the product itself.
                    PublishModiftActivity.start(context, product.getType(), product);
                }
            });



            //删除商品
            holder.setOnClickListener(R.id.item_delet_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion runs only after the user confirms; cancelling does nothing.
                    DialogHelper.showConfirmDialog(context, "确认删除", new IDialogClick() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            NetHelper.deleteProduct(product.getToken(), product.getUser_id(), product.getId(), new IResponse<BaseInfo>() {
                                @Override
                                public void onSuccess(BaseInfo baseInfo) {
                                    // Only an exact "success" message removes the row, using the
                                    // position this row was bound with; any other message shows
                                    // the failure toast.
                                    if (baseInfo.getMessage().equals("success")) {
                                        removeItemAt(position);
                                        ToastUtil.show(context, "删除成功");
                                    } else {
                                        ToastUtil.show(context, "删除失败,请稍后再试");

                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, String error_msg) {
                                    super.onFailure(statusCode, error_msg);
                                    ToastUtil.show(context, "删除失败,请稍后再试");

                                }
                            });
                        }
                    });


                }
            });



            //上下架或其他状态
            final TextView privateBtn = holder.findView(R.id.item_private_btn);

            // The button offers the opposite action: status 1 shows "下架" and status 3 shows "上架",
            // and both are enabled. Status 2 and any other status show a disabled label.
            String text;
            //商品状态(1-正常，2-待审核，3-下架，其他-审核不通过)
            if (product.getStatus() == 1) {
                text = "下架";
                privateBtn.setClickable(true);
                privateBtn.setEnabled(true);

            } else if (product.getStatus() == 2) {
                text = "待审核";
                privateBtn.setClickable(false);
                privateBtn.setEnabled(false);


            } else if (product.getStatus() == 3) {
                text = "上架";
                privateBtn.setClickable(true);
                privateBtn.setEnabled(true);
            } else {
                text = "审核不通过";
                privateBtn.setClickable(false);
                privateBtn.setEnabled(false);
            }

            privateBtn.setText(text);


            //商品上下架
            privateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The server chooses the new state. A returned status of 1 means the product
                    // is now listed; anything else is stored as 3 (unlisted). A response with null
                    // data changes nothing.
                    NetHelper.changeProductStatus(product.getToken(), product.getUser_id(), product.getId(), new IResponse<PublicInfo>() {
                        @Override
                        public void onSuccess(PublicInfo baseInfo) {
                            if (baseInfo.getData() != null) {
                                if (baseInfo.getData().getStatus() == 1) {
                                    privateBtn.setText("下架");
                                    ToastUtil.show(context, "上架成功");
                                    // The bound Product is updated along with the button text, so
                                    // a later rebind of this row shows the same state.
                                    product.setStatus(1);
                                } else {
                                    privateBtn.setText("上架");
                                    ToastUtil.show(context, "下架成功");
                                    product.setStatus(3);
                                }
                            }
                        }
                    });
                }
            });

        }
    }
}
