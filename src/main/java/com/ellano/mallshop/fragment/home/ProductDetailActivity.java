/*
 * Shows one product, first from the Product passed in the launch intent and then from a detail
 * request that fills in the title, texts, price, contact icons and image list. A logged-in user
 * also gets the product's favorite state, and can toggle it, copy the seller's WeChat id, open a
 * QQ chat or open a chat with the seller; a logged-out user is sent to login instead. The cached
 * user is reloaded when a login result comes back. Toggling a favorite sets a flag that
 * onBackPressed turns into RESULT_OK, so a caller using startForResult can refresh its list.
 * ImageAdapter renders each photo URL into one list row.
 */
package com.ellano.mallshop.fragment.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ellano.mallshop.Const;
import com.ellano.mallshop.R;
import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.adapter.BaseViewHolder;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.fragment.me.LoginActivity;
import com.ellano.mallshop.fragment.me.RelationWithSellerActivity;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.Product;
import com.ellano.mallshop.network.bean.ProductDetailInfo;
import com.ellano.mallshop.network.bean.PublicInfo;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.DialogHelper;
import com.ellano.mallshop.utils.ImageLoaderUtil;
import com.ellano.mallshop.utils.SPUtils;
import com.ellano.mallshop.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import share.UMShare;

public class ProductDetailActivity extends BaseActivity {
    @Bind(R.id.titlebar_title)
    TextView titleTv;
    @Bind(R.id.titlebar_right)
    ImageView rightIv;
    @Bind(R.id.detail_title_tv)
    TextView productTitleTv;
    @Bind(R.id.detail_price_tv)
    TextView productPriceTv;
    @Bind(R.id.detail_net_address_llyt)
    LinearLayout netAddressLayout;
    @Bind(R.id.detail_introduction_tv)
    TextView introductionTv;
    @Bind(R.id.recycleview)
    RecyclerView recycleView;
    @Bind(R.id.detail_for_goods_iv)
    ImageView forGoodsIv;
    @Bind(R.id.detail_user_icon_iv)
    CircleImageView userIconIv;
    @Bind(R.id.detail_user_name_tv)
    TextView userNameTv;
    @Bind(R.id.detail_address_tv)
    TextView areaTv;
    @Bind(R.id.detail_zhima_creat_iv)
    ImageView zhimaCreatIv;
    @Bind(R.id.detail_personal_prift_tv)
    TextView personalProfitTv;
    @Bind(R.id.detail_collection_btn)
    LinearLayout collectionBtn;
    @Bind(R.id.detail_collection_tv)
    TextView collectionTv;
    @Bind(R.id.detail_user_info_llyt)
    LinearLayout userInfoLayout;
    @Bind(R.id.detail_qq_iv)
    ImageView qqIv;
    @Bind(R.id.detail_weixin_iv)
    ImageView weixinIv;
    @Bind(R.id.line)
    View lineView;
    @Bind(R.id.line1)
    View lineView2;
    @Bind(R.id.detail_llyt)
    LinearLayout bottomLayout;

    /**
     * Session read from SPUtils under "user_info"; null or null data means logged out, which gates
     * the favorite check, favorite toggle and seller chat.
     */
    private UserInfo userInfo;
    private Product product;
    private ImageAdapter imageAdapter;
    private UMShare umShare;
    /**
     * Filled only by the detail response; until it arrives both are null, and the WeChat and QQ
     * handlers read them as they are.
     */
    private String weixinNumber;
    private String qqNumber;
    /**
     * Set after any favorite toggle the server answers with data, and read only by onBackPressed.
     */
    private boolean favoriteChanged = false;

