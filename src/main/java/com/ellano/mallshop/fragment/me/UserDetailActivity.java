/*
 * Shows and edits the signed-in user's profile. initData reads the cached UserInfo stored under
 * "user_info" and fills the text fields. Each editable row opens an InputBoxDialog, created on
 * first use; on submit it writes the new text into its TextView and calls submitUserInfo, which
 * reads all four TextViews back and sends them together. Changing the avatar chains activity
 * results: request 600 or 601 leads to the system crop (602), and saveAvatar writes the returned
 * bitmap to FileUtils.AVATAR_PATH before uploading. A successful update writes the cache back and
 * broadcasts "modify_user_info"; logout removes the cache and broadcasts "login_out".
 */
package com.ellano.mallshop.fragment.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.ModifyUserInfo;
import com.ellano.mallshop.network.bean.PublicInfo;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.AppUtil;
import com.ellano.mallshop.utils.DialogHelper;
import com.ellano.mallshop.utils.FileUtils;
import com.ellano.mallshop.utils.ImageLoaderUtil;
import com.ellano.mallshop.utils.SPUtils;
import com.ellano.mallshop.utils.ToastUtil;
import com.ellano.mallshop.widget.dialog.InputBoxDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 个人中心页面
 */
public class UserDetailActivity extends BaseActivity {

    @Bind(R.id.titlebar_title)
    TextView titleTv;

    @Bind(R.id.user_icon_iv)
    CircleImageView iconIv;
    @Bind(R.id.user_nickname_tv)
    TextView nicknameTv;
    @Bind(R.id.user_personal_profit_tv)
    TextView profitTv;
    @Bind(R.id.user_mall_address_tv)
    TextView addressTv;
    @Bind(R.id.user_mall_weixin_tv)
    TextView userWeixinTv;
    @Bind(R.id.user_mall_qq_tv)
    TextView userQqTv;

    /**
     * Loaded from the cache in initData and then updated in place by both network callbacks.
     * submitUserInfo and saveAvatar read its token and user id, so both require it and its data to
     * be non-null.
     */
    private UserInfo userInfo;
    /**
     * Each dialog is built on first use and reused afterwards, so its submit listener is attached
     * only once.
     */
    private InputBoxDialog nicknameDialog;
    private InputBoxDialog profitDialog;
    private InputBoxDialog weixinDialog;
    private InputBoxDialog qqDialog;
    /**
     * Set to true after any successful profile or avatar update.
     */
    private boolean isModified; // 是否修改过


