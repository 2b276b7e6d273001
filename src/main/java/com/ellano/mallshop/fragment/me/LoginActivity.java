/*
 * Phone-number and SMS-code login screen. initViews prefills the last saved phone and enables the
 * login button only while both fields hold text. handleClick validates the input and then either
 * requests a code and starts a countdown that blocks repeat requests, or sends the login request.
 * On success it saves the phone and the returned user info in preferences, sends a "login_code"
 * broadcast, sets RESULT_OK for startForResult callers and closes the screen. onDestroy cancels
 * any pending countdown tick.
 */
package com.ellano.mallshop.fragment.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ellano.mallshop.MyApplication;
import com.ellano.mallshop.Const;
import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.AppUtil;
import com.ellano.mallshop.utils.SPUtils;
import com.ellano.mallshop.utils.ToastUtil;

public class LoginActivity extends BaseActivity {
    public static final String TAG = LoginActivity.class.getSimpleName();
    @Bind(R.id.login_phone_et)
    EditText phoneEt;
    @Bind(R.id.login_code_et)
    EditText codeEt;
    @Bind(R.id.login_get_code_btn)
    TextView getCodeBtn;
    @Bind(R.id.login_btn)
    TextView loginBtn;
    /**
     * Seconds left on the resend timer; startCountdown's task decrements it and resets it to 60
     * when it reaches zero.
     */
    private int countdown = 60;
    /**
     * Created lazily by startCountdown and set to null in onDestroy.
     */
    private Handler handler;
    private Runnable countdownTask;

    private UserInfo userInfo;


    /**
     * The context must be an Activity, because it is cast to one for the fade transition.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The context must be a BaseActivity. Callers match the result on Const.REQUEST_LOGIN.
     */
    public static void startForResult(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        ((BaseActivity) context).startActivityForResult(intent, Const.REQUEST_LOGIN);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        String phone = (String) SPUtils.get(MyApplication.getAppContext(), "phone", "");
        // The prefill runs before the text watchers are added, so it does not change the login
        // button's state.
        if (!TextUtils.isEmpty(phone)) {
            phoneEt.setText(phone);
        }
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button only when this field is non-empty and the trimmed code is
                // non-empty too; phone text with an empty code leaves it disabled.
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(codeEt.getText().toString().trim())) {
                        updateLoginButton(true, R.color.white, R.drawable.select_f53c47_f36c60);
                    } else {
                        updateLoginButton(false, R.color.textcolor_364968, R.drawable.shape_dddddd_bg);
                    }

                } else {
                    updateLoginButton(false, R.color.textcolor_364968, R.drawable.shape_dddddd_bg);

                }
            }
        });
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher: the button enables only when this field is non-empty
                // and the trimmed phone is non-empty.
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                        updateLoginButton(true, R.color.white, R.drawable.select_f53c47_f36c60);
                    } else {
                        updateLoginButton(false, R.color.textcolor_364968, R.drawable.shape_dddddd_bg);
                    }

                } else {
                    updateLoginButton(false, R.color.textcolor_364968, R.drawable.shape_dddddd_bg);
                }

            }
        });
    }

    /**
     * Sets the enabled state, text colour and background together, so the button's look matches
     * whether it can be pressed.
     */
    private void updateLoginButton(boolean clickable, int color, int bgRes) {
        loginBtn.setEnabled(clickable);
        loginBtn.setTextColor(getResources().getColor(color));
        loginBtn.setBackgroundResource(bgRes);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.titlebar_back, R.id.login_get_code_btn, R.id.login_btn})
    protected void handleClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.login_get_code_btn:  //获取验证码
                // An invalid phone returns before any request or countdown, so the button stays
                // ready for another try.
                String phone = phoneEt.getText().toString().trim();
                if (!checkPhone(phone)) {
                    return;
                } else {
                    NetHelper.sendVerifyCode(phone);
                    // The countdown disables the button, so a second request cannot start until
                    // the countdown ends.
                    startCountdown();
                    codeEt.requestFocus();
                }
                break;
            case R.id.login_btn:  //登录
                String phone2 = phoneEt.getText().toString().trim();
                if (!checkPhone(phone2)) {
                    return;
                }
                // The code is only checked for being non-empty here; whether it is correct is
                // decided by the login response.
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(this, "请输入验证码");
                    return;
                }
                NetHelper.login(phone2, code, new IResponse<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo result) {
                        // A null user is ignored, and the screen stays open.
                        if (result != null) {
                            // Saving the trimmed phone here is what lets initViews prefill it next
                            // time.
                            SPUtils.put(MyApplication.getAppContext(), "phone", phoneEt.getText().toString().trim());
                            SPUtils.putObject("user_info", result);
                            setResult(RESULT_OK);
                            sendBroadcast(new Intent().setAction("login_code"));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        super.onFailure(code, errMsg);
                        // Only messages that mention the verification code get this specific
                        // toast; other failures are left to super.onFailure.
                        if (errMsg.contains("验证码")) {
                            ToastUtil.show(LoginActivity.this, "验证码错误");
                        }
                    }
                });

                break;

        }
    }

    /**
     * Shows a toast and returns false for an empty phone or one that AppUtil.isPhoneNumber
     * rejects, so callers only need to return.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入手机号");
            return false;
        } else if (!AppUtil.isPhoneNumber(phone)) {
            ToastUtil.show(this, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * The task and the handler are created once and reused. The first run is posted at once and
     * drops countdown from 60 to 59, so the button shows "59s" immediately. Each tick reposts
     * itself one second later until countdown reaches 0. The button is then re-enabled and
     * restyled and countdown is reset to 60, about 59 seconds after the request.
     */
    private void startCountdown() {
        if (countdownTask == null) {
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    if (countdown > 0) {
                        getCodeBtn.setEnabled(false);
                        getCodeBtn.setText("已发送(" + countdown + "s)");
                        getCodeBtn.setBackgroundResource(R.drawable.shape_848ba2_frame);
                        getCodeBtn.setTextColor(getResources().getColor(R.color.textcolor_848BA2));
                        handler.postDelayed(countdownTask, 1000);
                    } else {
                        getCodeBtn.setEnabled(true);
                        handler.removeCallbacks(countdownTask);
                        countdown = 60;
                        getCodeBtn.setText("重新获取");
                        getCodeBtn.setBackgroundResource(R.drawable.shape_92246_frame);
                        getCodeBtn.setTextColor(getResources().getColor(R.color.textcolor_F92246));
                    }
                }
            };
        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(countdownTask);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the countdown from touching views after the activity is
        // destroyed.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        handler = null;
    }
}
