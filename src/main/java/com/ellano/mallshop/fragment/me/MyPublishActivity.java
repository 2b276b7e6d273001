/*
 * Lists the user's published products in a RecyclerView with load-more paging. initViews takes the
 * user id and token from the start intent and sets up ProductListAdapter, item clicks that open
 * ProductDetailActivity, and a load-more listener. initData fetches a batch through
 * NetHelper.getUserProductList, then replaces or appends the adapter items depending on
 * loadingMore. The page, loadingMore and hasData fields are shared by the listener, the response
 * callback and onActivityResult.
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
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.SPUtils;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyAbsRefreshLayout;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyNestRefreshLayout;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyOnPullListener;

import java.util.ArrayList;
import java.util.List;

public class MyPublishActivity extends BaseActivity {

    @Bind(R.id.titlebar_title)
    TextView titleView;

    @Bind(R.id.recycleview)
    RecyclerView recyclerView;

    @Bind(R.id.refresh)
    MyNestRefreshLayout refreshLayout;

    private ProductListAdapter adapter;

    private int userId;

    private String token;

    /**
     * page is a cursor, not a page number: after each non-empty response it holds the id of the
     * first product returned and is sent with the next request, and 0 starts from the beginning.
     */
    private int page;

    /**
     * loadingMore chooses append over replace. hasData records that a non-empty list has been
     * shown, so later empty or failed loads keep that list instead of showing an empty or error
     * view.
     */
    private boolean loadingMore, hasData;

    /**
     * The context must be an Activity for the transition cast; initViews reads the extras back
     * under "user_id" and "token".
     */
    public static void start(Context context, int userId, String token) {
        Intent intent = new Intent(context, MyPublishActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("token", token);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 1001 resets the cursor and the append flag, so the reload replaces the
            // adapter contents starting from the beginning.
            if (requestCode == 1001) {
                page = 0;
                loadingMore = false;
                initData();
            } else if (requestCode == Const.REQUEST_LOGIN) {
                UserInfo userInfo = SPUtils.getObject("user_info", UserInfo.class);
                if (userInfo != null && userInfo.getData() != null) {
                    userId = userInfo.getData().getUserid();
                    token = userInfo.getData().getToken();
                    page = 0;
                }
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
        if (TextUtils.isEmpty(token)) finish();
        titleView.setText("我的发布");
        initRecyclerView(recyclerView);
        adapter = new ProductListAdapter(this, 1);//我的商品
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<Product>() {
            @Override
            public void onItemClick(Product product, int position) {
                ProductDetailActivity.start(MyPublishActivity.this, product);
            }

            @Override
            public void onItemLongClick(Product data, int position) {

            }
        });
        // Only load-more is enabled, which is why onRefresh below has no body.
        refreshLayout.setPullRefreshEnable(false);
        refreshLayout.setOnLoadingListener(new MyOnPullListener() {
            @Override
            public void onRefresh(MyAbsRefreshLayout interceptRefreshLayout) {

            }

            @Override
            public void onLoadMore(MyAbsRefreshLayout interceptRefreshLayout) {
                loadingMore = true;
                initData();
                // The indicator is closed as soon as the request is issued; new items arrive later
                // through the callback.
                refreshLayout.onLoadFinished();
            }
        });
    }

    @Override
    protected void initData() {
        NetHelper.getUserProductList(token, userId, page, new IResponse<MallProductList>() {
            @Override
            public void onSuccess(MallProductList response) {
                if (response != null && response.getData() != null && response.getData().getList() != null) {
                    List<Product> productList = response.getData().getList();
                    if (productList.size() > 0) {
                        // For example, if products with ids 87, 86 and 85 arrive, page becomes 87
                        // and the next initData call sends 87.
                        page = productList.get(0).getId();
                        UserInfo userInfo = SPUtils.getObject("user_info", UserInfo.class);
                        // With stored login data present, each product is stamped with the current
                        // user's avatar, name, token and id before display; otherwise the list is
                        // shown as received.
                        if (userInfo != null && userInfo.getData() != null) {
                            List<Product> products = new ArrayList<>();
                            for (Product product : productList) {
                                product.setAvatar(userInfo.getData().getAvatar());
                                product.setUsername(userInfo.getData().getUsername());
                                product.setToken(userInfo.getData().getToken());
                                product.setUser_id(userInfo.getData().getUserid());
                                products.add(product);
                            }
                            if (loadingMore) {
                                adapter.addItems(products);
                            } else {
                                adapter.setData(products);
                            }
                        } else {
                            if (loadingMore) {
                                adapter.addItems(response.getData().getList());
                            } else {
                                adapter.setData(response.getData().getList());
                            }
                        }
                        hasData = true;
                        hideStatusView();
                    } else {
                        // An empty list ends paging silently once items exist; the no-data view
                        // appears only if nothing was ever loaded.
                        if (!hasData) showNoData();
                    }
                } else {
                    if (!hasData) showNetError();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // A failure message containing either spelling of the re-login text calls logout;
                // other failures show the error view only when nothing is displayed yet.
                if (msg.contains("重新登录") || msg.contains("重新登陆")) {
                    logout();//如果token失效就重新登录
                } else {
                    if (!hasData) showNetError();
                }
            }
        });
    }

    @OnClick(R.id.titlebar_back)
    public void onBackClick() {
        // Back closes the screen directly, with no history to step through first.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