    public static void start(Context context) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Request code 501 lets the caller recognise this activity's result. The context must be a
     * BaseActivity for the cast to succeed.
     */
    public static void startForResult(Context context) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        ((BaseActivity) context).startActivityForResult(intent, 501);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored. 600 takes the image URI from the returned
        // data, while 601 reads no result data and crops the file at FileUtils.AVATAR_PATH
        // instead.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 600:
                    // A null result intent or URI fails inside this try block and is logged rather
                    // than ending the activity.
                    try {
                        startCrop(data.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 601:
                    startCrop(Uri.fromFile(new File(FileUtils.AVATAR_PATH)));
                    break;
                case 602:
                    // The crop result is saved only when an intent came back with it.
                    if (data != null) saveAvatar(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initViews() {
        titleTv.setText(getResources().getString(R.string.personal_info_tv));
    }

    @Override
    protected void initData() {
        // If no user is cached or the cached user has no data, nothing is filled in and the fields
        // keep the layout's text.
        userInfo = SPUtils.getObject("user_info", UserInfo.class);
        if (userInfo != null && userInfo.getData() != null) {
            ImageLoaderUtil.display(userInfo.getData().getAvatar(), iconIv, R.mipmap.btn_me_head_default);
            nicknameTv.setText(userInfo.getData().getUsername());
            // Null or empty values are shown as an empty string.
            profitTv.setText(TextUtils.isEmpty(userInfo.getData().getDescription()) ? "" :
                    userInfo.getData().getDescription());
            userWeixinTv.setText(TextUtils.isEmpty(userInfo.getData().getWeixin()) ? "" :
                    userInfo.getData().getWeixin());
            userQqTv.setText(TextUtils.isEmpty(userInfo.getData().getQq()) ? "" :
                    userInfo.getData().getQq());
        }
    }

    @OnClick({R.id.titlebar_back,
            R.id.user_avatar_rlyt, R.id.user_nickname_rlyt, R.id.user_personal_profit_rlyt,
            R.id.user_mall_address_rlyt, R.id.login_out_btn, R.id.user_mall_weixin_rlyt,
            R.id.user_mall_qq_rlyt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
            case R.id.user_avatar_rlyt:
                // Passes request codes 601 and 600, which onActivityResult answers by starting the
                // crop.
                DialogHelper.showSelectPhotoDialog(this, 601, 600);
                break;
            case R.id.user_nickname_rlyt:
                // The current text is read on each click, so the reused dialog opens with the
                // latest value rather than the one from its first opening.
                String name = nicknameTv.getText().toString().trim();
                if (nicknameDialog == null) {
                    nicknameDialog = new InputBoxDialog(this, "昵称", "");
                    nicknameDialog.setSubmitListener(new InputBoxDialog.ISubmitOnClick() {
                        @Override
                        public void onSubmit(String nickName) {
                            // Names longer than 14 characters are rejected with a toast and the
                            // dialog stays open. For example, a 15-character name never reaches
                            // submitUserInfo.
                            if (nickName.length() > 14) {
                                ToastUtil.showIfNotEmpty(UserDetailActivity.this,
                                        "昵称长度不要超过14");
                            } else {
                                // The TextView is updated before submitUserInfo because that
                                // method reads every field back from the TextViews. As a result,
                                // the displayed text changes even if the request later fails.
                                nicknameTv.setText(nickName);
                                submitUserInfo();
                                nicknameDialog.dismiss();
                            }
                        }
                    });
                }
                nicknameDialog.setContentIfNotEmpty(name);
                nicknameDialog.show();
                break;
            case R.id.user_personal_profit_rlyt:
                String profit = profitTv.getText().toString().trim();
                if (profitDialog == null) {
                    profitDialog = new InputBoxDialog(this, "个人简介", "");
                    profitDialog.setSubmitListener(new InputBoxDialog.ISubmitOnClick() {
                        @Override
                        public void onSubmit(String profit) {
                            // There is no length check here, so any text, including empty text, is
                            // sent.
                            profitTv.setText(profit);
                            submitUserInfo();
                            profitDialog.dismiss();
                        }
                    });
                }
                profitDialog.setContentIfNotEmpty(profit);
                profitDialog.show();
                break;
            case R.id.user_mall_weixin_rlyt:
                String weixinNumber = userWeixinTv.getText().toString().trim();
                if (weixinDialog == null) {
                    weixinDialog = new InputBoxDialog(this, "微信号", "");
                    weixinDialog.setSubmitListener(new InputBoxDialog.ISubmitOnClick() {
                        @Override
                        public void onSubmit(String weixin) {
                            userWeixinTv.setText(weixin);
                            submitUserInfo();
                            weixinDialog.dismiss();
                        }
                    });
                }
                weixinDialog.setContentIfNotEmpty(weixinNumber);
                weixinDialog.show();
                break;
            case R.id.user_mall_qq_rlyt:
                String qqNumber = userQqTv.getText().toString().trim();
                if (qqDialog == null) {
                    qqDialog = new InputBoxDialog(this, "QQ", "");

                    qqDialog.setSubmitListener(new InputBoxDialog.ISubmitOnClick() {
                        @Override
                        public void onSubmit(String qq) {
                            // The first character is checked before AppUtil.isValidQQ, so "01234"
                            // gets the leading-zero toast and never reaches the format check.
                            String firstStr = String.valueOf(qq.charAt(0));
                            if (firstStr.equals("0")) {
                                ToastUtil.show(UserDetailActivity.this, "首位不能为0");
                            } else if (AppUtil.isValidQQ(qq)) {
                                userQqTv.setText(qq);
                                submitUserInfo();
                                qqDialog.dismiss();
                            } else {
                                ToastUtil.show(UserDetailActivity.this, "QQ格式错误");
                            }
                        }
                    });
                }
                qqDialog.setContentIfNotEmpty(qqNumber);
                qqDialog.show();
                break;
            case R.id.user_mall_address_rlyt:
                NetAddressActivity.start(this);
                break;
            case R.id.login_out_btn:
                // The cached user is removed before the broadcast, so any receiver that reads the
                // cache finds no user.
                SPUtils.remove("user_info");

                // 发送登出的广播
                sendBroadcast(new Intent("login_out"));
                finish();
                break;
            default:
                break;
        }
    }

    private void submitUserInfo() {
        // All four values are sent on every call, so editing one field also resends the others as
        // they are currently displayed; the fifth value is always an empty string.
        String nickName = nicknameTv.getText().toString().trim();
        String profit = profitTv.getText().toString().trim();
        String weixinNumber = userWeixinTv.getText().toString().trim();
        String qqNumber = userQqTv.getText().toString().trim();
        NetHelper.modifyUserInfo(userInfo.getData().getToken(),
                userInfo.getData().getUserid(),
                nickName, profit, "", weixinNumber, qqNumber,
                new IResponse<ModifyUserInfo>() {

                    @Override
                    public void onSuccess(ModifyUserInfo response) {
                        // On success, the server's values rather than the submitted ones are
                        // copied into the cached user; mobile is overwritten only when the server
                        // returns a non-empty one.
                        if (response != null && response.getData() != null) {
                            userInfo.getData().setUsername(response.getData().getUsername());
                            userInfo.getData().setDescription(response.getData().getDescription());
                            userInfo.getData().setWeixin(response.getData().getWeixin());
                            userInfo.getData().setQq(response.getData().getQq());
                            if (!TextUtils.isEmpty(response.getData().getMobile())) {
                                userInfo.getData().setMobile(response.getData().getMobile());
                            }
                            // Writing back to "user_info" makes the next initData show the updated
                            // values, and the broadcast then notifies any registered receivers.
                            SPUtils.putObject("user_info", userInfo);
                            ToastUtil.show(UserDetailActivity.this, "修改成功");
                            isModified = true;
                            sendBroadcast(new Intent("modify_user_info"));
                        } else {
                            ToastUtil.show(UserDetailActivity.this, "修改失败");
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        super.onFailure(code, errorMsg);
                        ToastUtil.show(UserDetailActivity.this, "修改失败");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (isModified) {
        }
        finish();
    }

    /**
     * 调用系统的裁剪
     */
    public void startCrop(Uri uri) {
        // Asks the system crop activity for a 1:1 square scaled to 200x200. With return-data set,
        // the bitmap itself comes back in the result extras, where saveAvatar reads it from
        // "data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 602);
    }

    /**
     * Does nothing when the result has no cropped bitmap. Otherwise it shows the bitmap, writes it
     * to FileUtils.AVATAR_PATH, closes the file, and only then starts the upload; a file that
     * cannot be opened ends it with a failure toast.
     */
    private void saveAvatar(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null && bundle.getParcelable("data") != null) {
            Bitmap photo = bundle.getParcelable("data");
            iconIv.setImageBitmap(photo);
            File file = new File(FileUtils.AVATAR_PATH);
            FileOutputStream fileOutputStream = null;
            try {
                // Both catch blocks leave the stream null, which the check below turns into a
                // toast and an early return.
                fileOutputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fileOutputStream == null) {
                ToastUtil.show(this, "修改失败");
                return;
            }

            try {
                // PNG is lossless, so the quality value of 100 has no effect. Flushing pushes the
                // buffered bytes into the file before it is closed.
                photo.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only the token and user id are passed to this call; no bitmap or file is handed over
            // here.
            NetHelper.uploadAvatar(userInfo.getData().getToken(),
                    userInfo.getData().getUserid(), new IResponse<PublicInfo>() {
                        @Override
                        public void onSuccess(PublicInfo response) {
                            ToastUtil.show(UserDetailActivity.this, "头像修改成功");
                            // The avatar URL returned by the server replaces the cached one, so
                            // the next initData loads it instead of the local bitmap shown above.
                            userInfo.getData().setAvatar(response.getData().getAvatar());
                            SPUtils.putObject("user_info", userInfo);
                            isModified = true;
                            sendBroadcast(new Intent("modify_user_info"));
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {
                            super.onFailure(code, errorMsg);
                            ToastUtil.show(UserDetailActivity.this, "修改失败");
                        }
                    });
        }
    }
}
