/*
 * Previews and submits a repayment plan for the card id and type passed in the intent. initView
 * checks both extras, then sets up pull-to-refresh, the list and its adapter, and loads the first
 * page with requestList. That page's info is kept for the confirm popup. Confirming in the popup
 * calls checkRenZheng, which submits the plan and sets result 1 on success. Every switch between
 * loading, content and failure views goes through sleepTimeShow, then sleepTimeHandler, then
 * showLoading, and most of these switches are delayed by SHOW_LOADING_TIME.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseActivity;
import com.belmenix.yibao.interfaces.AbstractVerticalScrollListener;
import com.belmenix.yibao.mhuakuan.adapter.HuanKuanLuoDiAdapter;
import com.belmenix.yibao.mhuakuan.bean.LuoDIPreviewBean;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.CustomLoadMoreView;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.MyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class HuanKuanPlanLuoDiActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    private HuanKuanLuoDiAdapter adapter;
    /**
     * Page number sent as "page". It is reset to 1 on the first load or a refresh, and it only
     * advances when a page returns items.
     */
    private int pageCount;
    /**
     * The adapter's backing list, shared by reference, so clearing it or adding to it changes what
     * the adapter shows.
     */
    private List<LuoDIPreviewBean.ListBean> list;
    /**
     * Totals from the last successful response that carried info; the confirm popup reads them.
     */
    private LuoDIPreviewBean.InfoBean infoBean;
    /**
     * Read from the "id" and "type" extras and sent as "cardid" and "type" in both the preview and
     * the submit request.
     */
    private String cardId, pipeType;//要还款银行卡ID

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huankuan_plan);
        ButterKnife.bind(this);
        initTitle("还款计划列表");
        initView();
    }

    @Override
    protected void initView() {
        cardId = getIntent().getStringExtra("id");
        // A missing or empty extra calls errorOut and skips all setup, so neither the views nor
        // the request are set up.
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }
        pipeType = getIntent().getStringExtra("type");
        if (pipeType == null || pipeType.isEmpty()) {
            errorOut();
            return;
        }
        initRefreshView();
        initRecyclerView();
        initBRVAH();
        // First load: isFirst shows the loading state at once and resets the page to 1.
        requestList(true, false, false);
    }

    @OnClick(R.id.tvConfirm)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                // The popup's figures come from infoBean, so before a successful load they keep
                // the layout's own text.
                initPopupEsc();
                break;
            default:
                break;
        }
    }

    private void initRefreshView() {
        waveSwipeRefreshLayout.setWaveARGBColor(ConstantValues.REFRESH_A, ConstantValues.REFRESH_R, ConstantValues.REFRESH_G, ConstantValues.REFRESH_B);
        int[] colorRes = {R.color.white};
        // The pull-to-refresh indicator is drawn with the white colour resource over the wave
        // colour from ConstantValues.
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colorRes);
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh gesture only starts a Task; the request itself runs later, on the UI
                // thread, in onPostExecute.
                new Task().execute();
            }
        });
    }

    //定义下拉刷新动画 中的 Task
    private class Task extends AsyncTask<Void, Void, String[]> {
        /**
         * The background step does no work and returns an empty array; the task only moves the
         * refresh request to onPostExecute.
         */
        @Override
        protected String[] doInBackground(Void... params) {
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // Disables pulling while the request is pending. The REFRESH_ENDING message handled in
            // sleepTimeHandler enables it again.
            waveSwipeRefreshLayout.setEnabled(false);
            requestList(false, true, false);
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is enabled only once the list reaches its top. Any other scroll event
        // disables it, so the pull gesture does not compete with scrolling the list.
        recyclerView.addOnScrollListener(new AbstractVerticalScrollListener() {
            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                waveSwipeRefreshLayout.setEnabled(true);
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                waveSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                waveSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                waveSwipeRefreshLayout.setEnabled(false);
            }
        });
    }

    private void initBRVAH() {
        list = new ArrayList<>();
        adapter = new HuanKuanLuoDiAdapter(R.layout.item_huankuan_plan_luodi, list, this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // With ALPHAIN, isFirstOnly and this count, items fade in only on their first appearance,
        // and the first item is not animated.
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Ends load-more with its footer hidden, so the list starts with no load-more view.
        adapter.loadMoreEnd(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {
        // Without a logged-in user the request is skipped with no state change, so a first load
        // shows no loading view either.
        if (MyApp.userData == null) {
            return;
        }
        if (isRefresh) {
            pageCount = 1;
        }
        if (isFirst) {
            pageCount = 1;
            sleepTimeShow(false, ConstantValues.VIEW_LOADING);
        }

        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", cardId);
        map.put("type", pipeType);
        map.put("userid", MyApp.userData.getId());
        map.put("page", String.valueOf(pageCount));
        XUtil.Get("http://api.example/index.php/Api/DyRepay/preview_plan.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求消费计划预览返回:", result);
                LuoDIPreviewBean bean = JSONObject.parseObject(result, LuoDIPreviewBean.class);
                // A response with a null list is handled like a failed status: failure view on
                // first load, or the refresh end plus a toast on refresh.
                if (bean != null && bean.getList() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        if (bean.getInfo() != null) {
                            // An info-less success keeps the previous totals rather than clearing
                            // them.
                            infoBean = bean.getInfo();
                        }
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                        }
                        if (isLoading) {
                            adapter.loadMoreEnd(false);
                        }

                        // Copies the page into a fresh list before the shared list is changed.
                        List<LuoDIPreviewBean.ListBean> resultList = new ArrayList<>();
                        for (LuoDIPreviewBean.ListBean item : bean.getList()) {
                            resultList.add(item);
                        }

                        // A refresh replaces the contents: it clears the shared list, refills it
                        // and passes the same list to setNewData. sleepTimeShow(true,
                        // VIEW_CONTENT) schedules both the end of the refresh animation and the
                        // content view after the delay.
                        if (isRefresh) {
                            list.clear();
                            sleepTimeShow(true, ConstantValues.VIEW_CONTENT);
                            adapter.setEnableLoadMore(true);
                            list.addAll(resultList);
                            adapter.setNewData(list);
                            if (list.size() > 0) {
                                recyclerView.scrollToPosition(0);
                            }
                        } else {
                            // Other loads append, so the first load fills the list, which is empty
                            // at that point.
                            list.addAll(resultList);
                        }

                        // Example: page 1 returns 5 items, so pageCount becomes 2; an empty page
                        // leaves it unchanged.
                        if (!resultList.isEmpty()) {
                            pageCount++;
                        }
                        adapter.notifyDataSetChanged();
                        adapter.expandAll();
                    } else {
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                        }
                        if (isRefresh) {
                            // State 0 only schedules the end of the refresh animation and leaves
                            // the current view as it is.
                            sleepTimeShow(true, 0);
                            showToast("刷新失败");
                        }
                    }

                } else {
                    if (isFirst) {
                        sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                    }
                    if (isRefresh) {
                        sleepTimeShow(true, 0);
                        showToast("刷新失败");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求消费计划预览返回:", "失败" + ex.toString());
                if (isFirst) {
                    sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                }

                if (isRefresh) {
                    sleepTimeShow(true, 0);
                    showToast("刷新失败");
                }

                if (isLoading) {
                    // Only a load-more request marks the adapter's load-more as failed.
                    adapter.loadMoreFail();
                }

            }
        });
    }

    private void initPopupEsc() {
        View popupView = View.inflate(this, R.layout.popup_huankuan_plan, null);
        // The popup is full-screen, so it covers the list while it is open.
        final PopupWindow escPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvMoney1 = (TextView) popupView.findViewById(R.id.tvMoney1);
        TextView tvMoney2 = (TextView) popupView.findViewById(R.id.tvMoney2);
        TextView tvMoney3 = (TextView) popupView.findViewById(R.id.tvMoney3);
        TextView tvMoney4 = (TextView) popupView.findViewById(R.id.tvMoney4);
        TextView tvClose = (TextView) popupView.findViewById(R.id.tvClose);
        TextView tvConfirmPopup = (TextView) popupView.findViewById(R.id.tvConfirm);
        if (infoBean != null) {
            if (infoBean.getPay_money() != null) {
                tvMoney1.setText("¥" + infoBean.getPay_money());
            }
            if (infoBean.getRepayment_money() != null) {
                tvMoney2.setText("¥" + infoBean.getRepayment_money());
            }
            if (infoBean.getFee_money() != null) {
                tvMoney3.setText("¥" + infoBean.getFee_money());
            }
            if (infoBean.getMin_money() != null) {
                tvMoney4.setText("¥" + infoBean.getMin_money());
            }
        }
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escPopup.dismiss();
            }
        });
        tvConfirmPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before submitting, so the popup is gone before the progress dialog
                // appears.
                escPopup.dismiss();
                checkRenZheng();
            }
        });
        // A focusable popup takes touch and key input from the activity until dismissed.
        escPopup.setFocusable(true);
        escPopup.setContentView(popupView);
        // tvConfirm only supplies the window token; the popup is placed at the top with zero
        // offsets.
        escPopup.showAtLocation(tvConfirm, Gravity.TOP, 0, 0);
    }


    /**
     * 开始 提交计划
     */
    private void checkRenZheng() {
        // Submits the plan with the same card id, type and user id as the preview. Without a
        // logged-in user it returns before any dialog is shown.
        if (MyApp.userData == null) {
            return;
        }
        // The progress dialog is dismissed in both onSuccess and onError, so each outcome closes
        // it.
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", cardId);
        map.put("type", pipeType);
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://api.example/index.php/Api/DyRepay/dosubmit.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求还款计划提交返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean != null && bean.getStatus() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        // Result code 1 is set only when the server reports success, before the
                        // message popup appears.
                        setResult(1);
                        notifyPopup(bean.getMessage(), true, true);
                    } else {
                        notifyPopup(bean.getMessage(), false, true);
                    }
                } else if (bean != null && bean.getMessage() != null) {
                    notifyPopup(bean.getMessage(), false, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求还款计划提交返回:", "失败");
            }
        });
    }


    /**
     * All view-state changes arrive here as messages. REFRESH_ENDING ends the refresh animation,
     * and every other what value is passed to showLoading as a state.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ConstantValues.REFRESH_ENDING:
                    // Skipped when the layout field is null, since the message may be handled
                    // after a delay.
                    if (waveSwipeRefreshLayout == null) {
                        return;
                    }
                    waveSwipeRefreshLayout.setRefreshing(false);
                    // Enables pulling again after a refresh, even if the list is not at the top.
                    waveSwipeRefreshLayout.setEnabled(true);
                    break;
                default:
                    showLoading(msg.what);
                    break;
            }
        }
    };

    /**
     * @param isNeedSleep 是否是真实的返回结果。true 拖延时间结束。
     * @param state        显示的类型
     */
    private void sleepTimeShow(boolean isNeedSleep, final int state) {
        // With isNeedSleep, REFRESH_ENDING is posted after SHOW_LOADING_TIME, and state 0 stops
        // there. Otherwise VIEW_LOADING is shown at once and any other state is posted after the
        // same delay. Example: sleepTimeShow(true, VIEW_CONTENT) queues two delayed messages,
        // REFRESH_ENDING and VIEW_CONTENT.
        if (isNeedSleep) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
            if (state == 0)
                return;
        }

        if (state == ConstantValues.VIEW_LOADING) {
            sleepTimeHandler.sendEmptyMessage(state);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(state);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
        }
    }

    /**
     * Handles one state per message, keyed by the ConstantValues view constants.
     */
    private void showLoading(int what) {
        // Returns without change if the list or hint view field is null.
        if (recyclerView == null || ehv == null) {
            return;
        }
        // Hides the list, the hint view and the confirm button first, so each state shows only its
        // own views; only VIEW_CONTENT shows the list and confirm button again.
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);

        switch (what) {
            case ConstantValues.VIEW_CONTENT:
                //刷新正常显示主界面
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                break;
            case ConstantValues.VIEW_WIFIFAILUER:
                ehv.hideLoading();
                // Both retry paths show the loading state and restart the first load, resetting
                // the page to 1.
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(ConstantValues.VIEW_LOADING);
                        requestList(true, false, false);
                    }
                });
                break;
            case ConstantValues.VIEW_LOADFAILURE:
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(ConstantValues.VIEW_LOADING);
                        requestList(true, false, false);
                    }
                });
                break;
            // The hint view stays hidden here, with loadingData as its only call.
            case ConstantValues.VIEW_LOADING:
                ehv.loadingData();
                break;
            case ConstantValues.VIEW_NODATA:
                ehv.hideLoading();
                // The retry action for the no-data state is empty, so tapping it does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                    }
                });
                break;
        }
    }
}
