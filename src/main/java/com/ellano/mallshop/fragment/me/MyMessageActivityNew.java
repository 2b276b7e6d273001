/*
 * Shows the message-centre web page for the logged-in user. initViews reads the user id from the
 * stored user_info object through SPUtils, and sends the user to LoginActivity and finishes when
 * none is stored. A string extra in the launching intent can override that id. initViews then
 * builds the WebView, attaches the JsInterface bridge and loads the page. Lifecycle callbacks
 * pause, resume and destroy the WebView, back presses consume its history first, and onNewIntent
 * replaces the stored intent.
 */
package com.ellano.mallshop.fragment.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.SPUtils;

public class MyMessageActivityNew extends BaseActivity {

    public final static String TAG = MyMessageActivityNew.class.getSimpleName();

    @Bind(R.id.titlebar_title)
    TextView titleView;

    @Bind(R.id.webView_container)
    LinearLayout webContainer;

    private WebView webView;
    private Handler handler;
    private boolean loggedIn;
    private UserInfo userInfo;
    private int userId;
    private String token;

    /**
     * No extras are added here, so the user id comes from stored login data; the context must be
     * an Activity for the transition cast.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, MyMessageActivityNew.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initViews() {
        handler = new Handler();
        titleView.setText("消息中心");
        userInfo = SPUtils.getObject("user_info", UserInfo.class);
        // The user counts as logged in only when both the stored object and its data part are
        // present, and only then is userId taken from it.
        if(userInfo!=null&& userInfo.getData()!=null){
            loggedIn = true;
            userId = userInfo.getData().getUserid();
        }else {
            loggedIn = false;
        }
        if(!loggedIn){
            LoginActivity.start(this);
            finish();
        }
        // Every extra whose value is a string is parsed as the user id, and getString yields null
        // for non-string values, which are skipped. With several string extras, the last one
        // iterated wins; for example, an extra holding "57" sets userId to 57.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key);
                if(value!=null){
                    userId = Integer.parseInt(value);
                }
            }
        }
        webView = new WebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webContainer.addView(webView);
        webView.addJavascriptInterface(new JavaScriptInterface(this), "JsInterface");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置适应Html5的一些方法
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // 缩放操作
        webSettings.setSupportZoom(true);
        // 设置是否显示缩放Zoom按钮;
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        //支持多重窗口
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebViewClient(new WebViewClient());

        // Unlike MyMessageActivity, the uid is always appended, and it is 0 when neither login
        // data nor an extra supplied an id.
        String url = "https://web.example/push/chat/index?uid=" + userId;
        webView.loadUrl(url);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(webView!=null) {
            webView.onResume();
        }
    }
    //确保在onNewIntent方法中调用setIntent。
    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent calls see the newest extras instead of
        // the launching ones.
        super.onNewIntent(intent);
        setIntent(intent);
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(webView!=null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //按系统版本以不同顺序移除并销毁WebView
        if(webView!=null){
            // On Lollipop and newer the view is detached from the container before it is
            // destroyed; on older versions it is destroyed first and detached afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (webContainer != null) {
                    webContainer.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            } else {
                webView.removeAllViews();
                webView.destroy();
                if (webContainer != null) {
                    webContainer.removeView(webView);
                }
            }
            // After this the lifecycle guards in onResume and onPause skip the destroyed view.
            webView = null;
        }
    }

    @OnClick(R.id.titlebar_back)
    public void onBackClick() {
        onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one page of navigation inside the WebView, and the activity finishes
        // only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    //js 调用java 方法
    public class JavaScriptInterface {
        Context context;

        JavaScriptInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void checkchatjump(int id, int rid, int uid, int shopId, String uname) {
            String url = "http://im.example/webim.php?uid=" + id + "&rid=" + rid +"&id=" + uid + "&shopid=" + shopId;
            RelationWithSellerActivity.start(MyMessageActivityNew.this,url,shopId,uname);
        }
    }
}
