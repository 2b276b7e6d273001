/*
 * A right-side, full-screen filter panel that collects area, zhima and source-type choices and
 * reports them through ISelectClick.onSelect on submit. Each option view keeps its selected state
 * in a Boolean tag, which the constructor sets, onClick flips and submitResult reads. The area
 * text comes from the location request started in the constructor, or from setLocation. The stored
 * coordinates go to MapActivity when the area option is tapped.
 */
package com.ellano.mallshop.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.fragment.home.MapActivity;
import com.ellano.mallshop.utils.AMapUtils;

/**
 * 筛选Dialog
 * 1、区域筛选
 * 2、芝麻认证筛选
 * 3、货源类型筛选
 * 4、提交筛选结果
 */
public class SelectDialog extends Dialog {
	private Context context;
	private ISelectClick clickListener;

	@Bind(R.id.dialog_no_limit_btn)
	TextView noLimitBtn;
	@Bind(R.id.dialog_area_name_btn)
	TextView areaNameBtn;
	@Bind(R.id.dialog_authentication_iv)
	ImageView zhimaIv;
	@Bind(R.id.dialog_for_goods_btn)
	TextView forGoodsBtn;
	@Bind(R.id.dialog_source_goods_btn)
	TextView sourceGoodsBtn;

	//定位经纬度
	private double latitude;
	private double longitude;
	/**
	 * latitude, longitude and cityCode stay 0, 0 and null until the location callback or
	 * setLocation fills them, and they reach MapActivity as they are.
	 */
	private String cityCode;
	public interface ISelectClick {
		/**
		 *
		 * @param area 区域名称
		 * @param sourceType 货源类型
		 * @param zhima 是否芝麻信用
		 */
		void onSelect(String area, int sourceType, int zhima);
	}

