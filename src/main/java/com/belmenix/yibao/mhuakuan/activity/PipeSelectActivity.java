/*
 * Lists up to four repayment channels for a card and opens XinYongKaInfoActivity with the chosen
 * channel's type. initView reads the card id from the "id" extra, and every onResume fetches the
 * channel list again with cardid and the user id. A success status replaces pipeList, and
 * setPipeInfo fills the four fixed rows by position. Each row's click handler reads the same index
 * in pipeList, so rows and list entries must stay in the same order, and a click on a row that has
 * no entry does nothing.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mhuakuan.bean.HuanKuanPipeBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多通道选择
 */

public class PipeSelectActivity extends BaseSwipeActivity {


    @BindView(R.id.pipe1_name_tv)
    TextView pipe1NameTv;
    @BindView(R.id.pipe1_decribe_tv)
    TextView pipe1DecribeTv;
    @BindView(R.id.ll_pipe1)
    LinearLayout llPipe1;
    @BindView(R.id.pipe2_name_tv)
    TextView pipe2NameTv;
    @BindView(R.id.pipe2_decribe_tv)
    TextView pipe2DecribeTv;
    @BindView(R.id.ll_pipe2)
    LinearLayout llPipe2;
    @BindView(R.id.pipe3_name_tv)
    TextView pipe3NameTv;
    @BindView(R.id.pipe3_decribe_tv)
    TextView pipe3DecribeTv;
    @BindView(R.id.ll_pipe3)
    LinearLayout llPipe3;
    @BindView(R.id.pipe1_state_tv)
    TextView pipe1StateTv;
    @BindView(R.id.pipe2_state_tv)
    TextView pipe2StateTv;
    @BindView(R.id.pipe3_state_tv)
    TextView pipe3StateTv;
    @BindView(R.id.pipe4_name_tv)
    TextView pipe4NameTv;
    @BindView(R.id.pipe4_state_tv)
    TextView pipe4StateTv;
    @BindView(R.id.pipe4_decribe_tv)
    TextView pipe4DecribeTv;
    @BindView(R.id.ll_pipe4)
    LinearLayout llPipe4;
    /**
     * Starts empty and is replaced as a whole on each successful fetch. Indexes 0 to 3 map to rows
     * 1 to 4 in both setPipeInfo and onViewClicked.
     */
    private List<HuanKuanPipeBean.ListBean> pipeList = new ArrayList<>();
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pipe_select);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("多通道选择");
        cardId = getIntent().getStringExtra("id");
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
        }
    }

    /**
     * onCreate only reads the id, so this is also the first request. Because it runs on every
     * resume, coming back from a channel page reloads the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取通道列表
        getPipeLists();
    }

    /**
     * 获取通道列表
     */
    private void getPipeLists() {
        if (MyApp.userData == null) {
            return;
        }
        //创建集合封装请求参数
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", cardId);
        map.put("userid", MyApp.userData.getId());
        // No progress dialog is shown here, and onError only logs, so a failed refresh leaves the
        // rows as they were.
        XUtil.Get("http://sys.repay.example/index.php/Api/DyRepay/pass_select.html", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求通道列表返回:", result);
                HuanKuanPipeBean huanKuanPipeBean = JSONObject.parseObject(result, HuanKuanPipeBean.class);
                // A null bean or null list is ignored without feedback. A response that has a list
                // but a status other than ConstantValues.REQUEST_SUCCESS shows a toast and keeps
                // the old pipeList.
                if (huanKuanPipeBean != null && huanKuanPipeBean.getList() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(huanKuanPipeBean.getStatus())) {
                        //设置数据
                        pipeList = huanKuanPipeBean.getList();
                        setPipeInfo();
                    } else {
                        showToast("获取通道信息失败！");
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求通道列表返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 设置通道信息
     */
    private void setPipeInfo() {
        // Each block runs only when the list is long enough, so rows past the list length keep
        // their current state. For example, a two-entry list updates rows 1 and 2 and leaves rows
        // 3 and 4 untouched.
        if (pipeList.size() > 0) {
            pipe1NameTv.setText(pipeList.get(0).getName());
            pipe1DecribeTv.setText(pipeList.get(0).getDescription());
            // The test is a substring match on the show string, so "1" shows the row, "0" hides
            // it, and a value such as "10" also shows it.
            if (pipeList.get(0).getShow().contains("1")) {
                llPipe1.setVisibility(View.VISIBLE);
            } else {
                llPipe1.setVisibility(View.GONE);
            }
        }
        if (pipeList.size() > 1) {
            pipe2NameTv.setText(pipeList.get(1).getName());
            pipe2DecribeTv.setText(pipeList.get(1).getDescription());
            llPipe2.setVisibility(View.VISIBLE);
            if (pipeList.get(1).getShow().contains("1")) {
                llPipe2.setVisibility(View.VISIBLE);
            } else {
                llPipe2.setVisibility(View.GONE);
            }
        }
        if (pipeList.size() > 2) {
            pipe3NameTv.setText(pipeList.get(2).getName());
            pipe3DecribeTv.setText(pipeList.get(2).getDescription());
            llPipe3.setVisibility(View.VISIBLE);
            if (pipeList.get(2).getShow().contains("1")) {
                llPipe3.setVisibility(View.VISIBLE);
            } else {
                llPipe3.setVisibility(View.GONE);
            }
        }
        if (pipeList.size() > 3) {
            pipe4NameTv.setText(pipeList.get(3).getName());
            pipe4DecribeTv.setText(pipeList.get(3).getDescription());
            llPipe4.setVisibility(View.VISIBLE);
            if (pipeList.get(3).getShow().contains("1")) {
                llPipe4.setVisibility(View.VISIBLE);
            } else {
                llPipe4.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.ll_pipe1, R.id.ll_pipe2, R.id.ll_pipe3, R.id.ll_pipe4})
    public void onViewClicked(View view) {
        // The card id is passed for every row, but the type is added and the page opened only when
        // the tapped row has a list entry. For example, tapping row 3 with two entries breaks out
        // without navigating.
        Bundle bundle = new Bundle();
        bundle.putString("id", cardId);
        switch (view.getId()) {
            case R.id.ll_pipe1:
                if (pipeList.size() < 1) break;
                bundle.putString("type", pipeList.get(0).getType());
                jumpToPage(XinYongKaInfoActivity.class, bundle);
                break;
            case R.id.ll_pipe2:
                if (pipeList.size() < 2) break;
                bundle.putString("type", pipeList.get(1).getType());
                jumpToPage(XinYongKaInfoActivity.class, bundle);
                break;
            case R.id.ll_pipe3:
                if (pipeList.size() < 3) break;
                bundle.putString("type", pipeList.get(2).getType());
                jumpToPage(XinYongKaInfoActivity.class, bundle);
                break;
            case R.id.ll_pipe4:
                if (pipeList.size() < 4) break;
                bundle.putString("type", pipeList.get(3).getType());
                jumpToPage(XinYongKaInfoActivity.class, bundle);
                break;
        }
    }

}
