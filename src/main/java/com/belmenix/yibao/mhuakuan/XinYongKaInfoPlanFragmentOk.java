/*
 * Shows one card's plan rows in a RecyclerView, with ErrorHintView standing in for the loading,
 * empty and failure states. newInstance puts the card id and pipe type in the arguments. initView
 * builds the adapter and makes the first request, and onResume repeats it as a refresh after the
 * first showing. requestList calls one of two endpoints, picked by pipe type, parses the JSON into
 * XinYongKaInfoPlanBean, and then replaces or extends the shared list. Screen states go through
 * sleepTimeShow, which posts them to sleepTimeHandler, and showLoading then decides which view is
 * visible.
 */
package com.belmenix.yibao.mhuakuan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseFragment;
import com.belmenix.yibao.mhuakuan.adapter.XinYongKaInfoPlanAdapter;
import com.belmenix.yibao.mhuakuan.bean.XinYongKaInfoPlanBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.CustomLoadMoreView;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.MyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 信用卡详情 还款计划
 */

public class XinYongKaInfoPlanFragmentOk extends BaseFragment {
    //列表信息
    private ArrayList<XinYongKaInfoPlanBean.ListBean> list;
    //适配器
    private XinYongKaInfoPlanAdapter adapter;
    //请求的页数
    private int pageCount;

    /**
     * Set in onCreateView and released in onDestroyView. After release, recyclerView and ehv are
     * null, which is why showLoading checks them first.
     */
    private Unbinder unbinder;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;

