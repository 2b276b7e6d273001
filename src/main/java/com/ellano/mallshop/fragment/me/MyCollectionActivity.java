/*
 * Lists the user's favourite products, loads further pages as the user scrolls, and lets a long
 * press remove one. The token and user id come from the start intent. initData asks the server for
 * favourites after lastProductId and rewrites each entry so the shared product adapter sees shop
 * ids. It then either replaces or appends rows depending on loadingMore. A tap records
 * clickedPosition before opening the detail screen, and onActivityResult uses that position to
 * drop the row when request 1002 returns OK. dataLoaded decides whether an empty or failed reply
 * shows a status view or leaves the existing rows as they are.
 */
package com.ellano.mallshop.fragment.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ellano.mallshop.Const;
import com.ellano.mallshop.R;
import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.fragment.home.ProductDetailActivity;
import com.ellano.mallshop.fragment.home.adapter.ProductListAdapter;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.MallProductList;
import com.ellano.mallshop.network.bean.Product;
import com.ellano.mallshop.network.bean.PublicInfo;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.DialogHelper;
import com.ellano.mallshop.utils.SPUtils;
import com.ellano.mallshop.utils.ToastUtil;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyAbsRefreshLayout;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyNestRefreshLayout;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyOnPullListener;
import com.ellano.mallshop.widget.dialog.IDialogClick;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {

    @Bind(R.id.titlebar_title)
    TextView titleTv;
    @Bind(R.id.recycleview)
    RecyclerView recycleView;
    @Bind(R.id.refresh)
    MyNestRefreshLayout refreshLayout;

    private String token;
    private ProductListAdapter adapter;
    private int userId;
    private boolean loadingMore;
    /**
     * Starts at 0 for the first request. After each non-empty page it takes the first row's id,
     * read before the shop_id rewrite, and is sent as the cursor with the next request.
     */
    private int lastProductId;
    /**
     * Set once any page has rows. After that, empty or failed replies change nothing on screen.
     */
    private boolean dataLoaded;
    /**
     * The adapter row of the last tapped item, read when the detail screen returns.
     */
    private int clickedPosition;

    /**
     * The context must be an Activity, because it is cast for the fade transition.
     */
    public static void start(Context context, int userId, String token) {
        Intent starter = new Intent(context, MyCollectionActivity.class);
        starter.putExtra("user_id", userId);
        starter.putExtra("token", token);
        context.startActivity(starter);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Const.REQUEST_LOGIN reloads credentials from the cache. Request 1002 removes the row
            // recorded in clickedPosition by onItemClick.
            if (requestCode == Const.REQUEST_LOGIN) {
                // The fields are updated only when the cache holds a record; otherwise the old
                // values stay.
                UserInfo userInfo = SPUtils.getObject("user_info", UserInfo.class);
                if (userInfo != null && userInfo.getData() != null) {
                    userId = userInfo.getData().getUserid();
                    token = userInfo.getData().getToken();
                }
            } else if (requestCode == 1002 && resultCode == RESULT_OK) {
                adapter.removeItemAt(clickedPosition);
                if (adapter.getItemCount() == 0)
                    showNoData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview_refresh;
    }

    @Override
    protected void initViews() {
        userId = getIntent().getIntExtra("user_id", 0);
        token = getIntent().getStringExtra("token");
        // finish() does not return from this method, so the views and listeners below are still
        // set up.
        if (TextUtils.isEmpty(token)) {
            finish();
        }
        titleTv.setText("我的收藏");
        initRecyclerView(recycleView);
        adapter = new ProductListAdapter(this, 3);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<Product>() {
            @Override
            public void onItemClick(Product msg, int position) {
                clickedPosition = position;
                ProductDetailActivity.startForResult(MyCollectionActivity.this, msg);
            }

            @Override
            public void onItemLongClick(final Product product, final int position) {
                DialogHelper.showConfirmDialog(MyCollectionActivity.this, "取消收藏", new IDialogClick() {
                    @Override
                    public void onConfirm() {
                        NetHelper.cancelFavorite(token, userId,
                                product.getId(), new IResponse<PublicInfo>() {
                                    @Override
                                    public void onSuccess(PublicInfo msg) {
                                        // The row is removed only when the reply reports
                                        // isfavorite "0". The position used is the one captured at
                                        // the time of the long press.
                                        if (msg.getData() != null
                                                && msg.getData().getIsfavorite().equals("0")) {
                                            ToastUtil.show(MyCollectionActivity.this, "取消收藏成功");
                                            adapter.removeItemAt(position);
                                            if (adapter.getData().size() == 0)
                                                showNoData();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });

        // Only pull-up loading is active, so onRefresh is left empty.
        refreshLayout.setPullRefreshEnable(false);
        refreshLayout.setOnLoadingListener(new MyOnPullListener() {
            @Override
            public void onRefresh(MyAbsRefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(MyAbsRefreshLayout refreshLayout) {
                // loadingMore is never reset, so every later page appends. onLoadFinished runs
                // right away without waiting for the reply.
                loadingMore = true;
                initData();
                MyCollectionActivity.this.refreshLayout.onLoadFinished();
            }
        });
    }

    @Override
    protected void initData() {
        NetHelper.getFavoriteList(token, userId, lastProductId, new IResponse<MallProductList>() {
            @Override
            public void onSuccess(MallProductList msg) {
                // A reply with no list shows the network-error view before the first page has
                // loaded; after that it is ignored.
                if (msg == null || msg.getData() == null || msg.getData().getList() == null) {
                    if (!dataLoaded)
                        showNetError();
                    return;
                }
                List<Product> list = msg.getData().getList();
                if (list.size() > 0) {
                    // For example, a reply whose rows have ids 57, 56 and 55 sets lastProductId to
                    // 57 for the next request.
                    lastProductId = list.get(0).getId();
                    List<Product> newProducts = new ArrayList<>();
                    List<String> photos;
                    for (Product product : list) {
                        //<id>换成<shop_id>, <user_id>换成<shop_user_id>, photo取<thumb>
                        product.setId(product.getShop_id());
                        product.setUser_id(product.getShop_user_id());
                        photos = new ArrayList<>();
                        photos.add(product.getThumb());
                        product.setPhoto(photos);
                        newProducts.add(product);
                    }
                    // On the first fetch loadingMore is false, so setData replaces the rows; once
                    // a load-more has run, addItems appends them.
                    if (loadingMore)
                        adapter.addItems(newProducts);
                    else adapter.setData(newProducts);
                    dataLoaded = true;
                    hideStatusView();
                } else if (!dataLoaded)
                    showNoData();
            }

            @Override
            public void onFailure(int code, String error) {
                super.onFailure(code, error);
                // Errors whose text asks the user to log in again trigger logout(). Other failures
                // show the error view only before the first page has loaded.
                if (error.contains("重新登录") || error.contains("重新登陆")) {
                    logout();
                } else if (!dataLoaded)
                    showNetError();
            }
        });
    }

    @OnClick(R.id.titlebar_back)
    public void onBackClick() {
        finish();
        // Uses the same fade animation as start() when leaving the screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