	public SelectDialog(Context context,  ISelectClick clickListener) {
		super(context, R.style.FullDialogStyle);
		this.context = context;
		this.clickListener = clickListener;
		setContentView(R.layout.dialog_select);
		ButterKnife.bind(this);//控件注解
		//全屏展示
		DisplayMetrics metrics = new DisplayMetrics();
		((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.width = metrics.widthPixels;
		attrs.height = metrics.heightPixels;
		// The window is sized to the whole display and anchored right, which requires the context
		// to be a BaseActivity for the metrics read above.
		attrs.gravity = Gravity.RIGHT;
		getWindow().setAttributes(attrs);
		getWindow().setWindowAnimations(R.style.dialog_anim_right);
		locateCurrent();
		// Every option needs a Boolean tag before any click, because onClick and submitResult cast
		// getTag() to boolean and a null tag would throw. No-limit starts selected.
		noLimitBtn.setTag(true);
		areaNameBtn.setTag(false);
		zhimaIv.setTag(false);
		forGoodsBtn.setTag(false);
		sourceGoodsBtn.setTag(false);
	}

	/**
	 * 定位当前位置
	 */
	private void locateCurrent(){
		AMapUtils.requestLocation(new AMapUtils.ILocationData() {
			@Override
			public void onLocation(AMapLocation aMapLocation) {
				latitude = aMapLocation.getLatitude();//获取纬度
				longitude = aMapLocation.getLongitude();//获取经度
				cityCode = aMapLocation.getCityCode();
				// The area view shows the city and district joined by a middle dot, and this text
				// is what submitResult reports as the area.
				areaNameBtn.setText(aMapLocation.getCity()+"·"+aMapLocation.getDistrict());
			}
		});
	}

	@OnClick({R.id.dialog_out_view,R.id.dialog_submit,R.id.dialog_no_limit_btn,R.id.dialog_area_name_btn,R.id.dialog_authentication_iv,R.id.dialog_for_goods_btn,R.id.dialog_source_goods_btn})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.dialog_out_view:
				dismiss();
				break;
			case R.id.dialog_for_goods_btn:
				toggleSelection(forGoodsBtn,sourceGoodsBtn);
				break;
			// No-limit and area name work as a pair: selecting one clears the other's tag and
			// restyles both.
			case R.id.dialog_no_limit_btn:
				noLimitBtn.setTag(true);
				noLimitBtn.setBackgroundResource(R.drawable.shape_f53c47_bg);
				noLimitBtn.setTextColor(context.getResources().getColor(R.color.white));
				areaNameBtn.setTag(false);
				areaNameBtn.setBackgroundResource(R.color.white);
				areaNameBtn.setTextColor(context.getResources().getColor(R.color.textcolor_848BA2));
				break;
			case R.id.dialog_area_name_btn:
				MapActivity.startMapActivity(context,latitude,longitude,cityCode);
				noLimitBtn.setTag(false);
				noLimitBtn.setBackgroundResource(R.color.white);
				noLimitBtn.setTextColor(context.getResources().getColor(R.color.textcolor_848BA2));
				areaNameBtn.setTag(true);
				areaNameBtn.setBackgroundResource(R.drawable.shape_f53c47_bg);
				areaNameBtn.setTextColor(context.getResources().getColor(R.color.white));
				break;
			case R.id.dialog_authentication_iv:
				// Each tap flips the tag and swaps the image, so submit sends zhima 1 only after
				// an odd number of taps.
				if((boolean)zhimaIv.getTag()) {
					zhimaIv.setTag(false);
					zhimaIv.setImageResource(R.mipmap.ic_zhimaren_select);
				}else {
					zhimaIv.setTag(true);
					zhimaIv.setImageResource(R.mipmap.ic_zhimaren);
				}
				break;
			case R.id.dialog_source_goods_btn:
				toggleSelection(sourceGoodsBtn,forGoodsBtn);
				break;
			case R.id.dialog_submit:
				submitResult();
				// This dismisses even with no listener set, so submit always closes the panel.
				dismiss();
				break;
		}
	}
	/**
	 * 提交结果
	 */
	private void submitResult(){
		if (clickListener!=null){
			String areaName = "";//区域
			int sourceType = 0;
			int zhima = 0;
			// Example: with the area selected and showing City·District, source goods on and zhima
			// tagged, the call is onSelect("City·District", 1, 1). With nothing chosen it is ("",
			// 0, 0).
			if((boolean)areaNameBtn.getTag()){
				areaName = areaNameBtn.getText().toString();
			}
			// toggleSelection never leaves both source buttons tagged, so at most one of these two
			// assignments applies.
			if((boolean)forGoodsBtn.getTag()){
				sourceType = 2;
			}
			if((boolean)sourceGoodsBtn.getTag()){
				sourceType = 1;
			}
			if((boolean)zhimaIv.getTag()){
				zhima = 1;
			}
			clickListener.onSelect(areaName,sourceType,zhima);
		}
	}
	private void toggleSelection(View selectView,View anotherView){
		// Tapping a selected button only deselects it, so both buttons can end up off and
		// sourceType stays 0. Tapping an unselected button selects it and clears the other.
		if((boolean)selectView.getTag()){
			selectView.setTag(false);
			selectView.setBackgroundResource(R.drawable.shape_848ba2_frame);
			((TextView)selectView).setTextColor(context.getResources().getColor(R.color.textcolor_848BA2));
		}else {
			selectView.setTag(true);
			selectView.setBackgroundResource(R.drawable.shape_f53c47_bg);
			((TextView)selectView).setTextColor(context.getResources().getColor(R.color.white));
			anotherView.setTag(false);
			anotherView.setBackgroundResource(R.drawable.shape_848ba2_frame);
			((TextView)anotherView).setTextColor(context.getResources().getColor(R.color.textcolor_848BA2));
		}
	}
	/**
	 * 给定位置赋值
	 */
	public void setLocation(double latitude,double longitude,String cityCode,String city){
		this.latitude = latitude;
		this.longitude = longitude;
		this.cityCode = cityCode;
		// Only the area text changes here, and the option tags keep their current selection.
		areaNameBtn.setText(city);
	}
}