    /**
     * context must be an Activity, because it is cast to one to apply the fade transition; any
     * other Context throws ClassCastException after the start.
     */
    public static void start(Context context, Product product) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("product", product);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * context must be a BaseActivity; the caller gets RESULT_OK back only if a favorite was
     * toggled here.
     */
    public static void startForResult(Context context, Product product) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("product", product);
        ((BaseActivity) context).startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for Const.REQUEST_LOGIN, re-read the stored user so later favorite and
        // contact actions use the current session.
        if (resultCode == Activity.RESULT_OK && requestCode == Const.REQUEST_LOGIN) {
            // Reloading here lets the next tap on the favorite or seller button proceed without
            // another login.
            userInfo = SPUtils.getObject("user_info", UserInfo.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initViews() {
        // The user is read before the product check so the seller comparison below can use it.
        userInfo = SPUtils.getObject("user_info", UserInfo.class);
        product = (Product) getIntent().getSerializableExtra("product");
        // Without a product nothing can be shown, so the activity closes right away.
        if (product == null) {
            finish();
            return;
        }
        titleTv.setText("商品详情");
        rightIv.setImageResource(R.mipmap.ic_share_white);
        umShare = new UMShare(this);
        // A price of "" or "0" leaves the price view at its layout visibility; "25" shows as
        // "￥25".
        if (!TextUtils.isEmpty(product.getPrice()) && !product.getPrice().equals("0")) {
            productPriceTv.setVisibility(View.VISIBLE);
            productPriceTv.setText("￥" + product.getPrice());
        }
        // Only type 2 shows forGoodsIv; every other type hides it.
        if (product.getType() == 2) {
            forGoodsIv.setVisibility(View.VISIBLE);
        } else {
            forGoodsIv.setVisibility(View.GONE);
        }
        ImageLoaderUtil.loadImage(product.getAvatar(), userIconIv, R.mipmap.btn_me_head_default);
        userNameTv.setText(product.getUsername());
        // Only usercheck 1 shows zhimaCreatIv.
        if (product.getUsercheck() == 1) {
            zhimaCreatIv.setVisibility(View.VISIBLE);
        } else {
            zhimaCreatIv.setVisibility(View.GONE);
        }
        // Placeholder from the list item; the detail response later replaces it with the
        // description.
        personalProfitTv.setText(product.getIntroduction());
        areaTv.setText(TextUtils.isEmpty(product.getArea()) ? "" : product.getArea());

        initRecyclerView(recycleView);
        imageAdapter = new ImageAdapter(this);
        recycleView.setAdapter(imageAdapter);
        // Stops the image list from taking part in nested scrolling.
        recycleView.setNestedScrollingEnabled(false);

        // When the logged-in user is the product's seller, the bottom bar (favorite and contact
        // actions) is hidden.
        if (userInfo != null && userInfo.getData() != null && userInfo.getData().getUserid() == product.getUser_id()) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Matches the early finish in initViews, so no request is sent without a product.
        if (product == null) {
            return;
        }
        NetHelper.getProductDetail(product.getId(), new IResponse<ProductDetailInfo>() {
            @Override
            public void onSuccess(ProductDetailInfo info) {
                // A null response or null data leaves the values from the launch intent on screen.
                if (info != null && info.getData() != null) {
                    productTitleTv.setText(info.getData().getTitle());
                    introductionTv.setText(info.getData().getIntroduction());
                    personalProfitTv.setText(info.getData().getDescription());

                    // Kept for the click handlers even when empty.
                    weixinNumber = info.getData().getWeixin();
                    qqNumber = info.getData().getQq();

                    // Both present: contact row and second divider shown. Only QQ present: row
                    // shown, first divider hidden, WeChat icon hidden. Only WeChat: QQ icon hidden
                    // instead. Neither: views keep their layout visibility.
                    if (!TextUtils.isEmpty(info.getData().getWeixin()) && !TextUtils.isEmpty(info.getData().getQq())) {
                        userInfoLayout.setVisibility(View.VISIBLE);
                        lineView2.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(info.getData().getQq()) || !TextUtils.isEmpty(info.getData().getWeixin())) {
                        userInfoLayout.setVisibility(View.VISIBLE);
                        lineView.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(info.getData().getQq())) {
                            qqIv.setVisibility(View.GONE);
                        } else {
                            weixinIv.setVisibility(View.GONE);
                        }
                    }
                    // Same rule as in initViews, applied to the server's price so a newer non-zero
                    // value replaces the one from the intent.
                    if (!TextUtils.isEmpty(info.getData().getPrice()) && !info.getData().getPrice().equals("0")) {
                        productPriceTv.setVisibility(View.VISIBLE);
                        productPriceTv.setText("￥" + info.getData().getPrice());
                    }
                    ArrayList<String> photo = info.getData().getPhoto();
                    // A null or empty photo list leaves the adapter with no data, so no rows are
                    // drawn.
                    if (photo != null && photo.size() > 0) {
                        imageAdapter.setData(photo);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });

        // Logged-out users skip the check, so the favorite button keeps its layout styling.
        if (userInfo != null && userInfo.getData() != null) {
            NetHelper.checkFavorite(userInfo.getData().getToken(), userInfo.getData().getUserid(), product.getId(), new IResponse<PublicInfo>() {
                @Override
                public void onSuccess(PublicInfo info) {
                    // Here the favorite flag is the string "true"; any other value, or null data,
                    // draws the not-favorited style.
                    if (info.getData() != null && info.getData().getIsfavorite().equals("true")) {
                        collectionBtn.setBackgroundResource(R.drawable.select_dddddd_f36c60);
                        collectionTv.setTextColor(getResources().getColor(R.color.textcolor_181818));
                        collectionTv.setText("已收藏");
                    } else {
                        collectionBtn.setBackgroundResource(R.drawable.select_92246_f36c60);
                        collectionTv.setTextColor(getResources().getColor(R.color.white));
                        collectionTv.setText("收藏");
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    // A failed check falls back to the not-favorited style so the button always
                    // gets a defined state.
                    collectionBtn.setBackgroundResource(R.drawable.select_92246_f36c60);
                    collectionTv.setTextColor(getResources().getColor(R.color.white));
                    collectionTv.setText("收藏");
                }
            });
        }
    }

    /**
     * One handler serves every clickable view, chosen by id; each case here matches one listener
     * set up at binding.
     */
    @OnClick({R.id.titlebar_back, R.id.detail_weixin_iv, R.id.detail_qq_iv, R.id.detail_collection_btn, R.id.detail_relation_seller_btn, R.id.titlebar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                onBackPressed();
                break;
            case R.id.detail_weixin_iv:
                // Copies the stored WeChat id as plain text and tells the user to add the seller
                // in WeChat.
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("text", weixinNumber));
                ToastUtil.show(this, "已复制商家微信号，到微信添加对方好友后咨询");
                break;
            case R.id.detail_qq_iv:
                // The QQ number is appended to the chat URI; if no installed app handles the URI,
                // a long toast reports that QQ was not found.
                String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showLong(this, "未找到QQ");
                }
                break;
            case R.id.detail_collection_btn:
                toggleFavorite();
                break;
            case R.id.detail_relation_seller_btn:
                // Chat needs a login; a logged-out user goes to login, and the result reloads
                // userInfo.
                if (userInfo != null && userInfo.getData() != null) {
                    if (userInfo.getData().getUserid() != product.getUser_id()) {
                        // The chat address carries the viewer's id, the seller's id and the
                        // product id, followed by the product id and seller name.
                        RelationWithSellerActivity.start(this, "http://chat.example/webim.php?uid=" + userInfo.getData().getUserid() + "&rid=" + product.getUser_id() + "&shopid=" + product.getId()
                                , product.getId(), product.getUsername());
                    } else {
                        ToastUtil.show(this, "亲，您就是商家");
                    }
                } else {
                    LoginActivity.startForResult(this);
                }
                break;
            case R.id.titlebar_right:
                // Each share option only shows a toast with its platform name.
                DialogHelper.showShareDialog(this, umShare, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.dialog_share_wx:
                                ToastUtil.show(ProductDetailActivity.this, "微信");
                                break;
                            case R.id.dialog_share_qq:
                                ToastUtil.show(ProductDetailActivity.this, "QQ");
                                break;
                            case R.id.dialog_share_wx_circle:
                                ToastUtil.show(ProductDetailActivity.this, "微信朋友圈");
                                break;
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when a favorite changed; otherwise the result is left as is, so
        // callers refresh only when needed.
        if (favoriteChanged) {
            setResult(RESULT_OK);
        }
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Sends a favorite toggle for this product; without a login it opens login instead.
     */
    private void toggleFavorite() {
        if (userInfo != null && userInfo.getData() != null) {
            NetHelper.changeFavorite(userInfo.getData().getToken(), userInfo.getData().getUserid(), product.getId(), new IResponse<PublicInfo>() {
                @Override
                public void onSuccess(PublicInfo info) {
                    if (info.getData() != null) {
                        // This endpoint reports "1" for now favorited and "0" for removed; any
                        // other value updates nothing on screen.
                        if (info.getData().getIsfavorite().equals("1")) {
                            collectionBtn.setBackgroundResource(R.drawable.select_dddddd_f36c60);
                            collectionTv.setTextColor(getResources().getColor(R.color.textcolor_181818));
                            collectionTv.setText("已收藏");
                            ToastUtil.show(ProductDetailActivity.this, "收藏成功");
                        } else if (info.getData().getIsfavorite().equals("0")) {
                            collectionBtn.setBackgroundResource(R.drawable.select_92246_f36c60);
                            collectionTv.setTextColor(getResources().getColor(R.color.white));
                            collectionTv.setText("收藏");
                            ToastUtil.show(ProductDetailActivity.this, "取消成功");
                        }
                        // Set for any non-null data, even when the value was neither "1" nor "0".
                        favoriteChanged = true;
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    // A message mentioning re-login (either spelling) means the session is no
                    // longer valid, so the user is sent to log in again; any other failure shows a
                    // generic retry toast.
                    if (message.contains("重新登录") || message.contains("重新登陆")) {
                        ToastUtil.show(ProductDetailActivity.this, "您在其他地方登录或者登录已过期，请重新登录");
                        LoginActivity.startForResult(ProductDetailActivity.this);
                    } else {
                        ToastUtil.show(ProductDetailActivity.this, "操作失败,请稍后再试");
                    }
                }
            });
        } else {
            LoginActivity.startForResult(this);
        }
    }

    /**
     * Inner class so it can use the activity; each item is an image URL shown in one
     * item_product_img row.
     */
    public class ImageAdapter extends BaseAdapter<String> {

        public ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_product_img;
        }

        @Override
        public void convert(BaseViewHolder holder, int position, String item) {
            ImageView imageView = holder.findView(R.id.item_image);
            // The default mall image is the placeholder until the URL loads or if it fails.
            ImageLoaderUtil.displayImage(item, ImageLoaderUtil.getOptions(R.mipmap.ic_default_mall), imageView);
        }
    }
}
