/*
 * Shows an about screen. onCreate inflates the layout, binds the views with ButterKnife, sets the
 * title and calls ZXingLibrary.initDisplayOpinion. initView then starts one GET request, and its
 * JSON reply fills three TextViews. A progress dialog covers the request and is dismissed in both
 * the success and the error callback. Tapping testscanIv opens CaptureActivity.
 */
package com.belmenix.yibao.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.idescan.activity.CaptureActivity;
import com.belmenix.yibao.idescan.activity.ZXingLibrary;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.bean.AbountBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

public class AboutActivity extends BaseSwipeActivity {


    @BindView(R.id.tvText2)
    TextView tvText2;
    @BindView(R.id.tvText3)
    TextView tvText3;
    @BindView(R.id.tvText4)
    TextView tvText4;
    @BindView(R.id.testscan_iv)
    ImageView testscanIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come after setContentView, because it looks the views up in the content
        // just set. The returned Unbinder is not kept.
        ButterKnife.bind(this);
        initTitle("关于");
        ZXingLibrary.initDisplayOpinion(getApplicationContext());
        initView();
    }


    @Override
    protected void initView() {
        super.initView();
        getInfo();

    }

    private void getInfo() {
        showProgressDialog();
        String url = "http://server.example/index.php/Api/About/info.html";
        // The parameter map is empty, so the GET carries no arguments beyond the url itself.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        XUtil.Get(url, arrayMap, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求关于返回:", result);
                // On a non-success reply the same text is parsed a second time, as SimpleBean, to
                // read the server's message.
                AbountBean abountBean = JSONObject.parseObject(result, AbountBean.class);
                // There are three outcomes. A status equal to REQUEST_SUCCESS fills the texts,
                // while any other status, or a null bean or status, falls back to a popup with the
                // message. Each text is set only when its field is non-null, so a missing field
                // leaves the layout's text in place.
                if (abountBean != null && abountBean.getStatus() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(abountBean.getStatus())){
                        if (abountBean.getWeb_url()!=null){
                            tvText2.setText(abountBean.getWeb_url());
                        }
                        if (abountBean.getWechat()!=null) {
                            tvText3.setText(abountBean.getWechat());
                        }
                        if (abountBean.getQQ()!=null) {
                            tvText4.setText(abountBean.getQQ());
                        }
                    }else {
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getMessage()!=null) {
                            notifyPopup(simpleBean.getMessage(),false,false);
                        }
                    }
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage()!=null) {
                        notifyPopup(simpleBean.getMessage(),false,false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                // A network or callback failure shows a generic failure toast, since no server
                // message is available.
                showToastFailure();
                showLog("请求关于返回:", "失败");
            }

        });
    }

    @OnClick(R.id.testscan_iv)
    public void onViewClicked() {
        Log.i("testscan", "onViewClicked");
        jumpToPage(CaptureActivity.class);
    }
}
