/*
 * Shows a paged list with pull-to-refresh, where the bean type, adapter, item layout, request URL
 * and click target all come from intent extras and are resolved by reflection. onCreate binds the
 * views and calls initView, which checks the required extras and sets up the refresh layout and
 * layout manager. It then builds the adapter, and initBRVAH wires up load-more and item clicks and
 * sends the first request. requestList sends the page counter with the intent's requestParams,
 * parses the reply into the bean class, and reads its status, page total and items through getters
 * named at run time. Each outcome goes through sleepTimeShow and sleepTimeHandler, which switch
 * between the list and the ErrorHintView states after a delay.
 */
package com.belmenix.yibao.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.interfaces.AbstractVerticalScrollListener;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.CustomLoadMoreView;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.MyCallBack;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * 通用列表activity
 */

public class SimpleListActivity extends BaseSwipeActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    private String title;
    private String url;
    private Class<?> jumpToActivityClass;//跳转设置点击事件activity
    /**
     * Layout resource inflated into frameLayout when nonzero; 0 means no extra layout.
     */
    private int replaceLayout;
    /**
     * initRecyclerView replaces this default with the "recyclerViewType" extra before it is read.
     */
    private String recyclerViewType = "1";//=0网格 =1列表
    private int spanCount = 0;//列数
    /**
     * Holds the "isLoading" extra: exactly "1" turns load-more off, and null or any other value
     * leaves it on. The requestList parameter of the same name hides this field inside that
     * method.
     */
    private String isLoading = null;//加载更多
    /**
     * This same list instance is handed to the adapter's constructor. requestList appends pages to
     * it or clears it on refresh, and item clicks index into it by adapter position.
     */
    private List<Object> list;
    private BaseQuickAdapter adapter;
    /**
     * Next page number to request. It is reset to 1 on a first load or refresh and increased after
     * each accepted page.
     */
    private int pageCount;
    private Map<String, String> requestParams;
    /**
     * Maps bundle keys to the names of no-argument getters on the clicked bean; each getter must
     * return a String.
     */
    private Map<String, String> itemClickParams;
    /**
     * The whole JSON reply is parsed into this type. It needs String getters getStatus and
     * getAll_page, plus getArticle or the getter named by listMethod returning a List.
     */
    private Class<?> beanClass;
    /**
     * Name of the bean getter that returns the items; null or empty falls back to getArticle.
     */
    private String listMethod = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resumes after the first, reloads page 1 as a refresh. The first load is started by
        // initBRVAH instead.
        if (!isFirstShow) {
            requestList(false, true, false);
        }
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        String beanPackage = getIntent().getStringExtra("beanPackage");
        String adapterPackage = getIntent().getStringExtra("adapterPackage");
        int itemLayout = getIntent().getIntExtra("itemLayout", 0);
        url = getIntent().getStringExtra("url");
        // title, beanPackage, adapterPackage, itemLayout and url are required; title is only
        // checked for null. If any check fails, errorOut runs and no adapter, listener or request
        // is set up.
        if (title == null || beanPackage == null || beanPackage.isEmpty() || adapterPackage == null || adapterPackage.isEmpty() || itemLayout == 0 || url == null || url.isEmpty()) {
            errorOut();
        } else {
            String jumpToActivityPackage = getIntent().getStringExtra("jumpToActivityPackage");
            listMethod = getIntent().getStringExtra("listMethod");
            replaceLayout = getIntent().getIntExtra("replaceLayout", 0);
            if (replaceLayout != 0) {
                // Inflated and attached into frameLayout, next to the list views rather than in
                // place of them.
                LayoutInflater.from(this).inflate(replaceLayout, frameLayout);
            }
            initTitle(title);
            initRefreshView();
            initRecyclerView();
            // Must come after initRecyclerView, because initBRVAH sets the adapter on recyclerView
            // and passes recyclerView to the load-more listener.
            getBeanClass(beanPackage, adapterPackage, itemLayout, jumpToActivityPackage);
        }
    }

    /**
     * 刷新view
     */
    private void initRefreshView() {
        waveSwipeRefreshLayout.setWaveARGBColor(ConstantValues.REFRESH_A, ConstantValues.REFRESH_R, ConstantValues.REFRESH_G, ConstantValues.REFRESH_B);//设置波浪颜色
        int[] colorSchemes = new int[]{
                R.color.white,
        };
        waveSwipeRefreshLayout.setShadowRadius(5);//阴影扩散半径
        waveSwipeRefreshLayout.setColorSchemeResources(colorSchemes);//颜色背景
        // A pull runs Task, whose background step does nothing. Its onPostExecute then calls
        // requestList as a refresh on the main thread.
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Task().execute();
            }
        });
    }

    /**
     * 初始化布局  网格/列表
     */
    private void initRecyclerView() {
        recyclerViewType = getIntent().getStringExtra("recyclerViewType");
        spanCount = getIntent().getIntExtra("number", 0);
        recyclerView.setHasFixedSize(true);
        // Only "1" forces a list. Any other value, including null, gives a grid when spanCount > 0
        // and a list otherwise.
        if (recyclerViewType != null && "1".equals(recyclerViewType)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));//列表模式
        } else {
            if (spanCount > 0) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
        }
        // Pull-to-refresh is enabled only when the list reaches its top; every other scroll event
        // turns it off, so a pull cannot start partway down the list.
        recyclerView.addOnScrollListener(new AbstractVerticalScrollListener() {
            @Override
            public void onScrolledToTop() {
                //滑动到顶部
                super.onScrolledToTop();
                waveSwipeRefreshLayout.setEnabled(true);
            }

            @Override
            public void onScrolledToBottom() {
                // 滑动到底部
                super.onScrolledToBottom();
                waveSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onScrolledUp() {
                //向上滚动
                super.onScrolledUp();
                waveSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onScrolledDown() {
                //向下滚动
                super.onScrolledDown();
                waveSwipeRefreshLayout.setEnabled(false);
            }
        });
    }

    /**
     * 通过反射初始化bean、adapter
     */
    public void getBeanClass(String beanPackage, String adapterPackage, int itemLayout, String jumpToActivityPackage) {
        try {
            //获取bean类
            list = new ArrayList<>();
            // Class names are fully qualified names from the intent. The adapter class needs a
            // declared (int, List, Context) constructor.
            beanClass = Class.forName(beanPackage);//得到bean类
            Class<?> adapterClass = Class.forName(adapterPackage);
            Constructor constructor = adapterClass.getDeclaredConstructor(int.class, List.class, Context.class);
            // The adapter gets the same list instance, so changes to list followed by
            // notifyDataSetChanged show on screen.
            adapter = (BaseQuickAdapter) constructor.newInstance(itemLayout, list, SimpleListActivity.this);//创建adapter
            if (jumpToActivityPackage != null && !jumpToActivityPackage.isEmpty()) {
                jumpToActivityClass = Class.forName(jumpToActivityPackage);//得到item点击事件跳转类
            }
            // Any exception above lands in the catch and skips initBRVAH, leaving the screen with
            // no adapter and no request.
            if (beanClass != null && adapter != null) {
                initBRVAH();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLog("获取类类型", "异常:" + e.toString());
        }
    }

    /**
     * 初始化BRVAH
     */
    private void initBRVAH() {
        // If the extra is absent, itemClickParams stays null and a click opens the target page
        // without a bundle.
        itemClickParams = (HashMap) getIntent().getSerializableExtra("itemClickParams");
        isLoading = getIntent().getStringExtra("isLoading");
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        if (isLoading == null || !"1".equals(isLoading)) {
            adapter.setLoadMoreView(new CustomLoadMoreView());//自定义加载更多UI
            // Load-more is marked as ended before any page arrives; a refresh later calls
            // setEnableLoadMore(true).
            adapter.loadMoreEnd(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Pull-to-refresh stays off until the list is scrolled back to its top or a
                    // refresh ends.
                    waveSwipeRefreshLayout.setEnabled(false);
                    requestList(false, false, true);
                }
            }, recyclerView);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickParams != null) {//点击获取上传参数
                    Bundle bundle = new Bundle();
                    // For each entry, calls the getter named by the value on the clicked bean and
                    // stores the result under the key. Example: {"id": "getId"} puts the bean's
                    // getId() under "id". A failing getter, or one that does not return a String,
                    // only drops that key; the jump still happens.
                    for (Map.Entry<String, String> entry : itemClickParams.entrySet()) {
                        try {
                            Object item = list.get(position);
                            String value = (String) item.getClass().getMethod(entry.getValue()).invoke(item);
                            bundle.putString(entry.getKey(), value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLog("获取item点击值", "异常:" + e.toString());
                        }
                    }
                    // With no target class the click collects values but opens nothing.
                    if (jumpToActivityClass != null) {
                        jumpToPage(jumpToActivityClass, bundle);
                    }
                } else {//跳转
                    if (jumpToActivityClass != null) {
                        jumpToPage(jumpToActivityClass);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        requestList(true, false, false);//默认请求
    }

    /**
     * 请求接口
     *
     * @param isFirst   是否第一次进入
     * @param isRefresh 是刷新么
     * @param isLoading 加载更多么
     */
    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {
        // A refresh or first load restarts at page 1. Load more keeps pageCount, which already
        // points one past the last accepted page.
        if (isRefresh) {
            pageCount = 1;
        }
        if (isFirst) {
            pageCount = 1;
            // On a first load the loading view is shown at once, without the delay that other
            // states get.
            sleepTimeShow(false, ConstantValues.VIEW_LOADING);//加载数据中
        }
        Map<String, String> params = new ArrayMap<>();
        // Re-read from the intent on every call. A "userid" entry with a null value makes the
        // method return before sending anything, and no view state changes after that.
        requestParams = (HashMap) getIntent().getSerializableExtra("requestParams");
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
                if ("userid".equals(entry.getKey())) {
                    if (entry.getValue() == null) {
                        return;
                    }
                }
            }
        }
        // Added after the copied entries, so it overrides any "page" key in requestParams.
        params.put("page", String.valueOf(pageCount));
        XUtil.Get(url, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求" + title + "返回:", result);
                try {
                    // Any parse, reflection, cast or number error from here on falls into the
                    // catch below.
                    Object bean = JSONObject.parseObject(result, beanClass);
                    if (bean == null) {
                        if (isFirst) {//第一次进入
                            sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);//加载失败
                        }
                        return;
                    }
                    String status = (String) beanClass.getMethod("getStatus").invoke(bean);
                    String all_page = (String) beanClass.getMethod("getAll_page").invoke(bean);
                    List beans;
                    // Only a status equal to ConstantValues.REQUEST_SUCCESS counts as success;
                    // both branches still read the item list.
                    if (ConstantValues.REQUEST_SUCCESS.equals(status)) {
                        if (listMethod == null || listMethod.isEmpty()) {
                            beans = (List) beanClass.getMethod("getArticle").invoke(bean);
                        } else {
                            beans = (List) beanClass.getMethod(listMethod).invoke(bean);
                        }
                        // An empty page ends load more; on a first load or a refresh it shows the
                        // no-data view and hides the list (a refresh's spinner stops too).
                        if (beans == null || beans.size() == 0) {
                            if (isLoading) {//加载更多
                                adapter.loadMoreEnd(false);//最后一页
                            } else {
                                sleepTimeShow(isRefresh, ConstantValues.VIEW_NODATA);//暂无数据
                            }
                        } else {
                            if (isFirst) {//第一次进入
                                sleepTimeShow(false, ConstantValues.VIEW_CONTENT);//显示网络请求数据
                            }
                            if (isLoading) {//加载更多
                                // all_page is parsed as a number, and pageCount still holds the
                                // page just requested. Example: with all_page "3", pageCount 4
                                // ends load-more and drops the data, while pageCount 3 accepts it.
                                if (pageCount > Double.parseDouble(all_page)) {
                                    adapter.loadMoreEnd(false);
                                    return;
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                            // Items are copied into a new List<Object> before being added to list.
                            final List<Object> data = new ArrayList<>();
                            for (Object o : beans) {
                                data.add(o);
                            }
                            // A refresh replaces the contents with the new page, stops the spinner
                            // after the delay, re-enables load-more and scrolls to the top; other
                            // loads append.
                            if (isRefresh) {//刷新
                                list.clear();
                                sleepTimeShow(true, ConstantValues.VIEW_CONTENT);//显示网络请求数据
                                adapter.setEnableLoadMore(true);
                                list.addAll(data);
                                adapter.setNewData(list);
                                if (list.size() > 0) {
                                    recyclerView.scrollToPosition(0);
                                }
                            } else {//非刷新
                                list.addAll(data);
                            }
                            // data cannot be empty here, since the empty case was handled above,
                            // so every accepted page advances the counter. Example: after a first
                            // load of page 1, pageCount is 2 for the next load more.
                            if (!data.isEmpty()) {
                                pageCount++;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {//状态码不为9999
                        // On a non-success status the items only decide the first-load view: items
                        // present shows load failure, none shows no data.
                        if (listMethod == null || listMethod.isEmpty()) {
                            beans = (List) beanClass.getMethod("getArticle").invoke(bean);
                        } else {
                            beans = (List) beanClass.getMethod(listMethod).invoke(bean);
                        }
                        if (isFirst) {//第一次进入
                            if (beans == null || beans.isEmpty()) {
                                sleepTimeShow(false, ConstantValues.VIEW_NODATA);//暂无数据
                            } else {
                                sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);//加载失败
                            }
                        }
                        // A failed refresh keeps the current items and only stops the spinner;
                        // with nothing loaded yet it shows no data.
                        if (isRefresh) {//刷新
                            if (list.isEmpty()) {//数据空仍然显示暂无数据
                                sleepTimeShow(true, ConstantValues.VIEW_NODATA);//暂无数据
                                adapter.notifyDataSetChanged();//刷新列表
                            } else {
                                // State 0 tells sleepTimeShow to stop the spinner without changing
                                // the view.
                                sleepTimeShow(true, 0);//停止刷新
                            }
                        }
                        if (isLoading) {//加载更多
                            // Load more either ends at the last page or is marked as failed.
                            if (pageCount > Double.parseDouble(all_page)) {
                                adapter.loadMoreEnd(false);//最后一页
                            } else {
                                adapter.loadMoreFail();//加载数据失败
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any error here counts as no data for a first load or refresh, and as the
                    // last page for load more.
                    showLog("请求" + title + "返回:", "抛异常" + e.toString());
                    if (isFirst) {//第一次进入
                        sleepTimeShow(false, ConstantValues.VIEW_NODATA);//暂无数据
                    }
                    if (isRefresh) {//刷新
                        sleepTimeShow(true, ConstantValues.VIEW_NODATA);//暂无数据
                    }
                    if (isLoading) {//加载更多
                        adapter.loadMoreEnd(false);//最后一页
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On a network failure, a first load shows load failure with retry, a refresh only
                // stops the spinner, and load more is marked as failed.
                showLog("请求" + title + "返回:", "失败" + ex.toString());
                if (isFirst) {//第一次进入
                    sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);//加载失败
                }
                if (isRefresh) {//刷新
                    sleepTimeShow(true, 0);//停止刷新
                }
                if (isLoading) {//加载更多
                    adapter.loadMoreFail();//加载数据失败
                }
            }
        });
    }

    /**
     * Only moves the refresh call to onPostExecute, which runs on the main thread; the background
     * step returns an empty array.
     */
    private class Task extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            requestList(false, true, false);
        }
    }

    /**
     * 延时显示状态
     */
    private void sleepTimeShow(boolean isRefresh, final int state) {
        // With isRefresh, REFRESH_ENDING is sent after SHOW_LOADING_TIME to stop the spinner, and
        // state 0 then means no view change. The loading state is sent at once; every other state
        // waits the same delay, so even a fast reply shows loading briefly.
        if (isRefresh) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
            if (state == 0) {
                return;
            }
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
     * Created in a field initializer, so it uses the looper of the thread that builds the
     * activity. REFRESH_ENDING stops and re-enables pull-to-refresh; any other what value is
     * passed to showLoading as a view state.
     */
    private Handler sleepTimeHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == ConstantValues.REFRESH_ENDING) {
                // The binding's unbind sets the views to null, so a delayed message arriving after
                // that is ignored.
                if (waveSwipeRefreshLayout == null) {
                    return;
                }
                waveSwipeRefreshLayout.setRefreshing(false);
                waveSwipeRefreshLayout.setEnabled(true);
            } else {
                showLoading(msg.what);
            }
        }
    };

    /**
     * 显示加载状态
     */
    private void showLoading(int state) {
        // Both views are hidden first, and each case shows again only what it needs; a state that
        // matches no case leaves both hidden.
        if (recyclerView == null || ehv == null) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (state) {
            case ConstantValues.VIEW_CONTENT://加载数据成功
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case ConstantValues.VIEW_WIFIFAILUER://网络报错或没网
                ehv.hideLoading();
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        // Retry shows the loading view directly and restarts as a first load from
                        // page 1.
                        showLoading(ConstantValues.VIEW_LOADING);
                        requestList(true, false, false);//默认请求
                    }
                });
                break;
            case ConstantValues.VIEW_LOADFAILURE://加载失败
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(ConstantValues.VIEW_LOADING);
                        requestList(true, false, false);//默认请求
                    }
                });
                break;
            case ConstantValues.VIEW_LOADING://加载数据中
                ehv.loadingData();
                break;
            case ConstantValues.VIEW_NODATA://显示暂无数据
                ehv.hideLoading();
                // The no-data view is given an action that does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;
        }
    }


}
