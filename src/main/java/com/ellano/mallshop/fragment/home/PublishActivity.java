/*
 * Provides a form screen for publishing a product listing with title, description, photos,
 * category, price, location and, for one entry type, a shop URL. launch passes the entry type.
 * initViews sends a user without stored login data to login and closes, otherwise it sets up the
 * photo grid, the title and price input limits and an asynchronous location request. Clicks open
 * the camera, gallery, photo preview, map, category picker or URL dialog. Their results return
 * through onActivityResult by request code and update the shared fields (coordinates, cityCode,
 * categoryId, adapter data). submit validates those fields and sends them through
 * NetHelper.publishProduct. The photo adapter's data can hold an "AddPhotoItem" placeholder, which
 * is stripped before the paths are sent or passed to the gallery.
 */
package com.ellano.mallshop.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.ellano.mallshop.Const;
import com.ellano.mallshop.R;
import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.fragment.home.img.BigPhotoActivity;
import com.ellano.mallshop.fragment.home.img.PhotoGridAdapter;
import com.ellano.mallshop.fragment.me.LoginActivity;
import com.ellano.mallshop.fragment.me.WebActivity;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.BaseInfo;
import com.ellano.mallshop.network.bean.Category;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.AMapUtils;
import com.ellano.mallshop.utils.AppUtil;
import com.ellano.mallshop.utils.DialogHelper;
import com.ellano.mallshop.utils.SPUtils;
import com.ellano.mallshop.utils.ToastUtil;
import com.ellano.mallshop.widget.dialog.IDialogClick;
import com.ellano.mallshop.widget.dialog.InputBoxDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.utils.FileUtils;

public class PublishActivity extends BaseActivity {

    @Bind(R.id.publish_goto_open_zhima_btn)
    TextView zhimaCreatBtn;
    @Bind(R.id.publish_product_title_et)
    EditText productTitleEt;
    @Bind(R.id.publish_title_num_limit_tv)
    TextView limitTitleNumTv;
    @Bind(R.id.publish_product_introduction_et)
    EditText productContentEt;
    @Bind(R.id.recycleview)
    RecyclerView recycleView;
    private PhotoGridAdapter photoAdapter;

    /**
     * This is a scratch list that submit and openGallery each rebuild from the adapter's data
     * without the placeholder.
     */
    private List<String> selectedImages = new ArrayList<>();
    @Bind(R.id.publish_show_map_address_btn)
    TextView showMapAddressBtn;
    @Bind(R.id.publish_show_category_tv)
    TextView showCategoryTv;
    @Bind(R.id.publish_input_price_et)
    EditText inputPriceEt;
    @Bind(R.id.publish_show_net_address_tv)
    TextView showNetAddressTv;
    @Bind(R.id.publish_net_address_rlyt)
    RelativeLayout netAddressRlyt;
    @Bind(R.id.line)
    View lineV;

    private Dialog photoChooseDialog;
    /**
     * Holds the temp file created for each camera request. It is read when result 801 arrives and
     * deleted if that request does not return RESULT_OK.
     */
    private File cameraFile;
    private InputBoxDialog netAddressDialog;

