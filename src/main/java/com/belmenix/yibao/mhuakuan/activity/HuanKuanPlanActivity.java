/*
 * Shows a preview of a repayment plan for one card and lets the user submit it. initView reads the
 * card id and type from the intent, then sets up pull-to-refresh, the list and the adapter, and
 * loads the first page. The type chooses which endpoint and parameters serve both the preview and
 * the submit: one set is used when it contains PIPE_YSB, and the paged set otherwise. Screen
 * states go through sleepTimeShow and sleepTimeHandler to showLoading, which toggles the list, the
 * confirm button and the error view. The confirm button opens a popup of totals from the last
 * preview, and confirming there submits the plan.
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
import com.belmenix.yibao.mhuakuan.adapter.HuanKuanPlanAdapter;
import com.belmenix.yibao.mhuakuan.bean.HuanKuanPlanLookBean;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.CustomLoadMoreView;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.MyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class HuanKuanPlanActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.ehv)
    ErrorHintView ehv;

    /**
     * Both are set once in initView and used by every request; later code assumes they are
     * non-null, which initView ensures before anything else runs.
     */
    private String cardId;
    private String pipeType;
    /**
     * The next page to request; set back to 1 on a first load or a refresh, and only sent to the
     * non-PIPE_YSB endpoint.
     */
    private int pageCount;
    private HuanKuanPlanAdapter adapter;
    /**
     * The adapter's backing list; the same instance is handed to setNewData, so items added to it
     * appear after notifyDataSetChanged.
     */
    private List<HuanKuanPlanLookBean.ListBean> list;
    /**
     * Info block from the latest successful preview that carried one; the popup reads it and keeps
     * its layout text while it is null.
     */
    private HuanKuanPlanLookBean.InfoBean infoBean;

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
        // A missing or empty id (or type below) exits before any view setup, so no request is ever
        // made.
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

        // The first load shows the full-screen loading state at once and switches to content or
        // failure when the reply comes.
        requestList(true, false, false);
    }

    @OnClick({R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                initPopupEsc();
                break;
        }
    }

    private void initRefreshView() {
        waveSwipeRefreshLayout.setWaveARGBColor(ConstantValues.REFRESH_A, ConstantValues.REFRESH_R, ConstantValues.REFRESH_G, ConstantValues.REFRESH_B);
        int[] colors = {R.color.white};
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colors);
        // A pull starts Task, which requests the list as a refresh from onPostExecute on the UI
        // thread.
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Task().execute();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is enabled only on reaching the top; any other scroll disables it, so
        // the gesture does not fire from the middle of the list.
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
        adapter = new HuanKuanPlanAdapter(R.layout.item_huankuan_plan_new, list, this);
        // Items fade in the first time they appear only, and the first item is not animated.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Ends load-more from the start and hides its footer, so paging happens only through a
        // refresh or a first load.
        adapter.loadMoreEnd(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The flags select the kind of load: isFirst drives the full-screen loading and failure
     * states, isRefresh replaces the list and ends the refresh animation, and isLoading finishes a
     * load-more.
     */
    private void requestList(boolean isFirst, boolean isRefresh, boolean isLoading) {
        // With no signed-in user this returns without a request and without changing any view
        // state.
        if (MyApp.userData == null) return;
        if (isRefresh) pageCount = 1;
        if (isFirst) {
            pageCount = 1;
            sleepTimeShow(false, ConstantValues.VIEW_LOADING);
        }

        String url;
        Map<String, String> map = new ArrayMap<>();
        // This branch sends the card id as both tokens and no page number; the other branch pages
        // with pageCount.
        if (pipeType.contains(ConstantValues.PIPE_YSB)) {
            url = "https://api.service.example/index.php/Api/Ysb/preview.html";
            map.put("userid", MyApp.userData.getId());
            map.put("deductcardtoken", cardId);
            map.put("repaycardtoken", cardId);
        } else {
            url = "https://api.service.example/index.php/Api/Repayment/preview.html";
            map.put("cardid", cardId);
            map.put("type", pipeType);
            map.put("userid", MyApp.userData.getId());
            map.put("page", String.valueOf(pageCount));
        }

        XUtil.Get(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求消费计划预览返回:", result);
                HuanKuanPlanLookBean bean = JSONObject.parseObject(result, HuanKuanPlanLookBean.class);
                if (bean != null && bean.getList() != null) {
                    String status = bean.getStatus();
                    // Only status "9999" counts as success. Any other status is a failed load, as
                    // in onError.
                    if (ConstantValues.REQUEST_SUCCESS.equals(status)) {
                        // Info is replaced only when present, so an earlier info block survives a
                        // reply that lacks one.
                        if (bean.getInfo() != null) infoBean = bean.getInfo();

                        if (isFirst) sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                        if (isLoading) adapter.loadMoreEnd(false);

                        List<HuanKuanPlanLookBean.ListBean> newItems = new ArrayList<>();
                        // Each item is stamped with the current type before it is added to the
                        // list.
                        for (HuanKuanPlanLookBean.ListBean item : bean.getList()) {
                            item.setPipeType(pipeType);
                            newItems.add(item);
                        }
                        // On a refresh the list is cleared and refilled in place, the refresh ends
                        // and content shows after the delay, and the view scrolls to the top if it
                        // has items.
                        if (isRefresh) {
                            list.clear();
                            sleepTimeShow(true, ConstantValues.VIEW_CONTENT);
                            adapter.setEnableLoadMore(true);
                            list.addAll(newItems);
                            adapter.setNewData(list);
                            if (list.size() > 0) recyclerView.scrollToPosition(0);
                        } else {
                            list.addAll(newItems);
                        }
                        // The page advances only when items came back; for example, a first load
                        // of 10 items leaves pageCount at 2, and an empty page is asked for again
                        // next time.
                        if (!newItems.isEmpty()) pageCount++;
                        // This notify is what makes the append path visible, since items were
                        // added straight into the backing list; expandAll then opens every
                        // expandable group.
                        adapter.notifyDataSetChanged();
                        adapter.expandAll();
                    } else {
                        // A non-success status shows the failure view on a first load; on a
                        // refresh it ends the animation and toasts instead.
                        if (isFirst) sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                        if (isRefresh) {
                            sleepTimeShow(true, 0);
                            showToast("刷新失败");
                        }
                    }
                } else {
                    // A null body or null list shows the failure state on the first load, and
                    // ends a refresh as onError does.
                    if (isFirst) sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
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
                if (isFirst) sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                if (isRefresh) {
                    sleepTimeShow(true, 0);
                    showToast("刷新失败");
                }
                // Only this error path reports a failed load-more to the adapter.
                if (isLoading) adapter.loadMoreFail();
            }
        });
    }

    private void initPopupEsc() {
        View popRootView = View.inflate(this, R.layout.popup_huankuan_plan, null);
        // The popup covers the whole window; setFocusable(true) lets it take key input, so the
        // back key can dismiss it.
        final PopupWindow escPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvMoney1 = (TextView) popRootView.findViewById(R.id.tvMoney1);
        TextView tvMoney2 = (TextView) popRootView.findViewById(R.id.tvMoney2);
        TextView tvMoney3 = (TextView) popRootView.findViewById(R.id.tvMoney3);
        TextView tvMoney4 = (TextView) popRootView.findViewById(R.id.tvMoney4);
        TextView tvClose = (TextView) popRootView.findViewById(R.id.tvClose);
        TextView tvConfirm = (TextView) popRootView.findViewById(R.id.tvConfirm);
        // Each amount is filled in only when present (in an info block that came), prefixed with
        // the yen sign. Otherwise the layout's own text stays.
        if (infoBean != null) {
            if (infoBean.getPay_money() != null) tvMoney1.setText("¥" + infoBean.getPay_money());
            if (infoBean.getRepayment_money() != null)
                tvMoney2.setText("¥" + infoBean.getRepayment_money());
            if (infoBean.getFee_money() != null) tvMoney3.setText("¥" + infoBean.getFee_money());
            if (infoBean.getMin_money() != null) tvMoney4.setText("¥" + infoBean.getMin_money());
        }
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escPopup.dismiss();
            }
        });
        // The popup is dismissed first, and then the submit is chosen by the same PIPE_YSB test as
        // the preview.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escPopup.dismiss();
                if (pipeType.contains(ConstantValues.PIPE_YSB))
                    planCommitYsb();
                else
                    checkRenZheng();
            }
        });
        escPopup.setFocusable(true);
        escPopup.setContentView(popRootView);
        // this.tvConfirm names the activity's button, because the local tvConfirm from the popup
        // layout hides the field here.
        escPopup.showAtLocation(this.tvConfirm, Gravity.TOP, 0, 0);
    }

    /**
     * 提交还款计划
     */
    private void checkRenZheng() {
        // Submits the non-PIPE_YSB plan; the progress dialog is dismissed in both callbacks. A
        // success status sets result 1 and shows the server message as success, any other status
        // shows it as failure, and a reply without a status shows a failure popup only if it has a
        // message.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> orderMap = new ArrayMap<>();
        orderMap.put("cardid", cardId);
        orderMap.put("type", pipeType);
        orderMap.put("userid", MyApp.userData.getId());
        XUtil.Get("https://api.service.example/index.php/Api/Repayment/dosubmit.html", orderMap, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求还款计划提交返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean != null && bean.getStatus() != null) {
                    String status = bean.getStatus();
                    if (ConstantValues.REQUEST_SUCCESS.equals(status)) {
                        // Result 1 tells the caller that a plan was submitted; the activity itself
                        // is not finished here.
                        setResult(1);
                        notifyPopup(bean.getMessage(), true, true);
                    } else {
                        notifyPopup(bean.getMessage(), false, true);
                    }
                } else {
                    if (bean != null && bean.getMessage() != null)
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
     * Submits the PIPE_YSB plan with the card id as both tokens; the reply handling matches
     * checkRenZheng.
     */
    private void planCommitYsb() {
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> orderMap = new ArrayMap<>();
        orderMap.put("userid", MyApp.userData.getId());
        orderMap.put("deductcardtoken", cardId);
        orderMap.put("repaycardtoken", cardId);
        XUtil.Get("https://api.service.example/index.php/Api/Ysb/dosubmit.html", orderMap, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求还款计划提交返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean != null && bean.getStatus() != null) {
                    String status = bean.getStatus();
                    if (ConstantValues.REQUEST_SUCCESS.equals(status)) {
                        setResult(1);
                        notifyPopup(bean.getMessage(), true, true);
                    } else {
                        notifyPopup(bean.getMessage(), false, true);
                    }
                } else {
                    if (bean != null && bean.getMessage() != null)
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
     * The background step does nothing and returns an empty array; its role is to run the refresh
     * request from onPostExecute on the UI thread.
     */
    private class Task extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... voids) {
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] results) {
            super.onPostExecute(results);
            // Pull-to-refresh stays disabled while the request runs and is enabled again when the
            // refresh-ending message arrives.
            waveSwipeRefreshLayout.setEnabled(false);
            requestList(false, true, false);
        }
    }

    /**
     * If isNeedSleep is true, the refresh ends (1212) after one second, and state 0 stops there. State 4
     * (loading) shows at once, every other state after one second. For example, (true, 1) ends the
     * refresh and shows the list together one second later.
     */
    private void sleepTimeShow(boolean isNeedSleep, final int state) {
        // The refresh end and the state change are posted as two separate delayed runnables with
        // the same delay.
        if (isNeedSleep) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
            if (state == 0) return;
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
     * Refresh-ending stops the animation and re-enables pulling; every other message is a view
     * state passed on to showLoading.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ConstantValues.REFRESH_ENDING:
                    // Delayed messages can arrive after the views are gone, so a null view ends
                    // handling.
                    if (waveSwipeRefreshLayout == null) return;
                    waveSwipeRefreshLayout.setRefreshing(false);
                    waveSwipeRefreshLayout.setEnabled(true);
                    break;
                default:
                    showLoading(msg.what);
                    break;
            }
        }
    };

    private void showLoading(int what) {
        // Guards against a delayed state message arriving after the views are cleared.
        if (recyclerView == null || ehv == null) return;
        // All three views are hidden first, so each state shows only the views it turns on again.
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
        switch (what) {
            case ConstantValues.VIEW_CONTENT:
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                break;
            case ConstantValues.VIEW_WIFIFAILUER:
                ehv.hideLoading();
                // Retrying shows loading and then does a new first load, which resets pageCount to
                // 1.
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(ConstantValues.VIEW_LOADING);
                        requestList(true, false, false);
                    }
                });
                break;
            case ConstantValues.VIEW_NODATA:
                ehv.hideLoading();
                // The no-data state gives a retry action that does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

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
            case ConstantValues.VIEW_LOADING:
                // The loading state leaves the list and the confirm button hidden.
                ehv.loadingData();
                break;
        }
    }
}
