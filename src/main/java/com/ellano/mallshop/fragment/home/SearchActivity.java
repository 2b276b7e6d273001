/*
 * Runs product search with a text box, a history list shown before any search, and a result list
 * shown after one. initViews reads the stored user id, wires both lists and restores the saved
 * history. Every search goes through doSearch, whether it comes from the title-bar button, a
 * tapped history entry or showLoading. doSearch swaps the history panel for the result panel,
 * records a new query at the front of the history and saves it, then requests matching products
 * and either fills the result adapter or shows an empty or error state. The bound view fields must
 * already be set when initViews runs.
 */
package com.ellano.mallshop.fragment.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.ellano.mallshop.R;
import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.adapter.BaseViewHolder;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.fragment.home.adapter.SearchProductAdapter;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.MallProductList;
import com.ellano.mallshop.network.bean.Product;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.SPUtils;
import com.ellano.mallshop.utils.ToastUtil;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyAbsRefreshLayout;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyNestRefreshLayout;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyOnPullListener;

import java.util.List;

public class SearchActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Bind(R.id.search_edit_et)
    EditText searchEditText;
    @Bind(R.id.search_del_iv)
    ImageView searchDelIv;
    @Bind(R.id.search_recycleview)
    RecyclerView searchRecycleView;
    @Bind(R.id.search_history_llyt)
    LinearLayout beforeSearchLayout;
    @Bind(R.id.refresh)
    MyNestRefreshLayout afterSearchRefresh;
    @Bind(R.id.recycleview)
    RecyclerView recycleView;
    /**
     * Holds the products from the latest search response; each successful non-empty response
     * replaces its data.
     */
    private SearchProductAdapter productAdapter;
    /**
     * Holds past query strings, newest first, and mirrors the saved "search_history" list.
     */
    private SearchListAdapter historyAdapter;


    /**
     * Stays 0 when there is no stored user or the user has no data; it is sent with every search
     * request.
     */
    private int userId;

    @Override
    protected void initData() {


    }

    @Override
    protected void initViews() {
        UserInfo user = SPUtils.getObject("user_info", UserInfo.class);
        if (user != null) {
            if (user.getData() != null) {
                userId = user.getData().getUserid();
            }
        }

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Trims before checking, so a text of only spaces hides the clear icon just like empty
            // text. INVISIBLE keeps the icon's space in the layout, so the text box does not
            // shift.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    searchDelIv.setVisibility(View.VISIBLE);
                } else {
                    searchDelIv.setVisibility(View.INVISIBLE);
                }


            }
        });


        // The result panel stays hidden until the first search. Pull actions are turned off, and
        // the listener below does nothing in either case.
        afterSearchRefresh.setVisibility(View.GONE);
        afterSearchRefresh.setPullLoadEnable(false);
        afterSearchRefresh.setPullRefreshEnable(false);
        //搜索结果列表
        afterSearchRefresh.setOnLoadingListener(new MyOnPullListener() {
            @Override
            public void onRefresh(MyAbsRefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(MyAbsRefreshLayout refreshLayout) {
            }
        });

        //历史搜索列表
        initRecyclerView(searchRecycleView);
        historyAdapter = new SearchListAdapter(this);
        searchRecycleView.setAdapter(historyAdapter);

        // Tapping a history entry fills the box, puts the cursor at the end of the text and starts
        // the search directly.
        historyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int position) {
                searchEditText.setText(s);
                searchEditText.setSelection(s.length());
                doSearch(s);
            }

            @Override
            public void onItemLongClick(String s, int position) {

            }
        });

        // An empty saved history leaves the adapter without data, so the list starts blank.
        List<String> list = SPUtils.getList("search_history");
        if (list.size() > 0)
            historyAdapter.setData(list);


        initRecyclerView(recycleView);
        productAdapter = new SearchProductAdapter(this);
        recycleView.setAdapter(productAdapter);

        // Tapping a result opens its detail screen for that product.
        productAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<Product>() {
            @Override
            public void onItemClick(Product product, int position) {

                ProductDetailActivity.start(SearchActivity.this, product);


            }

            @Override
            public void onItemLongClick(Product product, int position) {

            }
        });
    }


    /**
     * Overrides the base loading hook so that it also starts a search. With an empty query it only
     * shows a toast and skips the base loading display.
     */
    @Override
    public void showLoading() {
        String query = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            ToastUtil.show(this, "请输入您要搜索的商品");
            return;
        }
        super.showLoading();
        //关键词搜索
        doSearch(query);

    }

    /**
     * One handler serves all four ids. The binder attaches it to each of them, so every branch
     * must check the id.
     */
    @OnClick({R.id.titlebar_back, R.id.titlebar_right, R.id.search_del_iv, R.id.search_history_del_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                // The fade animation replaces the default close transition for this finish.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.titlebar_right:

                // This return leaves the method on an empty query, so the keyboard stays open and
                // no search runs.
                String query = searchEditText.getText().toString().trim();
                if (TextUtils.isEmpty(query)) {
                    ToastUtil.show(this, "请输入您要搜索的商品");
                    return;
                }
                // The keyboard is closed before the search so the result list is not covered.
                toggleKeyboard(false);
                //关键词搜索
                doSearch(query);


                break;

            case R.id.search_del_iv:
                // Clearing the text fires afterTextChanged, which hides this same icon again.
                searchEditText.setText("");
                break;
            case R.id.search_history_del_iv:
                // The saved key and the adapter are cleared together, so the next doSearch writes
                // a history holding only the new query.
                SPUtils.remove("search_history");
                historyAdapter.clear();
                break;
        }


    }


    private void doSearch(String query) {
        beforeSearchLayout.setVisibility(View.GONE);
        afterSearchRefresh.setVisibility(View.VISIBLE);

        // Matching is exact, so repeating the query "phone" adds nothing and leaves its old entry
        // where it was, while "Phone" would be added as a new entry at the front.
        if (!historyAdapter.getData().contains(query)) {
            historyAdapter.addFirst(query);
            SPUtils.putList("search_history", historyAdapter.getData());
        }

        // The page index is always 0, so only the first page of results is requested; load-more is
        // disabled to match.
        NetHelper.searchProduct(query, 0, userId, new IResponse<MallProductList>() {
            @Override
            public void onSuccess(MallProductList mallProductList) {
                // A missing response, data or list shows the network error view. An empty list
                // shows the no-data view. Anything else hides the status view and replaces the
                // shown results.
                if (mallProductList != null && mallProductList.getData() != null
                        && mallProductList.getData().getList() != null) {
                    List<Product> list = mallProductList.getData().getList();
                    if (list.size() > 0) {
                        hideStatusView();
                        productAdapter.setData(list);
                    } else {
                        showNoData();
                    }
                } else {
                    showNetError();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // The base failure handling runs first, and then the error view is shown.
                super.onFailure(statusCode, error_msg);
                showNetError();
            }
        });

    }

    /**
     * History rows reuse the item_category layout and show only the query text.
     */
    public class SearchListAdapter extends BaseAdapter<String> {


        public SearchListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_category;
        }

        @Override
        public void convert(BaseViewHolder holder, int position, String s) {
            holder.setText(R.id.item_categoty_name, s);
        }
    }


}
