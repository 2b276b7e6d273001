/*
 * Lets the user pick a place on an AMap 2D map and returns it to the caller. When the camera
 * settles, onCameraChangeFinish does one of three things. It reverse-geocodes the centre, whose
 * result sets cityCode and starts a nearby POI search. Or it re-searches around a place picked in
 * MapSearchActivity. Or it only refreshes the list, depending on flags that list clicks and search
 * picks set just before they move the camera. POI results fill the list, mark one item through
 * setIndoorMap and set selectedPoi, cityName and cityCode, which the confirm button sends back.
 * Device location runs through the LocationSource activate/deactivate pair, and each activity
 * lifecycle call is forwarded to the MapView.
 */
package com.ellano.mallshop.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ellano.mallshop.Const;
import com.ellano.mallshop.R;
import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.fragment.home.adapter.MapPoiListAdapter;
import com.ellano.mallshop.utils.LogUtil;
import com.ellano.mallshop.utils.ToastUtil;

import java.util.List;

public class MapActivity extends BaseActivity implements AMapLocationListener,
        AMap.OnCameraChangeListener, LocationSource,
        GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    @Bind(R.id.titlebar_title)
    TextView titleTv;//标题
    @Bind(R.id.titlebar_right)
    TextView submitBtn;//确定按钮
    @Bind(R.id.map_search_rlyt)
    RelativeLayout searchAreaLayout;//搜索地址布局
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.recycleview)
    RecyclerView recycleView;
    @Bind(R.id.map_dolocation)
    ImageView locateIv;

    /**
     * Kept so that initViews can pass it to mapView.onCreate.
     */
    private Bundle savedInstanceState;
    private GeocodeSearch geocodeSearch;                //逆地址解码对象
    private AMap aMap;
    private OnLocationChangedListener locationListener; //地图的定位监听
    private AMapLocationClient locationClient;          //定位服务类
    private Marker locationMarker;                      //定位到当前位置的图标
    private AMapLocationClientOption locationOption;    //用于配置定位
    /**
     * Camera target of the last settled move, or a clicked POI's point; searchPoi centres its
     * radius search on it.
     */
    private LatLng selectedLatLng;
    private PoiItem selectedPoi;
    private LatLonPoint centerPoint;
    /**
     * Reset to true after every settled camera move, so a plain drag reverse-geocodes the new
     * centre; code that moves the camera itself sets it to false first, and that lasts for that
     * one move only.
     */
    private boolean skipGeocode = true;
    private String cityName;
    private String cityCode;
    /**
     * True only until the first camera settle, so the opening move from initData always
     * reverse-geocodes whatever skipGeocode holds.
     */
    private boolean initialCameraMove = true;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private List<PoiItem> poiItems;
    private MapPoiListAdapter poiListAdapter;
    /**
     * Set when a place comes back from MapSearchActivity; the next settle then runs searchPoi, and
     * onPoiSearched puts that place first in the list and clears the flag.
     */
    private boolean pickedFromSearch = false;

    /**
     * The caller must be a BaseActivity. Request code is Const.REQUEST_PUBLISH, which MainActivity
     * hands on to the home page. The confirm button returns latitude, longitude, cityCode and
     * cityName extras.
     */
    public static void startMapActivity(Context context,
                                        double latitude,
                                        double longitude,
                                        String cityCode) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("cityCode", cityCode);
        ((BaseActivity) context).startActivityForResult(intent, Const.REQUEST_PUBLISH);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 901 is the request code used by MapSearchActivity.startMapSearchActivity, and "data"
        // holds the PoiItem it returns. Clearing skipGeocode and setting pickedFromSearch before
        // moveCamera makes the next onCameraChangeFinish search POIs around the picked place
        // instead of reverse-geocoding it.
        if (resultCode == RESULT_OK && requestCode == 901 && data != null) {
            selectedPoi = data.getParcelableExtra("data");
            cityCode = selectedPoi.getCityCode();
            cityName = selectedPoi.getCityName() + "·" + selectedPoi.getAdName();
            pickedFromSearch = true;
            skipGeocode = false;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(selectedPoi.getLatLonPoint()), 20));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so that initViews, which reads this field, can see it if it
        // runs during that call.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initViews() {
        titleTv.setText("选择地理位置");
        submitBtn.setVisibility(View.VISIBLE);
        submitBtn.setText("确定");

        // Missing extras fall back to 0.0, so without coordinates the map opens at latitude 0,
        // longitude 0.
        double latitude = getIntent().getDoubleExtra("latitude", 0.0);
        double longitude = getIntent().getDoubleExtra("longitude", 0.0);
        cityCode = getIntent().getStringExtra("cityCode");
        centerPoint = new LatLonPoint(latitude, longitude);

        //显示地图
        mapView.onCreate(savedInstanceState);

        initRecyclerView(recycleView);
        poiListAdapter = new MapPoiListAdapter(this);
        recycleView.setAdapter(poiListAdapter);
        poiListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PoiItem>() {
            @Override
            public void onItemClick(PoiItem item, int position) {
                selectedLatLng = convertToLatLng(item.getLatLonPoint());

                // Clears the flag on every listed item and then sets it on the clicked one, so
                // exactly one item is marked, and selectedPoi is that same item.
                for (PoiItem poiItem : poiListAdapter.getData()) {
                    poiItem.setIndoorMap(false);
                }

                selectedPoi = item;
                poiListAdapter.getData().get(position).setIndoorMap(true);

                // With skipGeocode false and pickedFromSearch false, the settle after this camera
                // move only redraws the list, so the clicked selection stays and is not replaced
                // by a new search.
                skipGeocode = false;
                // cityName is always getCityName() + "·" + getAdName() of the selected POI, here and
                // in the search-result and POI-result paths.
                cityName = item.getCityName() + "·" + item.getAdName();
                cityCode = item.getCityCode();
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(
                                selectedLatLng.latitude, selectedLatLng.longitude), 20));
            }

            @Override
            public void onItemLongClick(PoiItem item, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        //初始化地图
        if (aMap == null) {
            // The null check keeps listener registration to a single time if initData runs again.
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);
            // Registering this activity as the location source and enabling my-location is what
            // makes the map call activate, which starts the location client.
            aMap.setLocationSource(this);
            //设置默认定位按钮是否显示
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            //启用定位蓝点
            aMap.setMyLocationEnabled(true);
        }

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // This first move ends in onCameraChangeFinish with initialCameraMove still true, which
        // starts the reverse-geocode and then POI-search chain that first fills the list.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(
                        centerPoint.getLatitude(), centerPoint.getLongitude()), 20));
    }

    @OnClick({R.id.titlebar_back,
            R.id.titlebar_right,
            R.id.map_search_rlyt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                // Back returns RESULT_CANCELED, so the caller gets no place.
                setResult(RESULT_CANCELED);

                finish();
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
            case R.id.map_search_rlyt:
                MapSearchActivity.startMapSearchActivity(this, cityCode);
                break;
            // Needs selectedPoi, set by a list click, a search pick or the first hit of a POI
            // result; without one it only asks for a pick. Latitude is getLatitude() of
            // the point, as in convertToLatLng.
            case R.id.titlebar_right:
                if (selectedPoi == null) {
                    ToastUtil.show(MapActivity.this, "请先选择地理位置");
                    break;
                }
                Intent data = new Intent();
                data.putExtra("latitude", selectedPoi.getLatLonPoint().getLatitude());
                data.putExtra("longitude", selectedPoi.getLatLonPoint().getLongitude());
                // Taken from selectedPoi rather than from the cityCode field, which a later
                // reverse geocode can overwrite.
                data.putExtra("cityCode", selectedPoi.getCityCode());
                data.putExtra("cityName", cityName);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // After deactivate has cleared locationListener, incoming fixes are ignored.
        if (locationListener != null && location != null) {
            // Only a location whose error code is 0 is drawn. Any other is logged with its code and
            // text. Each
            // drawn fix adds another marker, and locationMarker keeps only the latest one.
            if (location != null && location.getErrorCode() == 0) {
                // Passing the fix to the map's listener moves its location dot; the marker added
                // next is centred on the point by the 0.5/0.5 anchor.
                locationListener.onLocationChanged(location);// 显示系统小蓝点
                // markOptions的位置即小蓝点的值
                locationMarker = aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(getResources(), R.mipmap.point4)))
                        .position(new LatLng(location.getLatitude(), location.getLongitude())));
            } else {
                String errText = "定位失败," + location.getErrorCode() + ": "
                        + location.getErrorInfo();
                LogUtil.error(MapActivity.class.getSimpleName(), errText);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Stored first because reverseGeocode's result and searchPoi both work from this point.
        selectedLatLng = cameraPosition.target;
        //reverse geocode query the name of the position name according to the latitude and longitude of the position
        if (skipGeocode || initialCameraMove) {
            reverseGeocode(cameraPosition.target);
        } else {
            if (pickedFromSearch) {
                searchPoi();
            } else {
                poiListAdapter.notifyDataSetChanged();
            }
        }
        // Both flags are reset after every settle, so the one-move choices made by the click and
        // search paths never carry over to a later drag.
        skipGeocode = true;
        initialCameraMove = false;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The client is built once and reused; only deactivate destroys it, and the next activate
        // then builds a new one.
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();//启动定位
        }
    }

    @Override
    public void deactivate() {
        // Also called from onPause, so location updates stop whenever the activity leaves the
        // foreground.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // 1000 means success. Only cityCode is read from the address, and searchPoi then looks for
        // POIs around selectedLatLng, the point onCameraChangeFinish stored before starting this
        // lookup.
        if (resultCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
                searchPoi();
            } else {
                ToastUtil.show(MapActivity.this, "");
            }
        } else if (resultCode == 27) {
            ToastUtil.show(MapActivity.this, "网络错误");
        } else if (resultCode == 32) {
            ToastUtil.show(MapActivity.this, "错误的key");
        } else {
            ToastUtil.show(MapActivity.this, "其他错误,code = " + resultCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (rCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // 是否是同一条
                if (poiResult.getQuery().equals(poiQuery)) {
                    poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        // After a search pick, the picked place goes in front of the nearby
                        // results and is the only marked item; clearing the flag sends later
                        // searches to the else branch.
                        if (pickedFromSearch) {
                            for (PoiItem poi : poiItems) {
                                poi.setIndoorMap(false);
                            }

                            pickedFromSearch = false;
                            selectedPoi.setIndoorMap(true);
                            poiItems.add(0, selectedPoi);
                        } else {
                            // Otherwise the first result becomes the selection. For results A, B,
                            // C, only A is marked, selectedPoi is A, and cityName and cityCode
                            // come from A.
                            int index = 0;
                            for (PoiItem poi : poiItems) {
                                if (index == 0) {
                                    poi.setIndoorMap(true);
                                    selectedPoi = poi;
                                    cityName = poi.getCityName() + "·" + poi.getAdName();
                                    cityCode = poi.getCityCode();
                                } else {
                                    poi.setIndoorMap(false);
                                }
                                index++;
                            }
                        }
                        // setData replaces the whole list, and scrolling to 0 brings the marked
                        // first item into view; an empty result leaves the previous list in place.
                        poiListAdapter.setData(poiItems);
                        recycleView.scrollToPosition(0);
                    }
                }
            } else {
                ToastUtil.show(MapActivity.this, "对不起，没有搜索到相关数据！");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it, here and in onPause,
        // onSaveInstanceState and onDestroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    protected void searchPoi() {
        // Empty keyword and type in the current cityCode, first page of 20, limited to a
        // 5000-metre circle around selectedLatLng; results arrive in onPoiSearched.
        poiQuery = new PoiSearch.Query("", "", cityCode);
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(0);

        LatLonPoint point = convertToLatLonPoint(selectedLatLng);
        if (point != null) {
            poiSearch = new PoiSearch(MapActivity.this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(point, 5000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * The two converters switch between the map's LatLng and the search service's LatLonPoint,
     * keeping latitude and longitude as they are.
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * 开始进行poi搜索
     */
    protected void searchPoiByKeyword(String keyword) {
        // Same as searchPoi, except that it filters by keyword and centres on centerPoint, the
        // coordinates the activity was started with, not on the camera target.
        poiQuery = new PoiSearch.Query(keyword, "", cityCode);
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(0);

        if (centerPoint != null) {
            poiSearch = new PoiSearch(MapActivity.this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(
                    new PoiSearch.SearchBound(centerPoint, 5000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 发起逆地理编码查询
     */
    public void reverseGeocode(LatLng latLng) {
        //坐标点，查询范围，坐标系
        RegeocodeQuery query = new RegeocodeQuery(convertToLatLonPoint(latLng),
                200, "autonavi");
        // The result arrives asynchronously in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(query);
    }

    private void showSuggestionCities(List<SuggestionCity> cities) {
        // Produces a header plus one line per suggested city with its name, city code and ad code,
        // shown as a single toast; an empty list shows only the header.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtil.show(MapActivity.this, infomation);
    }
}