    /**
     * Has no Looper argument, so it runs on the looper of the thread that builds the fragment.
     * REFRESH_ENDING messages only mark the end of a delay and change nothing on screen; every
     * other message code is passed to showLoading as a screen state.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what != ConstantValues.REFRESH_ENDING) {
                showLoading(msg.what);
            }
        }
    };

    //第一次是否显示
    private boolean isFirstShow;

    //卡id
    private String cardId;
    //通道类型
    private String pipeType;

    public XinYongKaInfoPlanFragmentOk() {
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // newInstance leaves out null values, so cardId and pipeType may be null here. requestList
        // skips the request when either is null, and initBRVAH then picks the plain row layout.
        cardId = getArguments().getString("id");

        pipeType = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // isFirstShow stays true until the first onPause, so the onResume that follows creation
        // does not repeat the request initView already made.
        isFirstShow = true;
        // Inflated with a null parent, so the root's layout params from XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.simple_list_xinyongka_info, null);

        unbinder = ButterKnife.bind(this, view);

        // Must run after bind, because initBRVAH uses recyclerView straight away.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no logged-in user the rows are dropped and the empty state is shown. list and
        // adapter are created together in initBRVAH, so a non-null list means the adapter also
        // exists.
        if (MyApp.userData == null) {
            if (list != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            //无数据
            sleepTimeShow(false, ConstantValues.VIEW_NODATA);

        } else {
            // Each later return to the fragment reloads from page 1 as a refresh, keeping the rows
            // already shown until the new ones arrive.
            if (!isFirstShow) {
                requestList(false, true, false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, every onResume triggers a refresh.
        isFirstShow = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerView and ehv. Delayed messages from sleepTimeShow can still arrive after
        // this, and showLoading ignores them.
        unbinder.unbind();
    }

    /**
     * A null id or type is not stored at all, so getString returns null for it later.
     */
    public static XinYongKaInfoPlanFragmentOk newInstance(String id, String type) {

        XinYongKaInfoPlanFragmentOk fragment = new XinYongKaInfoPlanFragmentOk();
        Bundle args = new Bundle();
        if (id != null) {
            args.putString("id", id);
        }
        if (type != null) {
            args.putString("type", type);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // The adapter and list have to exist before the request, because the response callback
        // writes into both.
        initBRVAH();
        requestList(true, false, false);
    }

    private void initBRVAH() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        list = new ArrayList<>();
        // A pipe type containing PIPE_YSB selects the second row layout. Any other value, or null,
        // uses the default row.
        if (pipeType != null && pipeType.contains(ConstantValues.PIPE_YSB)) {
            adapter = new XinYongKaInfoPlanAdapter(R.layout.item_xinyongkainfo_planysb, list, activity);
        } else {
            adapter = new XinYongKaInfoPlanAdapter(R.layout.item_xinyongkainfo_plan, list, activity);
        }

        // Rows fade in only the first time they appear, and the first row is not animated.
        // loadMoreEnd(true) hides the load-more footer until a refresh turns loading more back on.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.loadMoreEnd(true);



        // Tapping a row's llTitle flips its open flag and redraws the whole list, so the row can
        // show or hide its detail.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                int viewId = view.getId();
                if (viewId == R.id.llTitle) {
                    if (list.get(position).isOpen()) {
                        list.get(position).setOpen(false);
                    } else {
                        list.get(position).setOpen(true);
                    }
                    XinYongKaInfoPlanFragmentOk.this.adapter.notifyDataSetChanged();
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * 请求数据
     *
     * @param isFirst     第一次加载
     * @param isRefresh   刷新
     * @param isLoading   上拉加载
     */
    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {


        // Without a user, card id and pipe type, nothing is sent and the empty state is posted
        // after the delay.
        if (MyApp.userData != null && cardId != null && pipeType != null) {


            String url;
            // A refresh or a first load always starts again at page 1. A load-more call keeps the
            // current page.
            if (isRefresh) {
                pageCount = 1;
            }
            if (isFirst) {
                pageCount = 1;
                sleepTimeShow(false, ConstantValues.VIEW_LOADING);
            }
            Map<String, String> map = new ArrayMap<>();
            // The PIPE_YSB endpoint takes the card id as both card tokens and a fixed type of "2",
            // with no page number. The other endpoint sends the pipe type and pageCount.
            if (pipeType.contains(ConstantValues.PIPE_YSB)) {
                url = "https://sys.app.example/index.php/Api/Ysb/ysbPayList.html";
                map.put("userid", MyApp.userData.getId());
                map.put("deductcardtoken", cardId);
                map.put("repaycardtoken", cardId);
                map.put("type", "2");
            } else {
                url = "https://sys.app.example/index.php/Api/Repayment/done.html";
                map.put("userid", MyApp.userData.getId());
                map.put("cardid", cardId);
                map.put("type", pipeType);
                map.put("page", String.valueOf(pageCount));
            }

            XUtil.Get(url, map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    showLog("请求邀请记录列表返回:", result);
                    try {

                        // Each failure path — a null bean, a null list, a status other than
                        // REQUEST_SUCCESS, or an exception — falls through to the same handling:
                        // the empty state for first load and refresh, and a load-more end.
                        XinYongKaInfoPlanBean bean
                                = JSONObject.parseObject(result, XinYongKaInfoPlanBean.class);
                        if (bean != null) {
                            if (bean.getList() != null) {
                                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                                    if (isFirst) {
                                        sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                                    }
                                    // On load more, an empty page ends paging and returns before
                                    // any row is added.
                                    if (isLoading) {
                                        if (bean.getList() == null || bean.getList().isEmpty()) {
                                            adapter.loadMoreEnd(false);
                                            return;
                                        } else {
                                            adapter.loadMoreComplete();
                                        }
                                    }

                                    //添加的数据
                                    List<XinYongKaInfoPlanBean.ListBean> newDatas = new ArrayList<>();
                                    // Each parsed row is tagged with the fragment's pipe type
                                    // before it is added.
                                    for (XinYongKaInfoPlanBean.ListBean listbean : bean.getList()) {
                                        listbean.setPipeType(pipeType);
                                        newDatas.add(listbean);
                                    }
                                    // A refresh replaces all rows, turns loading more back on, and
                                    // scrolls to the top when rows came back. For example, 3 old
                                    // rows plus a response of 5 leaves 5 rows, not 8.
                                    if (isRefresh) {
                                        list.clear();
                                        sleepTimeShow(true, ConstantValues.VIEW_CONTENT);
                                        adapter.setEnableLoadMore(true);
                                        list.addAll(newDatas);
                                        adapter.setNewData(list);
                                        if (list.size() > 0) {
                                            recyclerView.scrollToPosition(0);
                                        }
                                    } else {
                                        // First loads and loads more are appended to the current
                                        // rows.
                                        list.addAll(newDatas);
                                    }
                                    // The page advances only when rows arrived. For example, page
                                    // 1 with 10 rows moves pageCount to 2, while an empty page
                                    // leaves it unchanged.
                                    if (!newDatas.isEmpty()) {
                                        pageCount++;
                                    }
                                    adapter.notifyDataSetChanged();
                                    //展开所符合条件的节点
                                    adapter.expandAll();
                                } else {
                                    // A parsed response whose status is not a success is handled
                                    // as no data.
                                    if (isFirst) {
                                        sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                                    }
                                    if (isRefresh) {
                                        //无数据
                                        sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoading) {//加载失败
                                        adapter.loadMoreEnd(false);
                                    }
                                }
                            } else {
                                //请求失败
                                if (isFirst) {
                                    sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                                }
                                if (isRefresh) {
                                    //无数据
                                    sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                                    adapter.notifyDataSetChanged();
                                }
                                if (isLoading) {//加载失败
                                    adapter.loadMoreEnd(false);
                                }
                            }
                        } else {
                            //请求失败
                            if (isFirst) {
                                sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                            }
                            if (isRefresh) {
                                //无数据
                                sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoading) {//加载失败
                                adapter.loadMoreEnd(false);
                            }

                        }
                    } catch (Exception e) {
                        // A parse or cast failure anywhere in the handling above ends here, with
                        // the same outcome as an empty response.
                        showLog("请求邀请记录列表返回:", "抛异常" + e.toString());
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                        }
                        if (isRefresh) {
                            //无数据
                            sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                            adapter.notifyDataSetChanged();
                        }
                        if (isLoading) {//加载失败
                            adapter.loadMoreEnd(false);
                        }
                    }
                }

                // Transport errors show the load-failure view, with a retry, only on first load. A
                // refresh gets state 0, which just posts the end-of-delay tick and keeps the rows
                // on screen. Load more marks the footer as failed.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    showLog("请求邀请记录列表返回:", "失败"+ex.toString());
                    if (isFirst) {
                        sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                    }
                    if (isRefresh) {
                        sleepTimeShow(true, 0);
                    }
                    if (isLoading) {//加载失败

                        adapter.loadMoreFail();
                    }

                }
            });
        } else {
            sleepTimeShow(true, ConstantValues.VIEW_NODATA);
        }
    }

    /**
     * 显示数据
     *
     * @param state 1有数据 2网络异常 3加载失败 4加载中 5无数据
     */
    private void sleepTimeShow(boolean isNeedSleep, final int state) {
        // When isNeedSleep is set, a REFRESH_ENDING tick is posted after SHOW_LOADING_TIME. A
        // state of 0 means only that tick is wanted.
        if (isNeedSleep) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
            if (state == 0) {
                return;
            }
        }
        // The loading state is shown at once. Every other state waits SHOW_LOADING_TIME. Both use
        // a Handler bound to the calling thread's looper.
        if (state == ConstantValues.VIEW_LOADING) {
            sleepTimeHandler.sendEmptyMessage(state);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(state);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
        }

    }

    /**
     * 加载状态
     *
     * @param state 1有数据 2网络异常 3加载失败 4加载中 5无数据
     */
    private void showLoading(int state) {
        // Delayed messages can arrive after onDestroyView has cleared the bound views.
        if (recyclerView == null || ehv == null) {
            return;
        }
        // Both views are hidden first and exactly one is shown again. A state code matching no
        // case leaves both hidden.
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (state) {
            case ConstantValues.VIEW_CONTENT:
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case ConstantValues.VIEW_WIFIFAILUER:
                ehv.hideLoading();
                // The network-error and load-failure retries both show the loading view at once
                // and then run a full first load from page 1.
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
                // The empty state has a listener, but tapping it does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;
        }
    }

}
