/*
 * Shows a chat page with a seller. start puts a URL, the seller alias and a shop id into the
 * intent, and initViews builds a WebView in code inside webViewContainer and loads that URL.
 * BottomChatHelper drives the input bar and emoji panel against the same WebView. initData fetches
 * the product for the shop id and shows the product strip only when data arrives; tapping the
 * strip opens the product detail page. The lifecycle methods share the WebView field: they forward
 * resume and pause, tear it down on destroy, and let back walk the web history before the activity
 * closes.
 */
package com.ellano.mallshop.fragment.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.ellano.mallshop.MyApplication;
import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.fragment.home.ProductDetailActivity;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.Product;
import com.ellano.mallshop.network.bean.ProductDetailInfo;
import com.ellano.mallshop.utils.ImageLoaderUtil;
import com.ellano.mallshop.widget.customview.BottomChatHelper;

/**
 * 与卖家交流页面
 */
public class RelationWithSellerActivity extends BaseActivity {

    @Bind(R.id.product_llyt)
    LinearLayout productLayout;
    @Bind(R.id.line)
    View lineView;
    @Bind(R.id.product_icon_iv)
    ImageView productIconIv;
    @Bind(R.id.product_name_tv)
    TextView productNameTv;

    public static final String TAG = RelationWithSellerActivity.class.getSimpleName();

    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;                 // 标题

    @Bind(R.id.webView_container)
    LinearLayout webViewContainer;           // WebView容器
    @Bind(R.id.chat_bottom_llyt)
    LinearLayout chatBottomLayout;           // 底部聊天输入框容器布局
    @Bind(R.id.chat_emoji_panel_llyt)
    KPSwitchPanelLinearLayout emojiPanelLayout; // 输入框下面的emoji键盘面板

    private WebView webView;
    private BottomChatHelper chatHelper;

    /**
     * The caller must be an Activity, because the fade transition is applied by casting context.
     * The shop id is stored as an int and read back with a default of 0.
     */
    public static void start(Context context, String domain, int shopid,
                             String alias) {
        Intent intent = new Intent(context, RelationWithSellerActivity.class);
        intent.putExtra("url", domain);
        intent.putExtra("seller", alias);
        intent.putExtra("shopid", shopid);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        // Concatenating with an empty string turns a missing alias into the text "null" instead of
        // passing null to setText.
        titlebarTitle.setText("" + getIntent().getStringExtra("seller"));
        // 初始化WebView
        String url = getIntent().getStringExtra("url");
        // The WebView is created in code rather than in the layout, so onDestroy can detach and
        // destroy it explicitly. MATCH_PARENT parameters make it fill the container.
        webView = new WebView(this);
        LinearLayout.LayoutParams vLayoutParams = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(vLayoutParams);
        webViewContainer.addView(webView);

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded page, and the wide viewport with
        // overview mode fits the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app. That in-view history is what onBackPressed walks.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        // 底部聊天框的初始化
        chatHelper = new BottomChatHelper(this,
                chatBottomLayout, emojiPanelLayout);
        // The helper gets the WebView after it is constructed, and it must exist before the touch
        // listener below calls resetEmojiPanel.
        chatHelper.setWebView(webView);

        // 手指离开WebView时重置底部聊天面板
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only lifting the finger resets the panel. Returning false leaves the event to
                // the WebView, so scrolling and taps still work.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    chatHelper.resetEmojiPanel();
                }
                return false;
            }
        });

        MyApplication app = (MyApplication) getApplication();
    }

    @Override
    protected void initData() {
        // The shop id from the intent is used as the product id; with no extra, the request is
        // sent with 0.
        NetHelper.getProductDetail(getIntent().getIntExtra("shopid", 0),
                new IResponse<ProductDetailInfo>() {
                    @Override
                    public void onSuccess(ProductDetailInfo t) {
                        // The product strip and its divider keep the layout's visibility until a
                        // response with data arrives. A null response or null data leaves them
                        // unchanged.
                        if (t != null && t.getData() != null) {
                            productLayout.setVisibility(View.VISIBLE);
                            lineView.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.displayImage(t.getData().getThumb(), productIconIv);
                            productNameTv.setText(t.getData().getTitle());
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the period after onDestroy has set the field to null. Forwarding
        // resume and pause lets the WebView resume or pause its own work along with the activity.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // From LOLLIPOP onward the view is detached from its container before it is destroyed;
            // on older versions it is destroyed first and detached afterwards. Both paths remove
            // child views before calling destroy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (webViewContainer != null)
                    webViewContainer.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            } else {
                webView.removeAllViews();
                webView.destroy();
                if (webViewContainer != null)
                    webViewContainer.removeView(webView);
            }
            // Nulling the field makes the resume, pause and destroy guards skip it from this point
            // on.
            webView = null;
        }
    }

    @OnClick({R.id.product_llyt, R.id.titlebar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.product_llyt:
                // Only the id and the username are set on this Product before it is handed to
                // ProductDetailActivity.
                Product product = new Product();
                product.setId(getIntent().getIntExtra("shopid", 0));
                product.setUsername(getIntent().getStringExtra("seller"));
                ProductDetailActivity.start(this, product);
                break;
            case R.id.titlebar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, so the activity finishes only when the first
        // loaded page is showing. The title bar's back button also goes through this path.
        if (webView.canGoBack()) { // 判断是否有前一个页面
            webView.goBack();
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
    }
}
