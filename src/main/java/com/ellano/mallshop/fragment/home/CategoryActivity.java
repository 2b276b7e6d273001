/*
 * Shows a list of product categories fetched from the server and returns the one the user taps to
 * the screen that opened it. start launches it for a result with request code 700, and initViews
 * sets the title and attaches the adapter. initData fetches the categories and either fills the
 * adapter or shows a no-data or network-error view. Tapping an item puts the chosen Category into
 * the result intent under "category" and finishes.
 */
package com.ellano.mallshop.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ellano.mallshop.R;
import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.adapter.BaseViewHolder;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.Category;
import com.ellano.mallshop.network.bean.CategoryListInfo;

import java.util.List;

/**
 * 宝贝分类
 */
public class CategoryActivity extends BaseActivity {

    @Bind(R.id.titlebar_title)
    TextView mTitleTv;

    @Bind(R.id.recycleview)
    RecyclerView mRecycleView;

    private CategoryAdapter adapter;

    /**
     * The context must be a BaseActivity, because it is cast to one to start this screen for a
     * result; the caller gets the chosen category back in onActivityResult with request code 700.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CategoryActivity.class);
        ((BaseActivity) context).startActivityForResult(intent, 700);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview;
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("宝贝分类");
        initRecyclerView(mRecycleView);
        adapter = new CategoryAdapter(this);
        mRecycleView.setAdapter(adapter);
        // Tapping an item ends the screen with RESULT_OK and the tapped Category under the
        // "category" extra; long presses do nothing.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<Category>() {
            @Override
            public void onItemClick(Category category, int position) {
               Intent intent = new Intent();
                intent.putExtra("category", category);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemLongClick(Category category, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        NetHelper.getCategoryList(new IResponse<CategoryListInfo>() {

            @Override
            public void onSuccess(CategoryListInfo response) {
                // A null response, data block or list counts as a network error, while a list that
                // is present but empty shows the no-data view instead.
                if (response != null && response.getData() != null && response.getData().getList() != null) {
                    List<Category> list = response.getData().getList();
                    if (list.size() > 0) {
                        adapter.setData(list);
                    } else {
                        showNoData();
                    }
                } else {
                    showNetError();
                }
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                super.onFailure(errorNo, errorMsg);
                showNetError();
            }
        });
    }

    @OnClick(R.id.titlebar_back)
    public void onBackClick() {
        finish();
        // The fade transition is set right after finish so that it applies to this screen's exit.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Renders each category as one item_category row that shows only its name.
     */
    public class CategoryAdapter extends BaseAdapter<Category> {
        public CategoryAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_category;
        }

        @Override
        public void convert(BaseViewHolder holder, int position, Category item) {
            holder.setText(R.id.item_categoty_name, item.getName());
        }
    }
}
