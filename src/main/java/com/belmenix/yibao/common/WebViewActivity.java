/*
 * Shows one web address. It reads title and url from the starting Intent, closes with a data error
 * when url is missing or empty, and keeps every followed link inside the same WebView.
 */
package com.belmenix.yibao.common;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;

/**
 * 网页
 * 传入 title: 标题, url: 网址
 */
public class WebViewActivity extends BaseSwipeActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        if (url == null || url.isEmpty()) {
            errorOut();
            return;
        }
        // A missing title shows as blank text instead of failing.
        initTitle(title != null ? title : "");
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //链接在本页面打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true after loadUrl marks the navigation as handled here, so the link
                // opens in this WebView rather than being passed to another app.
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Null when initView left early, so destroy is guarded.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
