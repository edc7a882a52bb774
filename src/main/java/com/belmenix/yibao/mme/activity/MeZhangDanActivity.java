/*
 * Shows the signed-in user's money-flow records as a paged list, with pull-to-refresh, load-more
 * and a filter screen. After the views are set up, getType fetches the record categories, and
 * every outcome of that request calls requestList(true, ...) to load the first page. requestList's
 * three flags choose first-load, refresh or load-more handling, and all three share pageCount,
 * list and the type/start_time/end_time filters. Status changes go through sleepTimeShow, which
 * posts messages to sleepTimeHandler, and that handler calls showLoading to switch between the
 * RecyclerView and the ErrorHintView. The filter screen returns its chosen values through
 * onActivityResult.
 */
package com.belmenix.yibao.mme.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.belmenix.yibao.mme.adapter.MeZhangDanAdapter;
import com.belmenix.yibao.mme.bean.MeZhangDanBean;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiTypeBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.CustomLoadMoreView;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.MyCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class MeZhangDanActivity extends BaseSwipeActivity {


    /**
     * Next page number to request. It is reset to 1 on a first load or refresh, and is incremented
     * only after a non-empty page arrives, so a load-more after an empty page asks for the same
     * page again.
     */
    private int pageCount;

    private MeZhangDanAdapter adapter;
    /**
     * Backing list handed to the adapter. The item click handler indexes it by adapter position,
     * so it must hold exactly what the adapter shows.
     */
    private ArrayList<MeZhangDanBean.ListBean> list;
    /**
     * Categories with a leading "all" entry whose value is empty. The list is cast to Serializable
     * for the search and detail screens, which relies on it staying an ArrayList.
     */
    private List<JiaoYiMingXiTypeBean.TypeBean> typeList;

    /**
     * Filter query parameters, sent on every list request. They start empty and change only when
     * onActivityResult receives all three extras as non-null.
     */
    private String type = "";
    private String start_time = "";
    private String end_time = "";

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ButterKnife.bind(this);
        initTitle("我的账单");
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the inherited isFirstShow flag is false, showing the screen again re-requests page
        // 1 in refresh mode. onActivityResult runs before onResume, so this refresh already uses
        // any filters just stored.
        if (!isFirstShow)
            requestList(false, true, false);
    }

    @Override
    protected void initView() {
        super.initView();
        ivRight.setImageResource(R.mipmap.sxuan);
        ivRight.setVisibility(View.VISIBLE);
        initRefreshView();
        initRecyclerView();
        initBRVAH();
        // Must run after initBRVAH, because its callbacks fill typeList and call adapter.setList
        // and requestList, which need the list and adapter created there.
        getType();
    }

    @OnClick(R.id.ivRight)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeList", (Serializable) typeList);
        // Request code 1 is the case onActivityResult handles, where result code 1 carries the
        // chosen filters.
        jumpToPage(MeZhangDanSearchActivity.class, bundle, true, 1);

    }

    //刷新设置
    private void initRefreshView() {
        waveSwipeRefreshLayout.setWaveARGBColor(ConstantValues.REFRESH_A, ConstantValues.REFRESH_R, ConstantValues.REFRESH_G, ConstantValues.REFRESH_B);
        int[] colors = new int[1];
        colors[0] = R.color.white;
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colors);
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The task does no background work; its onPostExecute runs on the UI thread and
                // starts the refresh request.
                new Task().execute();
            }
        });
    }

    private class Task extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            // Pull is disabled while the request runs; sleepTimeShow(true, ...) later re-enables
            // it through REFRESH_ENDING.
            waveSwipeRefreshLayout.setEnabled(false);
            requestList(false, true, false);
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is allowed only once the list reaches the top; any other scroll event
        // turns it off, so the swipe gesture does not compete with scrolling or load-more.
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
        typeList = new ArrayList<>();
        adapter = new MeZhangDanAdapter(R.layout.item_me_zhangdan, list, this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Marks load-more as finished with the footer hidden until data arrives; a successful
        // refresh turns load-more back on with setEnableLoadMore(true).
        adapter.loadMoreEnd(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                // The position indexes list directly, and the same typeList goes along so the
                // detail screen can resolve category values.
                bundle.putString("id", list.get(position).getId());
                bundle.putSerializable("typeList", (Serializable) typeList);
                jumpToPage(MeZhangDanInfoActvitiy.class, bundle);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                waveSwipeRefreshLayout.setEnabled(false);
                // Load-more keeps the current pageCount, so it asks for the page after the last
                // non-empty one.
                requestList(false, false, true);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only one flag is expected to be true per call. A first load and a refresh both reset
     * pageCount to 1, and a first load also shows the loading overlay immediately. Example: after
     * pages 1 and 2 have loaded, pageCount is 3, so load-more sends page=3; if all_page is "2",
     * then 3 > 2 ends load-more and nothing is appended.
     */
    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {
        // Without user data, no request is sent and no overlay or refresh state changes.
        if (MyApp.userData == null)
            return;
        if (isRefresh)
            pageCount = 1;
        if (isFirst) {
            pageCount = 1;
            sleepTimeShow(false, ConstantValues.VIEW_LOADING);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("type", type);
        showLog("type", type);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("page", String.valueOf(pageCount));
        XUtil.Get("http://api.example/index.php/Api/Money/index.html", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求个人中心资金流水列表返回:", result);
                try {
                    MeZhangDanBean bean = JSONObject.parseObject(result, MeZhangDanBean.class);
                    // A missing body or list is handled like a failed status: the no-data overlay
                    // for a first load or refresh, and an ended footer for load-more.
                    if (bean == null || bean.getList() == null) {
                        if (isFirst)
                            sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                        if (isRefresh) {
                            sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                            adapter.notifyDataSetChanged();
                        }
                        if (isLoading)
                            adapter.loadMoreEnd(false);
                        return;
                    }
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {//成功

                        String all_page = bean.getAll_page();

                        if (isFirst)
                            sleepTimeShow(false, ConstantValues.VIEW_CONTENT);

                        if (isLoading) {
                            // all_page is parsed as a double; a non-numeric value throws and
                            // reaches the catch below, which ends load-more.
                            if (pageCount > Double.parseDouble(all_page)) {
                                adapter.loadMoreEnd(false);
                                return;
                            }
                            adapter.loadMoreComplete();
                        }
                        List<MeZhangDanBean.ListBean> pageList = new ArrayList<>();
                        for (MeZhangDanBean.ListBean data : bean.getList()) {
                            pageList.add(data);
                        }

                        // A refresh replaces all contents, re-enables load-more, hands the list
                        // back to the adapter and scrolls to the top.
                        if (isRefresh) {
                            list.clear();
                            sleepTimeShow(true, ConstantValues.VIEW_CONTENT);
                            adapter.setEnableLoadMore(true);
                            list.addAll(pageList);
                            adapter.setNewData(list);

                            if (list.size() > 0) {
                                recyclerView.scrollToPosition(0);
                            }


                        } else {
                            // Load-more and first load both append the page to whatever is already
                            // shown.
                            list.addAll(pageList);
                        }

                        // An empty page leaves pageCount unchanged, so the same page is requested
                        // next time.
                        if (!pageList.isEmpty())
                            pageCount++;
                        adapter.notifyDataSetChanged();
                        adapter.expandAll();
                    } else {
                        if (isFirst)
                            sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                        if (isRefresh) {
                            sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                            adapter.notifyDataSetChanged();
                        }
                        if (isLoading)
                            adapter.loadMoreEnd(false);
                    }
                } catch (Exception e) {
                    // Parse errors and a bad all_page get the same per-mode handling as a no-data
                    // response.
                    showLog("请求个人中心资金流水列表返回:", "抛异常" + e.toString());
                    if (isFirst)
                        sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                    if (isRefresh) {
                        sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                        adapter.notifyDataSetChanged();
                    }
                    if (isLoading)
                        adapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求个人中心资金流水列表返回:", "失败" + ex.toString());
                // A first-load failure shows the retry overlay. A refresh passes state 0, which
                // only stops the wave and leaves the current list visible. A load-more failure
                // shows the adapter's failure footer.
                if (isFirst)
                    sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                if (isRefresh) {
                    sleepTimeShow(true, 0);
                }
                if (isLoading)
                    adapter.loadMoreFail();
            }
        });
    }

    //获取类型
    private void getType() {
        //请求我的账单类型

        showProgressDialog();

        // Sends an empty parameter map; the progress dialog is dismissed in both callbacks before
        // the list request starts.
        Map<String, Object> params = new ArrayMap<>();
        XUtil.Post("http://api.example/index.php/Api/Money/type.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求我的账单类型返回:", result);
                JiaoYiMingXiTypeBean bean = JSONObject.parseObject(result, JiaoYiMingXiTypeBean.class);
                // A missing body or status still loads the first page, with typeList left empty.
                if (bean == null || bean.getStatus() == null) {
                    requestList(true, false, false);
                    return;
                }
                switch (bean.getStatus()) {
                    case ConstantValues.REQUEST_SUCCESS: {//成功
                        typeList.clear();
                        // The "all" entry with an empty value goes first, so typeList has one more
                        // item than the categories given to adapter.setList.
                        typeList.add(new JiaoYiMingXiTypeBean.TypeBean("全部", ""));
                        typeList.addAll(bean.getType());
                        adapter.setList(bean.getType());
                        requestList(true, false, false);
                        break;
                    }
                    default: {
                        requestList(true, false, false);
                    }
                    break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                requestList(true, false, false);
                showLog("请求我的账单类型返回:", "失败" + ex.toString());

            }
        });
    }

    /**
     * REFRESH_ENDING stops the wave and allows pulling again; every other message code is treated
     * as an overlay state for showLoading. The null checks cover messages that arrive after the
     * views have been unbound.
     */
    private Handler sleepTimeHandler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case ConstantValues.REFRESH_ENDING: {
                    if (waveSwipeRefreshLayout == null)
                        return;
                    waveSwipeRefreshLayout.setRefreshing(false);
                    waveSwipeRefreshLayout.setEnabled(true);
                }
                break;
                default:
                    showLoading(what);
                    break;
            }
        }

    };

    /**
     * With isShowWave, REFRESH_ENDING is posted after SHOW_LOADING_TIME, and state 0 means only
     * that. VIEW_LOADING is sent at once; any other state is delayed by the same time, so after a
     * refresh the overlay change and the wave stop land together. Example: a refresh success
     * schedules both REFRESH_ENDING and VIEW_CONTENT after one delay.
     */
    private void sleepTimeShow(boolean isShowWave, final int state) {
        if (isShowWave) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
            if (state == 0)
                return;
        }
        if (state == ConstantValues.VIEW_LOADING)
            sleepTimeHandler.sendEmptyMessage(state);
        else
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(state);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
    }

    //其他异常处理显示
    private void showLoading(int state) {
        // Both views are hidden first, so each state then shows at most one of them; an unknown
        // state leaves both hidden.
        if (recyclerView == null || ehv == null)
            return;
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (state) {
            case ConstantValues.VIEW_CONTENT: {
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
            }
            break;
            case ConstantValues.VIEW_WIFIFAILUER: {//网络异常
                ehv.hideLoading();
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        // Retry from the network-error state shows loading at once and repeats the
                        // first-page request.
                        showLoading(ConstantValues.VIEW_LOADING);
                        requestList(true, false, false);
                    }
                });
            }
            break;
            case ConstantValues.VIEW_LOADFAILURE: {//加载失败
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        // Retry from the load-failure state does the same, restarting page 1 as a
                        // first load.
                        showLoading(ConstantValues.VIEW_LOADING);
                        requestList(true, false, false);
                    }
                });
            }
            break;
            case ConstantValues.VIEW_LOADING: {
                ehv.loadingData();
            }
            break;
            case ConstantValues.VIEW_NODATA: {//无数据
                ehv.hideLoading();
                // The no-data hint is given an empty listener, so tapping it does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 1 changes state; other codes are ignored. The list is not
        // reloaded here but by the onResume refresh.
        switch (requestCode) {
            case 1: {
                switch (resultCode) {
                    case 1:
                        if (data == null) {
                            showToast("获取数据失败");
                            return;
                        }
                        String type = data.getStringExtra("type");
                        String start_time = data.getStringExtra("start_time");
                        String end_time = data.getStringExtra("end_time");


                        // A missing extra keeps the previous filters and shows a toast, so the
                        // three fields are only ever updated together.
                        if (type == null || start_time == null || end_time == null) {
                            showToast("获取数据失败");
                            return;
                        }
                        // The local variables shadow the fields, so this. is needed to store the
                        // values.
                        this.type = type;
                        this.start_time = start_time;
                        this.end_time = end_time;


                        break;
                    case 2:

                        break;
                }
                break;
            }
            case 2: {

            }
            break;
        }
    }
}
