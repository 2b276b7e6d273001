/*
 * Builds the home screen: a title bar with a search button and a filter button, above tabs backed
 * by a view pager. lazyLoad fetches the category list, puts a "精选" entry with id 0 first, and
 * creates one CategoryFragment per category, using the names as tab titles. The filter button
 * opens a SelectDialog that reports back through onSelect. onSelect pushes the new filter and sort
 * to every category page and reloads it. A location returned for Const.REQUEST_PUBLISH is passed
 * to that same dialog.
 */
package com.ellano.mallshop.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ellano.mallshop.MyApplication;
import com.ellano.mallshop.Const;
import com.ellano.mallshop.R;
import com.ellano.mallshop.adapter.ViewPagerAdapter;
import com.ellano.mallshop.base.BaseFragment;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.Category;
import com.ellano.mallshop.network.bean.CategoryListInfo;
import com.ellano.mallshop.utils.AppUtil;
import com.ellano.mallshop.utils.ToastUtil;
import com.ellano.mallshop.widget.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements SelectDialog.ISelectClick {

    @Bind(R.id.titlebar_back)
    ImageView mSearchIv;

    @Bind(R.id.titlebar_title)
    TextView mTitleTv;

    @Bind(R.id.titlebar_right)
    ImageView mSelectIv;

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    private ViewPagerAdapter pagerAdapter;
    /**
     * Pages in tab order, kept so that onSelect can reach each CategoryFragment; null until the
     * category list has loaded.
     */
    private List<Fragment> fragments;

    /**
     * Created on the first filter tap and then reused, so its state, including any location set
     * from onActivityResult, carries over between openings.
     */
    private SelectDialog selectDialog;

    /**
     * Only RESULT_OK is handled. Const.REQUEST_PUBLISH returns a location for the select dialog;
     * missing coordinates default to 0 and missing strings to null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case Const.REQUEST_PUBLISH:
                if (data != null) {
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    String cityCode = data.getStringExtra("cityCode");
                    String cityName = data.getStringExtra("cityName");
                    // A result that arrives before the dialog has ever been opened is dropped.
                    if (selectDialog != null) {
                        selectDialog.setLocation(latitude, longitude, cityCode, cityName);
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        mSearchIv.setImageResource(R.mipmap.ic_search);
        mTitleTv.setText("有货源");
        mSelectIv.setVisibility(View.VISIBLE);

        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void lazyLoad() {
        NetHelper.getCategoryList(new IResponse<CategoryListInfo>() {
            @Override
            public void onSuccess(CategoryListInfo response) {
                if (response != null && response.getData() != null && response.getData().getList() != null) {
                    List<Category> list = response.getData().getList();
                    // An empty or missing list adds no pages.
                    if (list.size() > 0) {
                        fragments = new ArrayList<>();
                        List<String> titles = new ArrayList<>();
                        Category head = new Category();
                        head.setId(0);
                        head.setName("精选");
                        // The head entry goes in at index 0 of the response's own list, so that
                        // list must allow insertion. Titles and fragments are built in the same
                        // order and stay index-aligned.
                        list.add(0, head);
                        for (Category category : list) {
                            titles.add(category.getName());
                            fragments.add(CategoryFragment.newInstance(category));
                        }
                        pagerAdapter.setData(fragments, titles);
                    }
                }
            }
        });
    }


    @OnClick({R.id.titlebar_back, R.id.titlebar_right})
    public void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.titlebar_back:
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.titlebar_right:
                if (selectDialog == null) {
                    selectDialog = new SelectDialog(getActivity(), HomeFragment.this);
                    selectDialog.show();
                } else {
                    selectDialog.show();
                }
                break;
        }
    }

    @OnLongClick(R.id.titlebar_right)
    public boolean onPublishLongClick() {
        // A long press shows app, process and device info in a toast and returns true to consume
        // the press.
        ToastUtil.show(getActivity(), AppUtil.getAppInfo(getActivity()) +
                "\n" + MyApplication.getProcessName() + "\n" + AppUtil.getDeviceInfo(getActivity()));
        return true;
    }

    @Override
    public void onSelect(String filter, int sortType, int sortOrder) {
        // Each page has its cursor reset and is reloaded; because updateFilter clears loadingMore,
        // the reply replaces that page's list. Pages whose views are not yet created skip the
        // request, because their category is still null.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof CategoryFragment) {
                    ((CategoryFragment) fragment).updateFilter(filter, sortType, sortOrder);
                    ((CategoryFragment) fragment).loadProducts();
                }
            }
        }
    }
}
