/*
 * Shows one category's products as a paged list with pull-to-refresh and load-more. The category
 * comes through the arguments bundle built by newInstance and is read in initViews. Each pull
 * calls loadProducts, which requests a page using the category id, the current filter and sort
 * fields, and lastId as the paging cursor. A response either replaces the list (refresh) or is
 * appended to it (load-more), and hasData decides whether failures may show a status view.
 * updateFilter resets this state but does not fetch, so callers follow it with loadProducts.
 */
package com.ellano.mallshop.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.ellano.mallshop.R;
import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.base.BaseFragment;
import com.ellano.mallshop.fragment.home.adapter.ProductListAdapter;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.Category;
import com.ellano.mallshop.network.bean.MallProductList;
import com.ellano.mallshop.network.bean.Product;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyAbsRefreshLayout;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyNestRefreshLayout;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyOnPullListener;

import java.util.List;

/**
 * 分类项目
 */
public class CategoryFragment extends BaseFragment {


    @Bind(R.id.recycleview)
    RecyclerView mRecycleView;

    @Bind(R.id.refresh)
    MyNestRefreshLayout mRefreshLayout;

    private Category category;

    /**
     * Paging cursor sent with each request: 0 starts from scratch; otherwise it holds the id of
     * the first product of the last non-empty page.
     */
    private int lastId;
    private int sortType, sortOrder;
    private String filter;

    private ProductListAdapter adapter;
    private boolean loadingMore = false;
    /**
     * Set once any page has been shown and cleared only by updateFilter; a pull-to-refresh leaves
     * it set.
     */
    private boolean hasData;

    public static CategoryFragment newInstance(Category category) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears the cursor, the load-more flag and hasData, so the next loadProducts replaces the
     * list and may show a status view again.
     */
    public void updateFilter(String filter, int sortType, int sortOrder) {
        lastId = 0;
        loadingMore = false;
        this.filter = filter;
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        hasData = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    protected void initViews() {
        category = (Category) getArguments().getSerializable("category");
        ensureNetErrorView();
        initRecyclerView(mRecycleView);
        adapter = new ProductListAdapter(getActivity(), 0);
        mRecycleView.setAdapter(adapter);

        mRefreshLayout.setOnLoadingListener(new MyOnPullListener() {
            @Override
            public void onRefresh(MyAbsRefreshLayout view) {
                // A refresh starts over: with lastId at 0 and loadingMore false, the response
                // replaces the adapter's data. The loading indicator is closed as soon as the
                // request is sent, not when the reply arrives.
                lastId = 0;
                loadingMore = false;
                loadProducts();
                mRefreshLayout.onLoadFinished();
            }

            @Override
            public void onLoadMore(MyAbsRefreshLayout view) {
                loadingMore = true;
                loadProducts();
                mRefreshLayout.onLoadFinished();

            }
        });

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<Product>() {
            @Override
            public void onItemClick(Product item, int position) {
                ProductDetailActivity.start(getActivity(), item);
            }

            @Override
            public void onItemLongClick(Product item, int position) {

            }
        });
    }


    @Override
    public void lazyLoad() {
        // Auto-refreshes only while nothing has been loaded, so a tab that already has a list
        // keeps it when revisited.
        if (!hasData) {
            mRefreshLayout.autoRefresh();
        }
    }


    protected void loadProducts() {
        // Nothing is requested while category is null, which holds until initViews has read the
        // arguments.
        if (category != null) {
            NetHelper.getProductList(lastId, category.getId(), filter, sortType, sortOrder, new IResponse<MallProductList>() {
                @Override
                public void onSuccess(MallProductList response) {
                    // Errors and empty pages show a status view only while hasData is false; once
                    // a list is on screen, it stays.
                    if (response != null && response.getData() != null && response.getData().getList() != null) {
                        List<Product> list = response.getData().getList();
                        if (list.size() > 0) {
                            if (loadingMore) {
                                adapter.addItems(list);

                            } else {
                                adapter.setData(list);
                            }
                            // The cursor becomes the first item's id of this page; for a page that
                            // starts with id 42, the next load-more sends 42.
                            lastId = list.get(0).getId();
                            hideStatusView();
                            hasData = true;

                        } else if (!hasData) {
                            showNoData();
                        }
                    } else if (!hasData) {
                        showNetError();
                    }
                }

                @Override
                public void onFailure(int errorNo, String errorMsg) {
                    super.onFailure(errorNo, errorMsg);
                    if (!hasData) {
                        showNetError();
                    }
                }
            });
        }
    }
}
