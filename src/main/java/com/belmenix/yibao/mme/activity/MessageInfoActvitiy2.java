/*
 * Shows one announcement's detail. It reads an id from the launching intent and posts it to the
 * news-info endpoint, then fills a title view, a time view and a WebView from the JSON reply.
 * initView runs after ButterKnife.bind in onCreate, so the bound views exist before the callback
 * touches them. A reply that lacks a success status or an info block is parsed again as
 * SimpleBean, and its message is shown in a popup. setWebData configures the WebView and decides
 * how the content is loaded, wrapping plain HTML through getHtmlData.
 */
package com.belmenix.yibao.mme.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.bean.MessageInfo2Bean;
import com.belmenix.yibao.utils.DateUtils;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

public class MessageInfoActvitiy2 extends BaseSwipeActivity {

    @BindView(R.id.tvTitleTitle)
    TextView tvTitleTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Set once in initView from the intent extra "id" and sent as the only request parameter.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageinfo2);
        ButterKnife.bind(this);
        initTitle("公告详情");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        // A null or empty id skips the request and calls errorOut. Otherwise result code 1 is set
        // before sending, so the caller gets 1 whatever the request's outcome.
        if (id != null && !id.isEmpty()) {
            setResult(1);
            getInfo();
        } else {
            errorOut();
        }
    }

    private void getInfo() {
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        XUtil.Post("http://api.example/index.php/Api/News/info.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求公告详情返回:" , result);
                MessageInfo2Bean bean = JSONObject.parseObject(result, MessageInfo2Bean.class);
                // Views are filled only when the info block is present and the status equals the
                // success constant. Each field is set only if it is non-null.
                if (bean != null && bean.getInfo() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        if (bean.getInfo().getTitle() != null ){
                            tvTitleTitle.setText(bean.getInfo().getTitle());
                        }
                        if (bean.getInfo().getTime() != null ){
                            // The time arrives as a numeric string; a non-numeric value makes
                            // Long.parseLong throw NumberFormatException here.
                            tvTime.setText(DateUtils.getCompleteTime(Long.parseLong(bean.getInfo().getTime())));
                        }
                        if (bean.getInfo().getContent() != null ){
                            setWebData(bean.getInfo().getContent(), webView);
                        }
                    } else {
                        // The same reply text is reparsed to read its message field; if there is
                        // none, nothing is shown.
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getMessage() != null) {
                            notifyPopup(simpleBean.getMessage(), false, false);
                        }
                    }
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求公告详情返回:" , "失败");
            }
        });
    }



    /**
     * Here url is the content field, which may be a link or an HTML fragment. A null view returns
     * before any setting is touched.
     */
    private void setWebData(String url, WebView mWebView) {

        if (mWebView == null) {
            return;
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        // The layout algorithm picked below by SDK level replaces this one.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        /**
         * 用于设置缩放控制
         * 隐藏原生的缩放控件
         */
        settings.setDisplayZoomControls(false);

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);

        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);//不支持缩放

        settings.setLoadWithOverviewMode(true);


        settings.setTextZoom(32);//文字缩放为原来的32%

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // 使用适应屏幕大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // TEXT_AUTOSIZING exists from KITKAT (API 19); older devices get NORMAL.
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }


        // Empty or null content shows the bundled 404 asset page. Content beginning with "http" is
        // loaded as an address, which also covers "https". Anything else is wrapped: "<p>Hi</p>"
        // becomes head + "<p>Hi</p>" + "</body></html>", loaded with a null base URL.
        if (TextUtils.isEmpty(url)) {
            mWebView.loadUrl("file:///android_asset/html5/webview404.html");
        } else if (url.startsWith("http")) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadDataWithBaseURL(null, getHtmlData(url), "text/html", "utf-8", null);
        }


    }
    /**
     * The viewport matches the device width with user scaling off, and images are capped at 100%
     * width so wide pictures shrink to fit.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        StringBuilder sb = new StringBuilder();
        sb.append(head).append(bodyHTML).append(end);
        return sb.toString();
    }


}
