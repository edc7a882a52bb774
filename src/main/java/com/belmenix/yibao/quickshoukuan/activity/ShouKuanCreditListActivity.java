/*
 * Shows the user's saved payment-collection credit cards as a paged list loaded from the server,
 * and lets the user pick a card to continue to the bank list, add a card or unbind one. initView
 * sets up the refresh layout, the layout manager and the adapter, and initBRVAH then starts the
 * first request. The first load, pull-to-refresh, load-more, resume and a successful unbind all
 * call requestList, with flags saying which kind of load it is. requestList updates the shared
 * list and pageCount, and reports view states through sleepTimeShow. sleepTimeShow posts messages
 * to sleepTimeHandler, which either ends the refresh animation or swaps the visible view through
 * showLoading.
 */
package com.belmenix.yibao.quickshoukuan.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.interfaces.AbstractVerticalScrollListener;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.quickshoukuan.adapter.ShouKuanCreditAdapter;
import com.belmenix.yibao.quickshoukuan.bean.ShouKuanCreditListBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.CustomLoadMoreView;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.MyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class ShouKuanCreditListActivity extends BaseSwipeActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * Bundle received under "shoukuanParam"; an item tap writes "creditId" into this same bundle
     * and forwards it to the bank list screen, so the caller must supply it.
     */
    private Bundle bundle;
    /**
     * Backing data shared with the adapter: cleared on refresh, appended to on other successful
     * pages, and indexed by adapter position in both click handlers.
     */
    private List<ShouKuanCreditListBean.ListBean> list = new ArrayList<>();
    private ShouKuanCreditAdapter adapter;
    /**
     * Page number sent as "page"; set to 1 on the first load and on refresh, and incremented after
     * each successful non-empty page.
     */
    private int pageCount;
    /**
     * Read from the intent in initRecyclerView: "1" gives a single-column list, and any other
     * value gives a grid only if number is positive.
     */
    private String recyclerViewType = "1";
    private int number = 0;
    /**
     * Intent flag; when it equals "1" no load-more listener is installed, so the list never asks
     * for further pages.
     */
    private String isLoading = null;
    private ImageView ivRight;

    /**
     * 如果要改变recyclerView行数请修改number值，但也要修改参数 recyclerViewType，否则就是 单行 列表形式
     */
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
        // When isFirstShow is false, resuming reloads page 1 as a refresh, so coming back from the
        // add-card screen shows the current cards; the initial load is started by initBRVAH
        // instead.
        if (!isFirstShow) {
            requestList(false, true, false);
        }
    }
    @Override
    protected void initView() {

        bundle = getIntent().getBundleExtra("shoukuanParam");
        initTitle("选择收款信用卡");

        ivRight = findViewById(R.id.ivRight);
        ivRight.setImageResource(R.mipmap.tjia);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPage(ShouKuanAddCreditActivity.class);
            }
        });
        // Order matters: initBRVAH issues the first request, so the refresh layout and the layout
        // manager are configured before it.
        initRefreshView();
        initRecyclerView();
        initBRVAH();
    }

    /**
     * 初始化刷新视图
     */
    private void initRefreshView() {
        waveSwipeRefreshLayout.setWaveARGBColor(ConstantValues.REFRESH_A, ConstantValues.REFRESH_R, ConstantValues.REFRESH_G, ConstantValues.REFRESH_B);
        //刷新旋转图标的颜色 （支持单色和多色）
        int colors[] = new int[]{R.color.white};
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colors);
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //模拟执行访问服务器等耗时操作
                new Task().execute();
            }
        });
    }


    /**
     * 初始化列表视图
     */
    private void initRecyclerView() {

        // An absent extra gives null and falls through like any non-"1" value; for example, type
        // "2" with number 3 gives a three-column grid, and missing extras give a linear list.
        recyclerViewType = getIntent().getStringExtra("recyclerViewType");
        number = getIntent().getIntExtra("number", 0);
        recyclerView.setHasFixedSize(true);
        if (recyclerViewType != null && "1".equals(recyclerViewType)) {
            //单行列表
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            if (number > 0) {
                //多行列表
                recyclerView.setLayoutManager(new GridLayoutManager(this, number));
            } else {
                //单行列表
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
        }

        // Pull-to-refresh is enabled only when the list reports reaching the top; scrolling up,
        // down or to the bottom disables it, so a swipe inside the list does not start a refresh.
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

    /**
     * 初始化BRVAH
     */
    private void initBRVAH() {
        isLoading = getIntent().getStringExtra("isLoading");
        adapter = new ShouKuanCreditAdapter(R.layout.item_shoukuan_credit, list, this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        // The load-more footer is set up only when the intent flag is not "1"; loadMoreEnd(true)
        // puts it in the ended state before the listener is attached.
        if (isLoading == null || !"1".equals(isLoading)) {
            adapter.setLoadMoreView(new CustomLoadMoreView());
            adapter.loadMoreEnd(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Swipe refresh is turned off while a page loads; it comes back when the list
                    // reaches the top or a REFRESH_ENDING message is handled.
                    waveSwipeRefreshLayout.setEnabled(false);
                    requestList(false, false, true);
                }
            }, recyclerView);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes list directly, which matches the adapter because the
                // adapter was built on this list and setNewData is given the same list.
                bundle.putString("creditId",list.get(position).getId());
                Intent intent=new Intent(ShouKuanCreditListActivity.this,ShouKuanBankListActivity.class);
                intent.putExtra("shoukuanParam",bundle);
                startActivity(intent);
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Of the child views, only the unbind text opens the confirmation popup, and it
                // passes that row's card id.
                if(view.getId() == R.id.unbind_card_tv){
                    initPopupDelete(list.get(position).getId());
                }

            }
        });
        recyclerView.setAdapter(adapter);
        // isFirst=true resets to page 1 and shows the loading view immediately, before the
        // response arrives.
        requestList(true, false, false);
    }

    /**
     * 请求数据
     *
     * @param isFirst   是否第一次请求
     * @param isRefresh 是否刷新
     * @param isLoading 是否加载更多
     */
    private void requestList(boolean isFirst, boolean isRefresh, boolean isLoading) {
        // Example: a refresh after three loaded pages (pageCount 4) sets pageCount back to 1, so
        // page 1 is requested again.
        if (isRefresh) {
            pageCount = 1;
        }
        if (isFirst) {
            pageCount = 1;
            sleepTimeShow(false, ConstantValues.VIEW_LOADING);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("page", String.valueOf(pageCount));

        XUtil.Get("http://sys.payapp.example/index.php/Api/Account/credit_list.html", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求收款信用卡列表返回:", result);
                try {
                    // Parsing is inside the try, so a malformed response reaches the catch below
                    // and is shown as no data.
                    ShouKuanCreditListBean bean = JSONObject.parseObject(result, ShouKuanCreditListBean.class);
                    if (bean == null) {
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                        }
                        return;
                    }
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        // Empty page: load-more just marks the end; a refresh first clears the old
                        // items; in every remaining case the no-data view is shown, and for a
                        // refresh sleepTimeShow also ends the swipe animation.
                        if (bean.getList() == null || bean.getList().size() == 0) {
                            if (isLoading) {
                                //加载更多完成
                                adapter.loadMoreEnd(false);
                                return;
                            }
                            if (isRefresh) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            sleepTimeShow(isRefresh, ConstantValues.VIEW_NODATA);
                            return;
                        } else {
                            if (isFirst) {
                                sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                            }
                            if (isLoading) {
                                if (pageCount > 1) {
                                    //加载更多完成
                                    adapter.loadMoreEnd(false);
                                    return;
                                } else {
                                    //加载更多完成
                                    adapter.loadMoreComplete();
                                }
                            }


                            // A refresh replaces the content: old items are dropped, load-more is
                            // re-enabled, the new page becomes the data and the view jumps to the
                            // top.
                            if (isRefresh) {
                                list.clear();
                                //下拉刷新完毕后，显示列表
                                sleepTimeShow(true, ConstantValues.VIEW_CONTENT);

                                adapter.setEnableLoadMore(true);
                                list.addAll(bean.getList());
                                adapter.setNewData(list);

                                if (list.size() > 0) {
                                    recyclerView.scrollToPosition(0);
                                }

                            } else {
                                list.addAll(bean.getList());
                            }


                            // Example: page 1 returns ten cards, so pageCount becomes 2 and the
                            // next load-more asks for page 2.
                            if (!bean.getList().isEmpty()) {
                                pageCount++;
                            }
                            //刷新列表
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-success status: the first load shows no data, a refresh shows no
                        // data only if nothing is left in the list, and load-more ends or fails
                        // depending on pageCount.
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                        }
                        if (isRefresh) {
                            if (list.isEmpty()) {
                                //下拉刷新完毕后，显示无数据界面
                                sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                                //刷新列表
                                adapter.notifyDataSetChanged();
                            } else {
                                //下拉刷新完毕后，显示列表
                                sleepTimeShow(true, 0);
                            }
                        }
                        if (isLoading) {
                            if (pageCount > 1) {
                                //加载更多完成
                                adapter.loadMoreEnd(false);
                            } else {
                                //加载更多失败
                                adapter.loadMoreFail();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception during parsing or list updates is logged, and each active mode
                    // is closed out so no loading state stays on screen.
                    showLog("请求收款信用卡列表返回:", "抛异常" + e.toString());
                    if (isFirst) {
                        sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                    }
                    if (isRefresh) {
                        //下拉刷新完毕后，显示无数据界面
                        sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                    }
                    if (isLoading) {
                        adapter.loadMoreEnd(false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network or request failure: the first load shows the load-failure view with a
                // retry action, a refresh only stops its animation, and load-more is marked
                // failed.
                showLog("请求收款信用卡列表返回:", "失败" + ex.toString());
                if (isFirst) {
                    sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                }
                if (isRefresh) {
                    //结束下拉刷新
                    sleepTimeShow(true, 0);
                }
                if (isLoading) {
                    //加载更多失败
                    adapter.loadMoreFail();
                }
            }
        });

    }

    /**
     * 【加载更多过程由于没有数据是需要睡眠时间来显示过渡效果，所以做了判断】
     *
     * @param isSwipe   是否是刷新
     * @param loadState 加载状态：0请求失败，1有数据，2无网络，3加载失败，4显示加载中，5无数据
     */
    private void sleepTimeShow(boolean isSwipe, int loadState) {
        // Example: sleepTimeShow(true, VIEW_CONTENT) posts REFRESH_ENDING and VIEW_CONTENT, each
        // after SHOW_LOADING_TIME, while sleepTimeShow(true, 0) posts only REFRESH_ENDING.
        if (isSwipe) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
            if (loadState == 0) {
                return;
            }
        }
        // Only the loading state is sent at once; every other state waits SHOW_LOADING_TIME, so
        // the transition stays visible briefly.
        if (loadState == ConstantValues.VIEW_LOADING) {
            sleepTimeHandler.sendEmptyMessage(loadState);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(loadState);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
        }
    }

    /**
     * Created in a field initializer while the activity is constructed, so handleMessage runs on
     * that thread's looper; REFRESH_ENDING ends the swipe, and any other what value is passed to
     * showLoading as a view state.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ConstantValues.REFRESH_ENDING) {
                // Unbinding the views sets these fields to null, so a delayed message that arrives
                // after that returns without touching them.
                if (waveSwipeRefreshLayout == null) {
                    return;
                }
                waveSwipeRefreshLayout.setRefreshing(false);
                waveSwipeRefreshLayout.setEnabled(true);
                return;
            } else {
                showLoading(msg.what);
            }
        }
    };

    /**
     * 显示指定的Loading View
     *
     * @param state 加载状态：1有数据，2无网络，3加载失败，4显示加载中，5无数据
     */
    private void showLoading(int state) {
        // Same guard as in the handler, because showLoading is reached from delayed messages.
        if (recyclerView == null || ehv == null) {
            return;
        }
        // Both views are hidden first, so each case below shows at most one of them; a state with
        // no matching case leaves both hidden.
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (state) {
            case ConstantValues.VIEW_CONTENT:
                //有数据
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case ConstantValues.VIEW_WIFIFAILUER:
                //无网络
                ehv.hideLoading();
                // Retry shows the loading view and repeats the first-page request with
                // isFirst=true.
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(ConstantValues.VIEW_LOADING);
                        requestList(true, false, false);
                    }
                });
                break;
            case ConstantValues.VIEW_LOADFAILURE:
                //加载失败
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
                //显示加载中
                ehv.loadingData();
                break;
            case ConstantValues.VIEW_NODATA:
                //无数据
                ehv.hideLoading();
                // The no-data view is given an empty action, so tapping it does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {


                    }
                });
                break;
        }
    }

    /**
     * 下拉刷新任务
     */
    private class Task extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Simulates a background job.
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            requestList(false, true, false);
        }
    }

    private void initPopupDelete(final String cardId) {
        View view = View.inflate(this, R.layout.popup_out_login, null);
        // The popup fills the screen; its content view is assigned later with setContentView.
        final PopupWindow deletePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rlBg = (RelativeLayout) view.findViewById(R.id.rlBg);
        TextView tvTtiel = (TextView) view.findViewById(R.id.tvTtiel);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        tvTtiel.setText("确定要解绑信用卡吗?");
        tvCancel.setText("取消");
        tvOk.setText("确定");

        /**
         *  %%%%%%%%%%%%%%%%%%%%%%%%%%%%% 弹框点击事件 %%%%%%%%%%%%%%%%%%%%%%%%%%%%%
         */
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
                //解绑信用卡
                deleteCard(cardId);
            }
        });

        // A focusable popup takes the touch and back events; recyclerView only supplies the window
        // for showing it at the top with zero offset.
        deletePopup.setFocusable(true);
        deletePopup.setContentView(view);
        deletePopup.showAtLocation(recyclerView, Gravity.TOP, 0, 0);
    }

    private void deleteCard(String cardId) {
        // Without logged-in user data, the unbind request is not sent and no progress dialog is
        // shown.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("id", cardId);
        XUtil.Get("http://sys.payapp.example/index.php/Api/Account/del_credit.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("解绑收款信用卡返回:", result);
                // Unlike requestList, this parse is not inside a try.
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean == null) {
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    showToast("解绑成功！");
                    // On success, the list is cleared at once so the unbound card disappears, and
                    // a refresh then reloads page 1.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    requestList(false,true,false);
                } else {
                    // On a non-success status, the server's message is shown in a popup and the
                    // list is left as it is.
                    notifyPopup(bean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                notifyPopup("解绑信用卡失败！", false, false);
            }
        });
    }
}
