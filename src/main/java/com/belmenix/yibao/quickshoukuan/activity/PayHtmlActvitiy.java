/*
 * Shows, in a WebView, the HTML page passed in the "HtmlInfo" extra by the collection request,
 * with JavaScript enabled.
 */
package com.belmenix.yibao.quickshoukuan.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;

/**
 * 收款支付页：显示收款申请返回的html（extra "HtmlInfo"）
 */
public class PayHtmlActvitiy extends BaseSwipeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_html);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("收款支付");
        String html = getIntent().getStringExtra("HtmlInfo");
        // Without the extra there is nothing to render, so the screen exits through errorOut
        // before it looks up the WebView.
        if (html == null) {
            errorOut();
            return;
        }
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links and redirects inside this WebView instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // A null base URL means relative links in the HTML have no host to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
