/*
 * Shows a paged list of invite records for the logged-in user, filtered by phone number and a date
 * range chosen in MeInviteSearchActivity. All loading goes through requestList, where one of three
 * flags picks first load, pull-to-refresh or load-more, and each mode handles the shared list,
 * page counter and adapter in its own way. sleepTimeShow posts screen states (loading, content, no
 * data, failure) and the end of the refresh spinner through sleepTimeHandler, so most view changes
 * appear after a fixed delay. The filter fields change only in onActivityResult and are sent with
 * every later request.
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
import android.view.LayoutInflater;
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
import com.belmenix.yibao.mme.adapter.InviteListAdapter;
import com.belmenix.yibao.mme.bean.MeInviteListBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.CustomLoadMoreView;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.MyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * 推广记录 界面
 */
public class MeInviteListActivity extends BaseSwipeActivity {

    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;

    /**
     * Backing list handed to the adapter when it is built; first loads and load-more append to it,
     * while a refresh clears and refills this same object.
     */
    private ArrayList<MeInviteListBean.ListBean> list;
    private InviteListAdapter adapter;

    /**
     * Next page to request: first load and refresh reset it to 1, and it rises by one after each
     * successful page that held at least one row.
     */
    private int pageCount;  /**当前请求的页码*/

    /**
     * Filter values sent with every request; they start empty and change only when the search
     * screen returns all three together.
     */
    private String phone = "";
    private String start_time = "";
    private String end_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ButterKnife.bind(this);
        initTitle("推广记录");
        initView();
    }

    /**
     * Reloads page 1 as a refresh whenever isFirstShow is false; initView loads the first showing.
     * Because onActivityResult runs before onResume, filters returned from the search screen are
     * used by this reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstShow) {
            requestList(false, true, false);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        ivRight.setImageResource(R.mipmap.sxuan);
        ivRight.setVisibility(View.VISIBLE);
        LayoutInflater.from(this).inflate(R.layout.item_me_invitelist_title, frameLayout);
        initRefreshView();
        initRecyclerView();
        // The adapter must exist before the first request, because its callbacks update it.
        initBRVAH();
        // A first load shows the full-screen loading view at once.
        requestList(true, false, false);
    }

    @OnClick(R.id.ivRight)
    public void onViewClicked() {
        // onActivityResult acts only on request code 1 together with result code 1, the code
        // MeInviteSearchActivity sets when it finishes.
        jumpToPage(MeInviteSearchActivity.class, true, 1);
    }

    //初始化列表适配器
    private void initBRVAH() {
        list = new ArrayList<>();
        adapter = new InviteListAdapter(R.layout.item_me_invitelist, list, this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Only a successful refresh turns load-more back on, through setEnableLoadMore(true).
        adapter.loadMoreEnd(true); //隐藏加载更多
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is switched off while a further page loads; the load-more path
                // never turns it back on, so it returns only when the list reaches the top.
                waveSwipeRefreshLayout.setEnabled(false);
                requestList(false, false, true);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetches one page and applies it. At every call site exactly one flag is true: isFirst resets
     * to page 1 and shows the loading view, isRefresh resets to page 1 and later replaces the
     * list, and isLoading asks for the next page. With no logged-in user it returns without
     * changing any view.
     */
    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {
        if (MyApp.userData == null){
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
        map.put("userid", MyApp.userData.getId());
        map.put("phone", phone);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        // The page is sent as text; pageCount 2 becomes "2".
        map.put("page", pageCount + "");
        XUtil.Get("http://sys.example/index.php/Api/Spread/myfriend.html", map, new MyCallBack<String>() {
            @Override public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求邀请记录列表返回:", result);
                try {
                    MeInviteListBean bean = JSONObject.parseObject(result, MeInviteListBean.class);
                    // A body that parses to null or has no list counts as no data for the current
                    // mode, and load-more then ends, hiding the footer.
                    if (bean == null || bean.getList() == null) {
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                        }
                        if (isRefresh) {
                            sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                            adapter.notifyDataSetChanged();
                        }
                        if (isLoading) {
                            adapter.loadMoreEnd(false);
                        }
                        return;
                    }

                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        String all_page = bean.getAll_page();
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                        }
                        if (isLoading) {
                            // all_page arrives as a string, and a value parseDouble rejects, null
                            // included, throws into the catch below. Example: with all_page "3"
                            // and pages 1 to 3 loaded, pageCount is 4 when page 4 comes back, so 4
                            // > 3 ends load-more and the rows of this response are not appended.
                            if (pageCount > Double.parseDouble(all_page)) {
                                adapter.loadMoreEnd(false);//完成加载更多，隐藏footerview
                                return;
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        List<MeInviteListBean.ListBean> tempList = new ArrayList<MeInviteListBean.ListBean>();
                        for (MeInviteListBean.ListBean friend : bean.getList()) {
                            tempList.add(friend);
                        }
                        // A refresh clears and refills the same list, ends the spinner after the
                        // delay, turns load-more on and jumps to the top; first loads and
                        // load-more only append.
                        if (isRefresh) {
                            list.clear();
                            sleepTimeShow(true, ConstantValues.VIEW_CONTENT);
                            adapter.setEnableLoadMore(true);//开启加载更多
                            list.addAll(tempList);
                            adapter.setNewData(list);
                            if (list.size() > 0) {
                                recyclerView.scrollToPosition(0);
                            }
                        } else {
                            list.addAll(tempList);
                        }
                        // An empty page leaves pageCount unchanged, so the next load-more asks for
                        // that same page again.
                        if (!tempList.isEmpty()) {
                            pageCount++;
                        }
                        adapter.notifyDataSetChanged();
                        adapter.expandAll();
                    } else {
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                        }
                        if (isRefresh) {
                            sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                            adapter.notifyDataSetChanged();
                        }
                        if (isLoading) {
                            adapter.loadMoreEnd(false);
                        }
                    }
                } catch (Exception e) {
                    showLog("请求邀请记录列表返回:", "抛异常" + e.toString());
                    if (isFirst) {
                        sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                    }
                    if (isRefresh) {
                        sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                        adapter.notifyDataSetChanged();
                    }
                    if (isLoading) {
                        adapter.loadMoreEnd(false);
                    }
                }
            }

            // On a network failure a first load shows the failure view with a retry action. A
            // refresh only stops the spinner (state 0) and keeps the current rows, and load-more
            // shows the adapter's failed footer.
            @Override public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求邀请记录列表返回:", "失败" + ex.toString());
                if (isFirst) {
                    sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                }
                if (isRefresh) {
                    sleepTimeShow(true, 0);
                }
                if (isLoading) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 每个请求的最后调用这个方法显示界面
     *
     * @param delay 是否延迟刷新
     * @param state 刷新类型 状态码 1是成功  2是无网络  3是加载错误  4是加载中  5是无数据
     */
    private void sleepTimeShow(boolean delay, final int state) {
        // With delay set, the spinner stops and pull-to-refresh is turned back on after
        // SHOW_LOADING_TIME; state 0 asks for only that.
        if (delay) {
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
            if (state == 0) {
                return;
            }
        }
        // The loading view is shown at once. Every other state is posted after SHOW_LOADING_TIME,
        // even when delay is false, so content and error views appear after that pause.
        if (state == ConstantValues.VIEW_LOADING) {
            sleepTimeHandler.sendEmptyMessage(state);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    sleepTimeHandler.sendEmptyMessage(state);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
        }
    }

    /**
     * Created with the activity, so its messages are handled on the UI thread. REFRESH_ENDING is
     * checked before any view state; waveSwipeRefreshLayout is null once the bindings are cleared,
     * and the check drops late messages then.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            int state = msg.what;
            if (state == ConstantValues.REFRESH_ENDING) {
                if (waveSwipeRefreshLayout == null) {
                    return;
                }
                waveSwipeRefreshLayout.setRefreshing(false);
                waveSwipeRefreshLayout.setEnabled(true);
            } else {
                showLoading(state);
            }
        }
    };

    private void showLoading(int state) {
        // Both views are null once the bindings are cleared, so a delayed state that arrives after
        // that is ignored.
        if (recyclerView == null || ehv == null) return;

        // Both views are hidden first, and only the VIEW_CONTENT case makes the list visible
        // again; a state with no case leaves both hidden.
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);

        switch (state) {
            case ConstantValues.VIEW_CONTENT:
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case ConstantValues.VIEW_WIFIFAILUER:
                ehv.hideLoading();
                // The retry actions of both error views rerun the first load from page 1.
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
            case ConstantValues.VIEW_LOADING:
                ehv.loadingData();
                break;
            case ConstantValues.VIEW_NODATA:
                ehv.hideLoading();
                // The no-data view gets an empty action, so tapping it does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                    }
                });
                break;
        }
    }
    //初始化下拉刷新控件
    private void initRefreshView() {
        waveSwipeRefreshLayout.setWaveARGBColor(ConstantValues.REFRESH_A, ConstantValues.REFRESH_R, ConstantValues.REFRESH_G, ConstantValues.REFRESH_B);
        int[] colors = new int[]{R.color.white};
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colors);
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Task().execute();
            }
        });
    }
    /**
     * Its background step returns an empty array and does no work; it exists so that the refresh
     * request starts in onPostExecute, which runs on the UI thread.
     */
    private class Task extends AsyncTask<Void, Void, String[]> {
        //后台不做处理，直接返回空结果
        @Override
        protected String[] doInBackground(Void... params) {
            return new String[]{};
        }
        //该方法在doInBackgound()方法之后执行，用于更新UI界面
        @Override
        protected void onPostExecute(String[] result) {

            waveSwipeRefreshLayout.setEnabled(false);//禁止下拉刷新，重新请求列表
            requestList(false, true, false);
            super.onPostExecute(result);
        }
    }
    //RecyclerView的滑动监听事件，滑动时刷新控件不能下拉
    private void initRecyclerView(){
        // The listener keeps pull-to-refresh on only at the top of the list; scrolling either way
        // or reaching the bottom turns it off.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new AbstractVerticalScrollListener(){

            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                //到达顶部
                waveSwipeRefreshLayout.setEnabled(true);//启用下拉刷新
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                //到达底部
                waveSwipeRefreshLayout.setEnabled(false);//禁止下拉刷新
            }

            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                //向上滚动
                waveSwipeRefreshLayout.setEnabled(false);//禁止下拉刷新
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                //向下滚动
                waveSwipeRefreshLayout.setEnabled(false);//禁止下拉刷新
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the search screen finished with result code 1 for request code 1. Missing
        // data or any missing extra shows a toast and keeps the old filters. No request is made
        // here; the reload comes from onResume.
        if (requestCode == 1 && resultCode == 1) {
            if (null == data) {
                showToast("获取数据失败");
                return;
            }
            String tempPhone = data.getStringExtra("phone");
            String tempStartTime = data.getStringExtra("start_time");
            String tempEndTime = data.getStringExtra("end_time");
            if (null == tempPhone || null == tempStartTime || null == tempEndTime) {
                showToast("获取数据失败");
                return;
            }
            this.phone = tempPhone;
            this.start_time = tempStartTime;
            this.end_time = tempEndTime;
        }
    }
}
