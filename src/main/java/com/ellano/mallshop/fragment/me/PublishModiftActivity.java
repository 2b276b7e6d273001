/*
 * Lets a signed-in user fill in a product listing (title, description, up to nine photos,
 * category, price, location and, for entry type 1, a shop address) and send it through
 * NetHelper.publishProduct. start() launches the screen for a result, and initViews checks the
 * stored login, sets up the photo grid and the input watchers, and fills the form from a passed
 * Product. The picker, camera, preview, category, map and login screens report back through
 * onActivityResult, which updates the fields that submit() later reads. The photo adapter's data
 * list, with its "AddPhotoItem" placeholder entry, is the state shared by the grid, the picker and
 * submit.
 */
package com.ellano.mallshop.fragment.me;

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
import com.ellano.mallshop.fragment.home.CategoryActivity;
import com.ellano.mallshop.fragment.home.MapActivity;
import com.ellano.mallshop.fragment.home.img.BigPhotoActivity;
import com.ellano.mallshop.fragment.home.img.PhotoGridAdapter;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.BaseInfo;
import com.ellano.mallshop.network.bean.Category;
import com.ellano.mallshop.network.bean.Product;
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

public class PublishModiftActivity extends BaseActivity {


    @Bind(R.id.publish_goto_open_zhima_btn)
    TextView zhimaBtn;
    @Bind(R.id.publish_product_title_et)
    EditText productTitleEt;
    @Bind(R.id.publish_title_num_limit_tv)
    TextView titleNumLimitTv;
    @Bind(R.id.publish_product_introduction_et)
    EditText productIntroductionEt;
    @Bind(R.id.recycleview)
    RecyclerView recycleView;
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


    private PhotoGridAdapter photoAdapter;
    /**
     * Reused for two lists: the preselection handed to the picker in selectPhotos and the local
     * files to upload in submit. Each use clears it first.
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Set by takePhoto before the camera starts and read back when request 801 returns, to scan,
     * insert or delete that file.
     */
    private File cameraImageFile;
    private Dialog photoDialog;
    private InputBoxDialog netAddressDialog;
    /**
     * -1 means no category chosen yet; submit refuses to send until a category result or the
     * passed product sets it.
     */
    private int categoryId = -1;
    private double latitude;
    private double longitude;
    /**
     * Read from the "enter_type" extra with a default of 1. Type 1 reveals the shop-address row,
     * and the value is also sent with the publish request.
     */
    private int enterType;
    private String cityCode;
    private Product product;
    private UserInfo userInfo;

