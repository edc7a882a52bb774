/*
 * Shows a paged preview of a spending plan and lets the user submit it. initView reads the card
 * id, date and money extras, then sets up pull-to-refresh, the list and its adapter, and starts
 * the first load. requestList sends those values with the user id and a page number to the preview
 * endpoint, parses the reply with fastjson, and fills the list that the adapter shares. Every
 * change of display state goes through sleepTimeShow, which posts messages to sleepTimeHandler;
 * that handler either ends the refresh or calls showLoading to switch between the list, the
 * confirm button and the ErrorHintView. The confirm button sends the same parameters to the add
 * endpoint and reports the result in a popup.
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
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.interfaces.AbstractVerticalScrollListener;
import com.belmenix.yibao.mhuakuan.adapter.XiaoFeiPlanAdapter;
import com.belmenix.yibao.mhuakuan.bean.XiaoFeiPlanBean;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.CustomLoadMoreView;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.MyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * 消费计划预览页，对所生成的消费计划进行预览
 */
public class XiaoFeiPlanActivity extends BaseSwipeActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Created in initBRVAH and handed to the adapter, so requestList changes what the list shows
     * by editing this object and then calling notifyDataSetChanged.
     */
    private List<XiaoFeiPlanBean.ListBean> list;
    private XiaoFeiPlanAdapter adapter;
    /**
     * id, date and money come from the intent extras and are reused unchanged by both the preview
     * request and the add request.
     */
    private String id;
    private String date;
    private String money;
    /**
     * Page number sent as "page" on the next preview request. It is reset to 1 on a full load or a
     * pull refresh, and it goes up only after a page that returned items.
     */
    private int pageCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huankuan_plan);
        ButterKnife.bind(this);
        initTitle("预览计划");
        initView();
    }

    @Override
    protected void initView() {
        // All three extras are required, and they are checked in order. The first one that is
        // missing or empty calls errorOut and returns before any view is set up, so no request is
        // sent.
        id = getIntent().getStringExtra("id");
        if (id == null || id.isEmpty()) {
            errorOut();
            return;
        }
        date = getIntent().getStringExtra("date");
        if (date == null || date.isEmpty()) {
            errorOut();
            return;
        }

        money = getIntent().getStringExtra("money");
        if (money == null || money.isEmpty()) {
            errorOut();
            return;
        }
        // The adapter and list must exist before requestList runs, because its callbacks write to
        // both. Passing true as the first argument makes this a full-screen load with the loading
        // view.
        initRefreshView();
        initRecyclerView();
        initBRVAH();
        requestList(true, false, false);
    }


    @OnClick({R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                addXiaoFeiPlan();
                break;
            default:
                break;
        }
    }

    private void initRefreshView() {
        waveSwipeRefreshLayout.setWaveARGBColor(ConstantValues.REFRESH_A, ConstantValues.REFRESH_R, ConstantValues.REFRESH_G, ConstantValues.REFRESH_B);
        int[] colors = {R.color.white};
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colors);
        // A pull does not call requestList directly. It runs Task, whose background step does
        // nothing, and Task's onPostExecute then issues the refresh request on the UI thread.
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
        // Pull-to-refresh is enabled only when the list reports it has reached the top; scrolling
        // up, scrolling down or reaching the bottom disables it. sleepTimeHandler also enables it
        // again when a refresh ends.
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
        // The adapter keeps a reference to the same list field, which is why appending to list and
        // notifying the adapter is enough to show new rows.
        adapter = new XiaoFeiPlanAdapter(R.layout.item_huankuan_plan, list, this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // The first item is left without the alpha-in animation, and loadMoreEnd(true) puts the
        // load-more footer into its ended state with the footer hidden.
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.loadMoreEnd(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * REFRESH_ENDING stops the wave animation and enables pulling again, and it returns early if
     * the layout field is null. Any other what value is passed to showLoading as a display state
     * code.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == ConstantValues.REFRESH_ENDING) {
                if (waveSwipeRefreshLayout == null) {
                    return;
                }
                waveSwipeRefreshLayout.setRefreshing(false);
                waveSwipeRefreshLayout.setEnabled(true);
            } else {
                showLoading(what);
            }
        }
    };

    /**
     * hideContenView means a full load that shows the loading view, isXiala means a pull refresh,
     * and isShangla means loading more pages. The callbacks below read these flags to decide which
     * feedback to give.
     */
    private void requestList(boolean hideContenView, boolean isXiala, boolean isShangla) {

        // With no logged-in user the method returns before the loading view is shown, so the
        // screen is left as it was.
        if (MyApp.userData == null) {
            return;
        }
        if (isXiala) {
            pageCount = 1;
        }
        // Only a full load sends VIEW_LOADING, and sleepTimeShow delivers that state at once
        // rather than after a delay.
        if (hideContenView) {
            pageCount = 1;
            //显示loading view
            sleepTimeShow(false, ConstantValues.VIEW_LOADING);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", id);
        map.put("userid", MyApp.userData.getId());
        map.put("date", date);
        map.put("money", money);
        map.put("page", String.valueOf(pageCount));
        XUtil.Get("http://api.example/index.php/Api/Pay/preview.html", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求消费计划预览返回:", result);
                XiaoFeiPlanBean bean = JSONObject.parseObject(result, XiaoFeiPlanBean.class);
                // A null reply or a reply without a list counts as a failure. A full load shows
                // the failure view after a delay, and a refresh ends the spinner and shows a
                // toast. A load-more request gets no feedback on this path.
                if (bean == null || bean.getList() == null) {
                    if (hideContenView) {
                        sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                    }
                    if (isXiala) {
                        sleepTimeShow(true, 0);
                        showToast("刷新失败");
                    }
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    if (hideContenView) {
                        sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                    }
                    // For a load-more request, the footer is put into its ended state with the
                    // footer still shown.
                    if (isShangla) {
                        adapter.loadMoreEnd(false);
                    }
                    List<XiaoFeiPlanBean.ListBean> loadList = new ArrayList<>();
                    for (XiaoFeiPlanBean.ListBean item : bean.getList()) {
                        loadList.add(item);
                    }
                    // A refresh replaces the contents: clear, add the new page, pass the same list
                    // to setNewData, and jump to the top if anything came back. Every other
                    // request appends the page to what is already there.
                    if (isXiala) {
                        list.clear();
                        sleepTimeShow(true, ConstantValues.VIEW_CONTENT);
                        adapter.setEnableLoadMore(true);
                        list.addAll(loadList);
                        adapter.setNewData(list);
                        if (list.size() > 0) {
                            recyclerView.scrollToPosition(0);
                        }
                    } else {
                        list.addAll(loadList);
                    }
                    // An empty page leaves pageCount as it is, so the next request asks for the
                    // same page again. For example, a first load that returns items moves
                    // pageCount from 1 to 2, and a later empty page keeps it at 2.
                    if (!loadList.isEmpty()) {
                        pageCount++;
                    }

                    adapter.notifyDataSetChanged();
                    adapter.expandAll();

                } else {
                    // Any status other than REQUEST_SUCCESS gets the same feedback as a reply that
                    // could not be parsed.
                    if (hideContenView) {
                        sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                    }
                    if (isXiala) {
                        sleepTimeShow(true, 0);
                        showToast("刷新失败");
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求消费计划预览返回:", "失败" + ex.toString());
                if (hideContenView) {
                    sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                }
                if (isXiala) {
                    sleepTimeShow(true, 0);
                    showToast("刷新失败");
                }
                // Only a network or callback error reports loadMoreFail. The success path handles
                // load-more requests differently.
                if (isShangla) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Submits the previewed plan with the same card id, date and money, but without a page number.
     * The progress dialog opened here is dismissed in both callbacks.
     */
    private void addXiaoFeiPlan() {

        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", id);
        map.put("userid", MyApp.userData.getId());
        map.put("date", date);
        map.put("money", money);
        XUtil.Get("http://api.example/index.php/Api/Pay/add.html", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求消费计划提交返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                // On success, notifyPopup is called with both flags true and a fixed message. Any
                // other status shows the server's message. If both the status and the message are
                // null, only the dialog is dismissed and the user sees nothing.
                if (bean != null && bean.getStatus() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        notifyPopup("新增成功", true, true);
                    } else {
                        notifyPopup(bean.getMessage(), false, false);
                    }
                } else {
                    if (bean != null && bean.getMessage() != null) {
                        notifyPopup(bean.getMessage(), false, false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求消费计划提交返回:", "失败" + ex.toString());
            }
        });

    }

    /**
     * With isFinish set, REFRESH_ENDING is posted after SHOW_LOADING_TIME, and a what of 0 stops
     * there. VIEW_LOADING is sent at once, and every other state is sent after SHOW_LOADING_TIME.
     * For example, a successful refresh calls this with true and VIEW_CONTENT, which schedules two
     * delayed messages: REFRESH_ENDING and VIEW_CONTENT.
     */
    private void sleepTimeShow(boolean isFinish, final int what) {
        if (isFinish) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);//表示下拉或者加载更多执行完成
                }
            }, ConstantValues.SHOW_LOADING_TIME);

            if (what == 0) {
                return;
            }
        }

        if (what == ConstantValues.VIEW_LOADING) {
            sleepTimeHandler.sendEmptyMessage(what);
        } else {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(what);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
        }
    }

    /**
     * Only here to move the refresh request into onPostExecute. It disables pulling first, so a
     * second pull cannot start until REFRESH_ENDING enables it again.
     */
    private class Task extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            waveSwipeRefreshLayout.setEnabled(false);
            requestList(false, true, false);
        }

    }

    /**
     * Hides the list, the hint view and the confirm button first, then shows only what the given
     * state needs. After this runs, tvConfirm is visible only in the VIEW_CONTENT state, and an
     * unknown state leaves all three hidden.
     */
    private void showLoading(int state) {

        if (recyclerView == null || ehv == null) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);

        switch (state) {
            case ConstantValues.VIEW_LOADING:
                ehv.loadingData();
                break;
            case ConstantValues.VIEW_WIFIFAILUER://网络错误
                ehv.hideLoading();
                ehv.netError(new ErrorHintView.OperateListener() {

                    @Override
                    public void operate() {
                        // Retry shows the spinner at once, then starts a full load, which resets
                        // the page to 1 and sends VIEW_LOADING again.
                        showLoading(ConstantValues.VIEW_LOADING);
                        requestList(true, false, false);
                    }
                });
                break;
            case ConstantValues.VIEW_LOADFAILURE://加载失败
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {

                    @Override
                    public void operate() {
                        showLoading(ConstantValues.VIEW_LOADING);
                        requestList(true, false, false);
                    }
                });
                break;
            case ConstantValues.VIEW_CONTENT://正常
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                break;
            case ConstantValues.VIEW_NODATA://无数据
                ehv.hideLoading();
                ehv.noData(new ErrorHintView.OperateListener() {

                    // In the no-data state the hint's action does nothing, so there is no retry
                    // from this state.
                    @Override
                    public void operate() {
                    }
                });
                break;

            default:
                break;

        }

    }
}
