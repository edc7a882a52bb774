/*
 * Shows a single message. It reads an "id" from the Intent, marks the result as 1 before loading,
 * then requests that message from the server and fills the title, time and content views from the
 * reply.
 */
package com.belmenix.yibao.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mme.bean.MessageInfo1Bean;
import com.belmenix.yibao.utils.DateUtils;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

/**
 * 我的=>消息详情
 */

public class MessageInfoActvitiy1 extends BaseSwipeActivity {
    @BindView(R.id.tvTitleTitle)
    TextView tvTitleTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvContent)
    TextView tvContent;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageinfo1);
        ButterKnife.bind(this);
        initTitle("消息详情");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        // Without an id, errorOut is called and no request is made.
        if (id == null || id.isEmpty()) {
            errorOut();
            return;
        }
        // Result code 1 is set as soon as the id is valid, so the caller receives it whether or
        // not the request later succeeds.
        setResult(1);
        getInfo();
    }

    /**
     * 获取消息详情
     * title
     * time
     * content
     */
    private void getInfo() {
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        XUtil.Get("http://api.example/index.php/Api/Message/info.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求消息详情返回:", result);
                MessageInfo1Bean bean = JSONObject.parseObject(result, MessageInfo1Bean.class);
                // The dialog is already dismissed here, so a null body or a missing info object
                // simply leaves the views unchanged.
                if (bean == null || bean.getInfo() == null) {
                    return;
                }
                // Each field is written only when the status equals REQUEST_SUCCESS and that field
                // is non-null.
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    if (bean.getInfo().getTitle() != null) {
                        tvTitleTitle.setText(bean.getInfo().getTitle());
                    }
                    if (bean.getInfo().getTime() != null) {
                        // The time must be a numeric string, or Long.parseLong throws
                        // NumberFormatException before formatting.
                        tvTime.setText(DateUtils.getCompleteTime(Long.parseLong(bean.getInfo().getTime())));
                    }
                    if (bean.getInfo().getContent() != null) {
                        tvContent.setText(bean.getInfo().getContent());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求消息详情返回:", "失败");
            }
        });
    }
}