    /**
     * The context is cast to BaseActivity and to Activity, so the caller must be one; it receives
     * the outcome under request code 1001. The type and product go in as extras that initViews
     * reads back.
     */
    public static void start(Context context, int type, Product product) {

        Intent intent = new Intent(context, PublishModiftActivity.class);
        intent.putExtra("enter_type", type);
        intent.putExtra("product", product);
        ((BaseActivity) context).startActivityForResult(intent, 1001);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Photos that already live on the server. It is filled from the passed product for the prefill
     * and rebuilt from the grid in submit.
     */
    private List<String> uploadedUrls = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are applied only on RESULT_OK; for any other result the only work is cleaning up
        // the camera file.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 700:
                    if (data != null) {
                        // The category comes back as a serialized Category; its id feeds submit
                        // and its name is shown in the row.
                        Category category = (Category) data.getSerializableExtra("category");
                        categoryId = category.getId();
                        showCategoryTv.setText(category.getName());
                    }
                    break;
                case Const.REQUEST_LOGIN:

                    // Reloads the cached user so that later reads of the token, user id and mobile
                    // see the new login.
                    userInfo = SPUtils.getObject("user_info", UserInfo.class);
                    break;
                case 800:

                    // The picker was given the current photos as its starting selection, so it
                    // returns the whole chosen set, which replaces the grid.
                    handleSelectResult(data, "select_result");
                    break;

                case 801:

                    // The camera has already written into cameraImageFile. The scan broadcast adds
                    // it to the media store, and the path is inserted at getItemCount() - 1, ahead
                    // of the grid's last item.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraImageFile)));
                    photoAdapter.insertItem(cameraImageFile.getAbsolutePath(), photoAdapter.getItemCount() - 1);
                    break;

                case 802:
                    // The preview screen returns its list under "ResultKey", and that list
                    // replaces the grid in the same way as a picker result.
                    handleSelectResult(data, "ResultKey");

                    break;

                case Const.REQUEST_PUBLISH:
                    if (data != null) {
                        // Missing coordinates default to 0, and the city code is kept for the next
                        // map launch.
                        latitude = data.getDoubleExtra("latitude", 0);
                        longitude = data.getDoubleExtra("longitude", 0);
                        cityCode = data.getStringExtra("cityCode");
                        showMapAddressBtn.setText("" + data.getStringExtra("cityName"));
                    }
                    break;

            }
        } else {
            // 拍照取消时删除预先创建的图片文件
            if (requestCode == 801) {
                if (cameraImageFile != null && cameraImageFile.exists()) {
                    cameraImageFile.delete();
                    cameraImageFile = null;
                }
            }
        }
    }

    /**
     * Replaces the adapter's whole data list with the string list stored under key. A null intent
     * leaves the grid as it is.
     */
    private void handleSelectResult(Intent data, String key) {

        if (data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(key);

            photoAdapter.setData(photos);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initViews() {

        // Without a cached user that has data, the else branch sends the user to login and closes
        // this screen.
        userInfo = SPUtils.getObject("user_info", UserInfo.class);
        if ((userInfo != null) && (userInfo.getData() != null)) {


            enterType = getIntent().getIntExtra("enter_type", 1);
            if (enterType == 1) {
                lineV.setVisibility(View.VISIBLE);
                netAddressRlyt.setVisibility(View.VISIBLE);
            }

            // A usercheck of 1 hides the verification button; any other value leaves it visible.
            if (userInfo.getData().getUsercheck() == 1) {
                zhimaBtn.setVisibility(View.GONE);
            }


            // Three columns; nested scrolling is turned off so the grid moves with the surrounding
            // page.
            GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            recycleView.setLayoutManager(manager);
            photoAdapter = new PhotoGridAdapter(this);
            recycleView.setAdapter(photoAdapter);
            recycleView.setNestedScrollingEnabled(false);
            photoAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
                @Override
                public void onItemClick(String data, int pos) {

                    // The placeholder tile opens the photo-source dialog, but only while its
                    // position is below 9.
                    if ("AddPhotoItem".equals(data)) {

                        if (pos < 9) {
                            showPhotoSourceDialog();
                        }
                    } else {
                        // Works out how many leading entries are real photos for the preview. With
                        // more than 8 entries that still include the placeholder, or with 8 or
                        // fewer entries, it is getItemCount() - 1. With more than 8 entries and no
                        // placeholder it is getItemCount().
                        int size = 0;
                        if (photoAdapter.getData().size() > 8) {
                            if (photoAdapter.getData().contains("AddPhotoItem")) {
                                size = photoAdapter.getItemCount() - 1;
                            } else {
                                size = photoAdapter.getItemCount();
                            }
                        } else {
                            size = photoAdapter.getItemCount() - 1;
                        }


                        // The sublist is copied into a new ArrayList, so the preview gets its own
                        // list rather than a view of the adapter's data.
                        ArrayList<String> list = new ArrayList<>(photoAdapter.getData().subList(0, size));
                        BigPhotoActivity.startForResult(PublishModiftActivity.this, list, pos, 802);
                    }
                }

                @Override
                public void onItemLongClick(String data, int pos) {
                    // A long press on a real photo, never on the placeholder, switches the grid
                    // into edit mode.
                    if (!data.equals("AddPhotoItem")) {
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
                    // The count uses the trimmed text. For example, 12 characters show "18字", and
                    // an empty or all-space title shows "30字".
                    int length = s.toString().trim().length();

                    if (length > 0) {

                        if (length <= 30) {
                            titleNumLimitTv.setText((30 - length) + "字");
                            productTitleEt.setSelection(length);
                        } else {
                            ToastUtil.show(PublishModiftActivity.this, "最多30个字");
                            // Keeps the first 30 characters of the untrimmed text and puts the
                            // cursor at 30. setText runs this watcher again, this time within the
                            // limit.
                            productTitleEt.setText(s.subSequence(0, 30));
                            productTitleEt.setSelection(30);
                        }
                    } else {
                        titleNumLimitTv.setText("30字");
                    }
                }
            });

            inputPriceEt.addTextChangedListener(new TextWatcher() {
                // 输入后光标的起始位置
                private int selectionStart;
                // 输入后光标的结束位置
                private int selectionEnd;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // When AppUtil.isValidPrice rejects the text, the character just before the
                    // cursor (the one just typed) is removed, or the first one when the cursor is
                    // at the start. The cursor then goes to the end.
                    // setText re-enters this watcher with the shortened value.
                    selectionStart = inputPriceEt.getSelectionStart();
                    selectionEnd = inputPriceEt.getSelectionEnd();

                    String inputStr = s.toString().trim();


                    if (inputStr.length() > 0) {

                        if (!AppUtil.isValidPrice(inputStr)) {

                            // For example, with the cursor at 6 after typing a sixth character,
                            // delete(5, 6) removes that character; with the cursor at 0, delete(0,
                            // 1) removes the first one.
                            s.delete(Math.max(selectionStart - 1, 0), Math.max(selectionEnd, 1));

                            inputPriceEt.setText(s);
                            inputPriceEt.setSelection(s.length());
                        }
                    }

                }
            });

            // A passed product means the form is filled from it; otherwise the fields stay empty.
            product = (Product) getIntent().getSerializableExtra("product");

            /**
             * 设置商品信息
             */

            if (product != null) {
                categoryId = product.getCid();
                if (!TextUtils.isEmpty(product.getTitle())) {
                    productTitleEt.setText(product.getTitle());
                }
                if (!TextUtils.isEmpty(product.getIntroduction())) {
                    productIntroductionEt.setText(product.getIntroduction());
                }

                // The product's photo URLs are copied into uploadedUrls and shown in edit mode.
                if ((product.getPhoto() != null) && (product.getPhoto().size() > 0)) {
                    uploadedUrls.clear();
                    photoAdapter.setEditMode(true);
                    uploadedUrls.addAll(product.getPhoto());
                    photoAdapter.setData(uploadedUrls);
                }

                if (!TextUtils.isEmpty(product.getCatname())) {
                    showCategoryTv.setText(product.getCatname());
                }
                if (!TextUtils.isEmpty(product.getPrice())) {
                    inputPriceEt.setText(product.getPrice());
                }
                // A stored area keeps the product's saved coordinates; with no area, the current
                // location is requested instead.
                if (!TextUtils.isEmpty(product.getArea())) {
                    showMapAddressBtn.setText(product.getArea());
                    longitude = product.getLongitude();
                    latitude = product.getLatitude();
                } else {
                    locate();
                }
            }
        } else {
            LoginActivity.start(PublishModiftActivity.this);
            finish();
        }
    }

    @Override
    protected void initData() {


    }

    /**
     * Asks AMapUtils for a location and, in the callback, stores latitude, longitude and city code
     * and shows the city and district joined by "·".
     */
    private void locate() {

        AMapUtils.requestLocation(new AMapUtils.ILocationData() {
            @Override
            public void onLocation(AMapLocation location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                cityCode = location.getCityCode();
                showMapAddressBtn.setText(location.getCity() + "·" + location.getDistrict());
            }
        });
    }


    /**
     * Handles all six ids bound by the view binder; the id picks the branch.
     */
    @OnClick({R.id.titlebar_back, R.id.publish_goto_open_zhima_btn,
            R.id.publish_show_map_address_btn, R.id.publish_net_address_rlyt,
            R.id.publish_category_rlyt, R.id.publish_submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.publish_goto_open_zhima_btn:
                // With no mobile number on record the user is sent to login; otherwise a web page
                // opens with the number as a query parameter.
                if (TextUtils.isEmpty(userInfo.getData().getMobile())) {
                    LoginActivity.start(this);
                } else {
                    WebActivity.start(this, "芝麻认证", "http://shop.example/zmxy?mobile=" + userInfo.getData().getMobile());
                }
                break;
            case R.id.publish_show_map_address_btn:
                MapActivity.startMapActivity(this, latitude, longitude, cityCode);
                break;
            case R.id.titlebar_back:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.publish_category_rlyt:
                CategoryActivity.start(this);
                break;
            case R.id.publish_net_address_rlyt:

                String netText = showNetAddressTv.getText().toString();
                // The dialog is created once and reused. Each time it opens it is given the
                // current address text, and on submit it writes the new text back and closes.
                if (netAddressDialog == null) {
                    netAddressDialog = new InputBoxDialog(this, "商城地址", "");
                    netAddressDialog.setSubmitListener(new InputBoxDialog.ISubmitOnClick() {
                        @Override
                        public void onSubmit(String content) {
                            showNetAddressTv.setText(content);
                            netAddressDialog.dismiss();
                        }
                    });
                }
                netAddressDialog.setContentIfNotEmpty(netText);
                netAddressDialog.show();
                break;
            case R.id.publish_submit_btn:
                submit();
                break;
        }
    }

    /**
     * Checks the inputs in order and stops at the first failure with a toast: title, description
     * (at most 400 characters after trimming), photos, category. It then splits the grid into
     * remote and local photos and sends everything with a loading dialog shown.
     */
    private void submit() {

        String title = productTitleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "请输入商品标题");
            return;
        }
        String content = productIntroductionEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请详细描述下您的商品");
            return;
        }
        if (content.length() > 400) {
            ToastUtil.show(this, "描述请不要超过400字");
            return;
        }

        // The grid needs more than one entry; a grid holding only a single entry counts as having
        // no photos.
        if (photoAdapter.getData().size() <= 1) {
            ToastUtil.show(this, "请上传您的商品图片");
            return;
        }
        if (categoryId < 0) {
            ToastUtil.show(this, "选择您的商品分类");
            return;
        }


        selectedPaths.clear();
        uploadedUrls.clear();
        // Entries that contain the server's address are sent as already uploaded; all other
        // entries except the placeholder are sent as local files.
        for (String url : photoAdapter.getData()) {
            if (url.contains("http://shop.example/")) {
                uploadedUrls.add(url);
            } else {
                if (!url.equals("AddPhotoItem")) {
                    selectedPaths.add(url);
                }
            }
        }

        String text = showMapAddressBtn.getText().toString().trim();

        String title_ = "正在上传，请稍候~";
        final Dialog loading = DialogHelper.createLoadingDialog(this, title_);
        loading.show();
        String price = inputPriceEt.getText().toString().trim();
        String netAddress = showNetAddressTv.getText().toString();

        // Product id 0 is sent when the screen was opened without a product.
        int productId = product != null ? product.getId() : 0;
        NetHelper.publishProduct(title, content,
                userInfo.getData().getToken(),
                userInfo.getData().getUserid(),
                categoryId, price, netAddress, enterType, text, productId, latitude, longitude, selectedPaths, uploadedUrls,
                new IResponse<BaseInfo>() {
                    @Override
                    public void onSuccess(BaseInfo info) {


                        // Only the message "success" sets RESULT_OK and closes the screen. Any
                        // other message just dismisses the loading dialog and leaves the form
                        // open.
                        if (info.getMessage().equals("success")) {

                            ToastUtil.show(PublishModiftActivity.this, "修改成功");
                            PublishModiftActivity.this.setResult(RESULT_OK);
                            PublishModiftActivity.this.finish();
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        super.onFailure(i, s);

                        ToastUtil.show(PublishModiftActivity.this, "修改失败");
                        loading.dismiss();
                    }
                });
    }


    /**
     * The dialog's confirm button opens the camera and its cancel button opens the gallery picker.
     */
    private void showPhotoSourceDialog() {

        if (photoDialog == null) {

            photoDialog = DialogHelper.createPhotoSourceDialog(this, new IDialogClick() {

                @Override
                public void onConfirm() {

                    takePhoto();
                }

                @Override
                public void onCancel() {

                    selectPhotos();
                }
            });
        } else {
            photoDialog.show();
        }
    }

    /**
     * Creates the temp file that the camera writes into through EXTRA_OUTPUT; the camera starts
     * only when a camera app resolves and that file exists.
     */
    private void takePhoto() {
        try {
            cameraImageFile = FileUtils.createTmpFile(this);
        } catch (IOException e) {
            e.printStackTrace();
        }


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getPackageManager()) != null) {

            if (cameraImageFile != null && cameraImageFile.exists()) {


                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                startActivityForResult(intent, 801);
            } else {
                ToastUtil.show(this, "图片错误");
            }

        } else {
            ToastUtil.show(this, "没有系统相机");
        }
    }

    /**
     * Opens the multi-image picker without its camera tile, preselects the current photos minus
     * the placeholder, caps the selection at 9 and returns under request code 800.
     */
    private void selectPhotos() {

        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(false);

        selectedPaths.clear();
        selectedPaths.addAll(photoAdapter.getData());
        if (selectedPaths.contains("AddPhotoItem")) {
            selectedPaths.remove("AddPhotoItem");
        }
        // The cast works because selectedPaths is created as an ArrayList.
        selector.origin((ArrayList<String>) selectedPaths);
        selector.count(9);
        selector.multi();
        selector.start(this, 800);
    }
}