    /**
     * The value defaults to 1 when the Intent lacks it. It is sent with the listing, and 1 also
     * reveals the URL row.
     */
    private int enterType;// 进入发布界面的类型
    private double latitude;
    private double longitude;
    private String cityCode;
    /**
     * -1 means no category has been chosen, and submit refuses any negative value. It is set only
     * by the result for request 700.
     */
    private int categoryId = -1;
    private UserInfo userInfo;
    /**
     * Set only by submit and written to preferences by onBackPressed, so it stays null until
     * submit has run.
     */
    private String productTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    /**
     * 启动发布界面，并把进入类型传到Intent
     */
    public static void launch(Context mContext, int enterType) {
        // The caller must be an Activity, because the context is cast to one for the fade
        // transition after the start.
        Intent intent = new Intent(mContext, PublishActivity.class);
        intent.putExtra("enter_type", enterType);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void initViews() {
        userInfo = SPUtils.getObject("user_info", UserInfo.class);
        // Returning right after finish skips the rest of setup, so the code below and the click
        // handlers can call userInfo.getData() without a null check.
        if (userInfo == null || userInfo.getData() == null) {
            LoginActivity.startForResult(PublishActivity.this);
            finish();
            return;
        }

        enterType = getIntent().getIntExtra("enter_type", 1);
        // 类型为1时显示商城网址
        if (enterType == 1) {
            lineV.setVisibility(View.VISIBLE);
            netAddressRlyt.setVisibility(View.VISIBLE);
        }

        // Location arrives later through a callback. Until then latitude and longitude are 0 and
        // cityCode is null.
        initLocation();
        // A usercheck of 1 hides the button that leads to the zhima page.
        if (userInfo.getData().getUsercheck() == 1) {
            zhimaCreatBtn.setVisibility(View.GONE);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);

        photoAdapter = new PhotoGridAdapter(this);
        recycleView.setAdapter(photoAdapter);
        recycleView.setNestedScrollingEnabled(false);

        photoAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int itemPosition) {
                // Tapping the placeholder opens the source dialog only at positions 0 to 8. This
                // matches the gallery's limit of 9 and blocks a 10th photo.
                if ("AddPhotoItem".equals(s)) {
                    if (itemPosition < 9) {
                        showPhotoChooseDialog();
                    }
                } else {
                    // Works out how many leading entries are real photos. Example: with 4 photos
                    // plus the placeholder, data size is 5, so the second branch gives item count
                    // minus 1. If the item count is 5, the result is 4. With 9 photos and no
                    // placeholder, the first branch gives the whole item count.
                    int size = photoAdapter.getData().size() > 8 ?
                            photoAdapter.getData().contains("AddPhotoItem") ? photoAdapter.getItemCount() - 1 : photoAdapter.getItemCount()
                            : photoAdapter.getItemCount() - 1;
                    List<String> list = photoAdapter.getData().subList(0, size);
                    // The copy sent to the preview comes back under request 802 and replaces the
                    // grid through setPhotosFromIntent with key "ResultKey".
                    BigPhotoActivity.startForResult(PublishActivity.this, new ArrayList<>(list), itemPosition, 802);
                }
            }

            @Override
            public void onItemLongClick(String s, int itemPosition) {
                // Long-pressing a real photo switches the adapter to edit mode. Long-pressing the
                // placeholder does nothing.
                if (!s.equals("AddPhotoItem")) {
                    photoAdapter.setEditMode(true);
                }
            }
        });

        productTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted on the trimmed text, so surrounding spaces do not use up the
                // limit. Example: 25 characters shows "5字".
                int length = s.toString().trim().length();
                if (length > 0) {
                    if (length <= 30) {
                        limitTitleNumTv.setText(30 - length + "字");
                    } else {
                        ToastUtil.show(PublishActivity.this, "最多30个字");
                        // Cuts the text to its first 30 characters. Setting the text fires this
                        // watcher again, which then shows "0字".
                        productTitleEt.setText(s.subSequence(0, 30));
                        productTitleEt.setSelection(30);
                    }
                } else {
                    limitTitleNumTv.setText("30字");
                }
            }
        });

        inputPriceEt.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the new text fails the price format, this removes the character just before
                // the cursor, or the first one when the cursor is at the start. The text is written
                // back and the cursor moves to the end. Writing it back runs this watcher again on
                // the shortened text.
                selectionStart = inputPriceEt.getSelectionStart();
                selectionEnd = inputPriceEt.getSelectionEnd();
                String temp = s.toString().trim();
                if (temp.length() > 0) {
                    // 不符合价格格式时删掉刚输入的字符
                    if (!AppUtil.isValidPrice(temp)) {
                        // Example: if "12.345" is rejected with the cursor at 6, delete(5, 6)
                        // removes the final "5".
                        s.delete(Math.max(selectionStart - 1, 0), Math.max(selectionEnd, 1));
                        inputPriceEt.setText(s);
                        inputPriceEt.setSelection(s.length());
                    }
                }
            }
        });
    }

    private void initLocation() {
        // The callback writes the coordinates and city code that the map button and submit read
        // later, and shows city and district on the button.
        AMapUtils.requestLocation(new AMapUtils.ILocationData() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                cityCode = aMapLocation.getCityCode();
                showMapAddressBtn.setText(aMapLocation.getCity() + "·" + aMapLocation.getDistrict());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.titlebar_back, R.id.publish_goto_open_zhima_btn, R.id.publish_show_map_address_btn, R.id.publish_category_rlyt, R.id.publish_net_address_rlyt, R.id.publish_submit_btn})
    public void onClick(View v) {
        // Each ID here is given a listener by the generated binder.
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.publish_goto_open_zhima_btn:
                // With no mobile number on record, the user goes to login instead of the zhima web
                // page, which needs that number in its address.
                if (TextUtils.isEmpty(userInfo.getData().getMobile())) {
                    LoginActivity.startForResult(PublishActivity.this);
                } else
                    WebActivity.start(this, "芝麻认证", "http://shop.example/zmxy?mobile=" + userInfo.getData().getMobile());
                break;
            case R.id.publish_show_map_address_btn:
                MapActivity.startMapActivity(this, latitude, longitude, cityCode);
                break;
            case R.id.publish_category_rlyt:
                CategoryActivity.start(this);
                break;
            case R.id.publish_net_address_rlyt:// 商城网址
                String netText = showNetAddressTv.getText().toString();
                // The dialog is built once and reused. Its submit callback copies the entered text
                // into the URL label and closes the dialog.
                if (netAddressDialog == null) {
                    netAddressDialog = new InputBoxDialog(this, "商城地址", "");
                    netAddressDialog.setSubmitListener(new InputBoxDialog.ISubmitOnClick() {
                        @Override
                        public void onSubmit(String s) {
                            showNetAddressTv.setText(s);
                            netAddressDialog.dismiss();
                        }
                    });
                }
                String input = TextUtils.isEmpty(netText) ? "https://" : netText;
                netAddressDialog.setContentIfNotEmpty(input);
                netAddressDialog.show();
                break;
            case R.id.publish_submit_btn:
                submit();
                break;
        }
    }

    /* 发布按钮点击事件 */
    private void submit() {
        // The title is kept in a field so that onBackPressed can save it.
        productTitle = productTitleEt.getText().toString().trim();
        if (TextUtils.isEmpty(productTitle)) {
            ToastUtil.show(PublishActivity.this, "请输入商品标题");
            return;
        }

        String productContent = productContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(productContent)) {
            ToastUtil.show(PublishActivity.this, "请详细描述下您的商品");
            return;
        }

        // The 400-character limit applies to the trimmed description.
        if (productContent.length() > 400) {
            ToastUtil.show(PublishActivity.this, "描述请不要超过400字");
            return;
        }

        // A size of 1 or less means the data holds at most the placeholder, so no real photo has
        // been added.
        if (photoAdapter.getData().size() <= 1) {
            ToastUtil.show(PublishActivity.this, "请上传您的商品图片");
            return;
        }

        if (categoryId < 0) {
            ToastUtil.show(PublishActivity.this, "选择您的商品分类");
            return;
        }

        selectedImages.clear();
        selectedImages.addAll(photoAdapter.getData());
        // remove(Object) deletes only the first "AddPhotoItem" entry.
        if (selectedImages.contains("AddPhotoItem")) {
            selectedImages.remove("AddPhotoItem");
        }
        String address = showMapAddressBtn.getText().toString().trim();
        // The loading dialog is dismissed in both the success and the failure callback.
        final Dialog dialog = DialogHelper.createLoadingDialog(this, "正在发布，请稍候~");
        dialog.show();
        final String price = inputPriceEt.getText().toString().trim();
        String netAddress = showNetAddressTv.getText().toString();
        // Apart from the form values, the token, user id and entry type are sent, with 0 and null
        // passed in fixed positions.
        NetHelper.publishProduct(productTitle, productContent, userInfo.getData().getToken(), userInfo.getData().getUserid(),
                categoryId, price, netAddress, enterType, address, 0, latitude, longitude, selectedImages, null,
                new IResponse<BaseInfo>() {
                    @Override
                    public void onSuccess(BaseInfo baseResult) {
                        // Only a message of exactly "success" closes the screen. Any other message
                        // just dismisses the loading dialog and leaves the form open.
                        if (baseResult.getMessage().equals("success")) {
                            ToastUtil.show(PublishActivity.this, "发布成功");
                            PublishActivity.this.finish();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // A failure message containing either spelling of the re-login text sends
                        // the user to login. Any other failure shows a generic toast.
                        if (message.contains("重新登录") || message.contains("重新登陆")) {
                            ToastUtil.show(PublishActivity.this, "您在其他地方登录或者登录已过期，请重新登录");
                            LoginActivity.startForResult(PublishActivity.this);
                        } else {
                            ToastUtil.show(PublishActivity.this, "发布失败");
                        }
                        dialog.dismiss();
                    }
                }
        );
    }

    private void showPhotoChooseDialog() {
        // Confirm opens the camera and cancel opens the gallery. The dialog is created on the
        // first call and shown again on later calls.
        if (photoChooseDialog == null) {
            photoChooseDialog = DialogHelper.createPhotoSourceDialog(this, new IDialogClick() {
                @Override
                public void onConfirm() {
                    openCamera();
                }

                @Override
                public void onCancel() {
                    openGallery();
                }
            });
        } else {
            photoChooseDialog.show();
        }
    }

    private void openCamera() {
        //create the camera file in this time
        try {
            // A new temp file is made for each request. If creation throws and no file exists, the
            // check below shows an error toast instead of starting the camera.
            cameraFile = FileUtils.createTmpFile(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 是否有照相机应用
        if (intent.resolveActivity(getPackageManager()) != null) {
            if (cameraFile != null && cameraFile.exists()) {
                // The camera writes the photo to cameraFile, and the photo is handled under
                // request 801.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(intent, 801);
            } else {
                ToastUtil.show(this, "图片错误");
            }
        } else {
            ToastUtil.show(this, "没有系统相机");
        }
    }

    private void openGallery() {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(false);
        // The current photos go to the selector as its starting selection, capped at 9. The
        // selector's result under 800 replaces the grid's data through "select_result".
        selectedImages.clear();
        selectedImages.addAll(photoAdapter.getData());
        if (selectedImages.contains("AddPhotoItem")) {
            selectedImages.remove("AddPhotoItem");
        }
        selector.origin((ArrayList<String>) selectedImages);
        selector.count(9);
        selector.multi();
        selector.start(this, 800);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, except that a cancelled camera request cleans
        // up its file.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 802:// 大图预览返回
                    setPhotosFromIntent(data, "ResultKey");
                    break;
                case 800:// 相册选择返回
                    setPhotosFromIntent(data, "select_result");
                    break;
                case 801:// 拍照返回
                    // The scan broadcast makes the new photo visible to gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraFile)));
                    // Inserting at item count minus 1 places the photo just before the trailing
                    // placeholder.
                    photoAdapter.insertItem(cameraFile.getAbsolutePath(), photoAdapter.getItemCount() - 1);
                    break;
                case Const.REQUEST_PUBLISH:// 地图选点返回
                    if (data != null) {
                        // Coordinates default to 0 if the picker left them out.
                        latitude = data.getDoubleExtra("latitude", 0d);
                        longitude = data.getDoubleExtra("longitude", 0d);
                        cityCode = data.getStringExtra("cityCode");
                        String cityName = data.getStringExtra("cityName");
                        showMapAddressBtn.setText("" + cityName);
                    }
                    break;
                case 700:// 选择分类返回
                    if (data != null) {
                        Category category = (Category) data.getSerializableExtra("category");
                        categoryId = category.getId();
                        showCategoryTv.setText(category.getName());
                    }
                    break;
                case Const.REQUEST_LOGIN:// 登录返回
                    // The user data saved by login is reloaded, so later clicks and submit use the
                    // new token and mobile number.
                    userInfo = SPUtils.getObject("user_info", UserInfo.class);
                    break;
            }
        } else {
            // 用户取消拍照时删除之前建立的文件
            if (requestCode == 801 && cameraFile != null && cameraFile.exists()) {
                cameraFile.delete();
                cameraFile = null;
            }
        }
    }

    private void setPhotosFromIntent(Intent data, String key) {
        if (data != null) {
            // The returned path list replaces the adapter's whole data set. A null Intent leaves
            // the grid unchanged.
            ArrayList<String> paths = data.getStringArrayListExtra(key);
            photoAdapter.setData(paths);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saves the title under "producttitle". This is the value from the last submit, or null if
        // submit never ran.
        SPUtils.put(this, "producttitle", productTitle);
    }
}
