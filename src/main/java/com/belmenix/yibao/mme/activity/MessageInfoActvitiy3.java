/*
 * Shows one notice's detail with the same layout and flow as the announcement screen, but posts
 * the id to the notice-info endpoint. A non-empty id from the intent sets result code 1 and starts
 * the request; without one, errorOut is called. A success reply with an info block fills the title
 * and time and loads the content into the WebView. Any other reply shows the message parsed
 * through SimpleBean, if one exists.
 */
package com.belmenix.yibao.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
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

public class MessageInfoActvitiy3 extends BaseSwipeActivity {

    @BindView(R.id.tvTitleTitle)
    TextView tvTitleTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Read from the intent extra "id"; it is the request's only parameter.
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
        XUtil.Post("http://api.example/index.php/Api/Notice/info.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求须知详情返回:" , result);
                MessageInfo2Bean bean = JSONObject.parseObject(result, MessageInfo2Bean.class);
                // The reply must carry an info block and the success status before any view is
                // filled.
                if (bean != null && bean.getInfo() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        if (bean.getInfo().getTitle() != null ){
                            tvTitleTitle.setText(bean.getInfo().getTitle());
                        }
                        if (bean.getInfo().getTime() != null ){
                            // The time is a numeric string; Long.parseLong throws on anything
                            // else.
                            tvTime.setText(DateUtils.getCompleteTime(Long.parseLong(bean.getInfo().getTime())));
                        }
                        // 以webview加载内容
                        if (bean.getInfo().getContent() != null ){
                            // Content is always loaded as raw HTML with a null base URL. Unlike
                            // the announcement screen there is no http check and no page wrapper,
                            // and only zoom support and UTF-8 encoding are set.
                            webView.getSettings().setSupportZoom(true);
                            webView.getSettings().setDefaultTextEncodingName("utf-8");
                            webView.loadDataWithBaseURL(null, bean.getInfo().getContent(), "text/html", "utf-8", null);
                        }
                    } else {
                        // Reached when the status is not the success constant; the same text is
                        // reparsed for its message.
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
                // On network failure the user gets a generic toast and a log entry, and the views
                // stay as laid out.
                showToastFailure();
                showLog("请求须知详情返回:" , "失败");
            }
        });
    }
}
