/*
 * Shows a message-centre page in a WebView that is created in code and added to the layout's
 * container. start passes a user id extra, and initViews reads it to build the page address.
 * initViews then configures the WebView with JavaScript and a bridge object, loads the page and
 * posts a zero PushMessageCount on EventBus. The bridge's checkchatjump lets page scripts open
 * RelationWithSellerActivity. Pause, resume and destroy are forwarded to the WebView, and back
 * navigation walks its history before finishing.
 */
package com.ellano.mallshop.fragment.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import com.ellano.mallshop.entity.PushMessageCount;

import org.greenrobot.eventbus.EventBus;

public class MyMessageActivity extends BaseActivity {

    @Bind(R.id.titlebar_title)
    TextView titleView;

    @Bind(R.id.webView_container)
    LinearLayout webContainer;

    private WebView webView;
    private String url;
    private Handler handler;
    private int userId;

    /**
     * The context must be an Activity, because it is cast to apply the fade transition; initViews
     * reads the id back under the "userid" key.
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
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
        userId = getIntent().getIntExtra("userid", 0);
        // A missing extra reads as 0, so only a positive id is appended as the uid query; for
        // example, id 42 ends the address with uid=42, and otherwise the query stays empty.
        if (userId > 0) {
            url = "https://web.example/push/chat/index?uid=" + userId;
        } else {
            url = "https://web.example/push/chat/index?";
        }
        webView = new WebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webContainer.addView(webView);
        // The bridge is registered before loadUrl so page scripts can reach checkchatjump through
        // the JsInterface name from the first load onward.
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
        //当需要从一个网页跳到另一个网页时，我们希望目标网页仍然在当前WebView中显示，而不是打开系统浏览器·
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // The event carries a count of 0 and goes to any PushMessageCount subscribers on the
        // default bus each time the page is set up.
        EventBus.getDefault().post(new PushMessageCount(0));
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
            // Nulling the field makes the guards in onResume and onPause skip the destroyed view.
            webView = null;
        }
    }

    @OnClick(R.id.titlebar_back)
    public void onBackClick() {
        // onBackPressed may only step back one page in the WebView, so this button closes the
        // activity only when no page history remains.
        onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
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
            String url = "http://im.example/webim.php?uid=" + id + "&rid=" + rid + "&id=" + uid + "&shopid=" + shopId;
            RelationWithSellerActivity.start(MyMessageActivity.this, url, shopId, uname);
        }
    }
}
