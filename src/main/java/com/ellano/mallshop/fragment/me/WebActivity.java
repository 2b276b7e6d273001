/*
 * Displays a web page in a screen of its own. start() passes a title and a URL as extras.
 * initViews() shows the title in the title bar, builds a WebView in code inside webView_container
 * and loads the URL. The back arrow and the back key both go through onBackPressed, which steps
 * back through the page history before it closes the screen. The WebView is the screen's only
 * state: initViews creates it, and onDestroy detaches it and destroys it.
 */
package com.ellano.mallshop.fragment.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity;

/**
 * Shows the page at url under the given title; links open inside the page.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    /**
     * context must be an Activity, because it is cast to set the fade transition after the start;
     * any other Context throws ClassCastException.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // The keys "title" and "url" must match the ones initViews reads back.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.titlebar_title)).setText(getIntent().getStringExtra("title"));
        // The arrow goes through onBackPressed, so it also walks back through page history before
        // it closes the screen.
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The WebView is built in code and not in the layout, so onDestroy can remove it from its
        // parent. The container must be a LinearLayout, for both the cast and these LayoutParams.
        webView = new WebView(this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((LinearLayout) findViewById(R.id.webView_container)).addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // With a wide viewport, overview mode zooms out so that a page wider than the screen fits
        // it.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Without a WebViewClient, clicked links would be handed to an outside browser; the
        // default client keeps them in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }

    /**
     * Goes back in the page history first, and closes the screen when there is none.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
