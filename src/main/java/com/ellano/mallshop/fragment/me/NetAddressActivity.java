/*
 * Shows the logged-in user's shop addresses and lets the user add or edit them. initViews reads
 * the saved user from SPUtils and sends the user to login when none is stored; otherwise it sets
 * up the list and its adapter. initData builds the rows from the user's URL list plus a trailing
 * row for adding. Tapping a row opens a shared input dialog, and updateUrl sends the entered
 * address to the server, saves the returned list and rebuilds the rows.
 */
package com.ellano.mallshop.fragment.me;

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
import com.ellano.mallshop.network.bean.ModifyUserInfo;
import com.ellano.mallshop.network.bean.UrlData;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.SPUtils;
import com.ellano.mallshop.utils.ToastUtil;
import com.ellano.mallshop.widget.dialog.InputBoxDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 商城地址
 */
public class NetAddressActivity extends BaseActivity {

  /**
   * The context must be an Activity, since the transition call below casts it; any other context
   * throws ClassCastException.
   */
  public static void start(Context context) {
      Intent starter = new Intent(context, NetAddressActivity.class);
      context.startActivity(starter);
      ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Bind(R.id.titlebar_title)
  TextView titleTv;
  @Bind(R.id.recycleview)
  RecyclerView recycleView;

  private UserInfo userInfo;
  private List<UrlData> urlList;
  private InputBoxDialog inputDialog;
  private NetAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_recycleview;
  }

  @Override
  protected void initViews() {
      userInfo = SPUtils.getObject("user_info", UserInfo.class);

      // A missing user or missing user data means there is no token to send, so the screen goes to
      // login instead of being built.
      if(userInfo == null || userInfo.getData() == null){
          LoginActivity.start(this);
          finish();
      } else {
          titleTv.setText("商城地址");
          initRecyclerView(recycleView);

          adapter = new NetAdapter(this);
          recycleView.setAdapter(adapter);
          adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<UrlData>() {
              @Override
              public void onItemClick(UrlData data, int position) {
                  final boolean isModify;
                  String content;

                  if (data.getType().equals("add")) {
                      content ="https://";
                      isModify = false;
                  } else {
                      content =data.getUrl();
                      isModify = true;
                  }

                  // Created once and reused for later taps, so its content is reset below on every
                  // click.
                  if (inputDialog == null) {
                      inputDialog = new InputBoxDialog(NetAddressActivity.this, "商城地址", "");
                  }
                  // 每次点击都更新回调，使其使用本次的 isModify
                  inputDialog.setSubmitListener(new InputBoxDialog.ISubmitOnClick() {
                      @Override
                      public void onSubmit(String content) {
                          updateUrl(content, isModify);
                      }
                  });

                  inputDialog.setContent(content);
                  inputDialog.show();
              }

              @Override
              public void onItemLongClick(UrlData data, int position) {
              }
          });
      }
  }

  private void updateUrl(String content, final boolean isModify) {
      NetHelper.modifyUserInfo(userInfo.getData().getToken(), userInfo.getData().getUserid(), "", "", content, "", "", new IResponse<ModifyUserInfo>() {

          @Override
          public void onSuccess(ModifyUserInfo modifyUserInfo) {
              if (modifyUserInfo != null && modifyUserInfo.getData() != null) {
                  // The server's returned list replaces the local one and is saved under the same
                  // key initViews reads, so it survives a restart.
                  userInfo.getData().setUrl(modifyUserInfo.getData().getUrl());
                  //保存到本地
                  SPUtils.putObject("user_info", userInfo);
                  // The old rows are emptied before initData reloads the list from the updated
                  // user data.
                  if (urlList != null) {
                      urlList.clear();
                  }

                  initData();
                  if (isModify) {
                      ToastUtil.show(NetAddressActivity.this, "修改成功");
                  } else {
                      ToastUtil.show(NetAddressActivity.this, "添加成功");
                  }

                  // The dialog closes only on success; on an empty response or a failure it stays
                  // open with the entered text.
                  inputDialog.dismiss();
              } else {
                  if (isModify) {
                      ToastUtil.show(NetAddressActivity.this, "修改失败");
                  } else {
                      ToastUtil.show(NetAddressActivity.this, "添加失败");
                  }
              }
          }

          @Override
          public void onFailure(int code, String errorMsg) {
              super.onFailure(code, errorMsg);
              // Any server message mentioning url格式 is replaced by one fixed message; other
              // messages are shown as they came.
              if (errorMsg.contains("url格式")) {
                  errorMsg = "url格式不正确";
              }
              if (isModify) {
                  ToastUtil.show(NetAddressActivity.this, "修改失败， " + errorMsg);
              } else {
                  ToastUtil.show(NetAddressActivity.this, "添加失败, " + errorMsg);
              }
          }
      });
  }

  @Override
  protected void initData() {
      // Needs userInfo and adapter set in initViews. Example: a user with two saved addresses
      // yields three rows, the two addresses followed by the add row showing its hint text.
      urlList = userInfo.getData().getUrl();
      if (urlList == null) {
          urlList = new ArrayList<>();
      }
      UrlData data = new UrlData();
      data.setType("add");
      data.setUrl("请输入商城地址");
      urlList.add(data);
      adapter.setData(urlList);
  }

  @OnClick(R.id.titlebar_back)
  public void onBackClick() {
      finish();
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  public class NetAdapter extends BaseAdapter<UrlData> {

      public NetAdapter(Context context) {
          super(context);
      }

      @Override
      public int getLayoutId() {
          return R.layout.item_netaddress;
      }

      @Override
      public void convert(BaseViewHolder holder, int position, UrlData item) {
          // Divider and text color are reset on every bind because rows are recycled; only the
          // first row hides its divider.
          holder.setVisible(R.id.line, true);
          holder.setTextColor(R.id.item_net_address_tv, context.getResources().getColor(R.color.textcolor_212121));

          if (position == 0) {
              holder.setVisible(R.id.line, false);
          }

          holder.setText(R.id.item_net_address_tv, item.getUrl());
          // jd, taobao and alibaba get their own icons, and other keeps the default icon with dark
          // text. Any remaining type, such as the add row, keeps the default icon in grey text.
          int imgResId = R.mipmap.btn_weidian;
          switch (item.getType()) {
              case "jd":
                  imgResId = R.mipmap.btn_jindong;
                  break;
              case "taobao":
                  imgResId = R.mipmap.btn_taobao;
                  break;
              case "alibaba":
                  imgResId = R.mipmap.btn_alibaba;
                  break;
              case "other":
                  break;
              default:
                  holder.setTextColor(R.id.item_net_address_tv, context.getResources().getColor(R.color.textcolor_909398));
                  break;
          }
          holder.setImageResource(R.id.item_net_address_icon_iv, imgResId);
      }
  }
}
