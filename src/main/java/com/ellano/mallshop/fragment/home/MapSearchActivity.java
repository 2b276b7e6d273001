/*
 * Searches POIs by keyword and returns the place the user taps to the activity that started it.
 * The confirm button starts a fresh search on page 1, and pulling up asks for the next page.
 * onPoiSearched replaces the list or appends to it depending on loadingMore. cityCode starts as
 * the launcher's value and a new search takes the first result's city, which later pages then use.
 * Tapping an item finishes with RESULT_OK and the PoiItem under "data".
 */
package com.ellano.mallshop.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ellano.mallshop.R;
import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.fragment.home.adapter.MapPoiListAdapter;
import com.ellano.mallshop.utils.LogUtil;
import com.ellano.mallshop.utils.ToastUtil;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyAbsRefreshLayout;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyNestRefreshLayout;
import com.ellano.mallshop.widget.customview.refresh_loadmore.MyOnPullListener;

import java.util.List;

public class MapSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    @Bind(R.id.search_edit_et)
    EditText searchEt;
    @Bind(R.id.search_del_iv)
    ImageView clearIv;
    @Bind(R.id.search_history_llyt)
    LinearLayout historyLayout;
    @Bind(R.id.refresh)
    MyNestRefreshLayout refreshLayout;
    @Bind(R.id.recycleview)
    RecyclerView recycleView;
    private String cityCode;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private MapPoiListAdapter poiListAdapter;
    /**
     * Page number of the current search, starting at 1; a new keyword resets it to 1 and each
     * load-more adds one.
     */
    private int pageNum = 1;
    /**
     * False for a new search, whose results replace the list; true for a load-more, whose results
     * are appended.
     */
    private boolean loadingMore;
    private String keyword;

    /**
     * Uses request code 901, the code MapActivity.onActivityResult checks for.
     */
    public static void startMapSearchActivity(Context context, String cityCode) {
        Intent intent = new Intent(context, MapSearchActivity.class);
        intent.putExtra("cityCode", cityCode);
        ((BaseActivity) context).startActivityForResult(intent, 901);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        historyLayout.setVisibility(View.GONE);

        cityCode = getIntent().getStringExtra("cityCode");

        initRecyclerView(recycleView);
        poiListAdapter = new MapPoiListAdapter(this);
        recycleView.setAdapter(poiListAdapter);

        // Only pulling up to load more is enabled.
        refreshLayout.setPullRefreshEnable(false);
        refreshLayout.setOnLoadingListener(new MyOnPullListener() {
            @Override
            public void onRefresh(MyAbsRefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(MyAbsRefreshLayout refreshLayout) {
                // Reuses the last keyword. For example, after a search on page 1, the first pull
                // requests page 2 and its results are appended. onLoadFinished then runs as soon
                // as the request is sent.
                loadingMore = true;
                pageNum++;
                searchPoi(keyword);
                MapSearchActivity.this.refreshLayout.onLoadFinished();
            }
        });

        poiListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PoiItem>() {
            @Override
            public void onItemClick(PoiItem item, int position) {
                Intent data = new Intent();
                // PoiItem is Parcelable, so it goes into the result as is, and MapActivity reads
                // it back with getParcelableExtra.
                data.putExtra("data", item);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onItemLongClick(PoiItem item, int position) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.titlebar_back, R.id.titlebar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                onBackPressed();
                break;
            case R.id.titlebar_right:
                keyword = searchEt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.show(MapSearchActivity.this, "请先输入要搜索的地址名称");
                    return;
                }
                // Every new search starts again from the launcher's cityCode, dropping any city
                // taken from an earlier first result.
                cityCode = getIntent().getStringExtra("cityCode");
                loadingMore = false;
                pageNum = 1;
                toggleKeyboard(false);
                searchPoi(keyword);
                break;
        }
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // 1000 means success; any other code is only logged and the list is left as it was.
        if (rCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                if (poiResult.getQuery().equals(poiQuery)) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        int index = 0;
                        for (PoiItem poi : poiItems) {
                            // A new search marks only the first item and takes its city code; a
                            // loaded page marks none, so the mark from page 1 stays the only one.
                            if (loadingMore) {
                                poi.setIndoorMap(false);
                            } else {
                                if (index == 0) {
                                    poi.setIndoorMap(true);
                                    cityCode = poi.getCityCode();
                                } else {
                                    poi.setIndoorMap(false);
                                }
                            }
                            index++;
                        }

                        if (loadingMore) {
                            poiListAdapter.addItems(poiItems);
                        } else {
                            poiListAdapter.setData(poiItems);
                        }
                    } else {
                        // An empty page tells the user there is nothing more; an empty new search
                        // says that nothing was found.
                        if (loadingMore) {
                            ToastUtil.show(this, "对不起，没有搜索到更多数据！");
                        } else {
                            ToastUtil.show(MapSearchActivity.this, "对不起，没有搜索到相关数据！");
                        }
                    }
                }
            } else {
                if (loadingMore) {
                    ToastUtil.show(this, "对不起，没有搜索到更多数据！");
                } else {
                    ToastUtil.show(MapSearchActivity.this, "对不起，没有搜索到相关数据！");
                }
            }
        } else {
            LogUtil.warn(MapSearchActivity.class.getSimpleName(), "搜索失败, code = " + rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 开始进行poi搜索
     */
    protected void searchPoi(String keyword) {
        // setCityLimit(false) allows results from outside cityCode.
        poiQuery = new PoiSearch.Query(keyword, "", cityCode);
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(pageNum);
        poiQuery.setCityLimit(false);

        poiSearch = new PoiSearch(MapSearchActivity.this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void showSuggestionCities(List<SuggestionCity> cities) {
        // Builds the same per-city text as MapActivity's version, one line per city under a
        // header.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
    }
}
