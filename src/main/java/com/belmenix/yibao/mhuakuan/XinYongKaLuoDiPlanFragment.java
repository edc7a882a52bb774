/*
 * Shows a paged list of repayment-plan entries for one card and channel, fetched from a remote GET
 * endpoint into a RecyclerView, with an ErrorHintView overlay for the loading, empty and failure
 * states. newInstance stores the card id and channel type in the arguments, onAttach reads them
 * back, and onCreateView binds the views and requests page 1. requestList builds the query from
 * the logged-in user, card id, channel and pageCount. Its callback tags each entry with the
 * channel, fills the list the adapter also displays, and advances pageCount. Screen states go
 * through sleepTimeShow, which hands codes to showLoading through a Handler and delays all states
 * but loading.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 信用卡落地还款计划Fragment
 */
public class XinYongKaLuoDiPlanFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;

    private XinYongKaInfoPlanAdapter adapter;
    /**
     * The same ArrayList instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    private ArrayList<XinYongKaInfoPlanBean.ListBean> list;

    /**
     * Set true in onCreateView and false in the first onPause, so onResume skips a refresh right
     * after the initial request.
     */
    private boolean isFirstShow;
    /**
     * Next page to request: reset to 1 on a first load or refresh, and incremented only after a
     * page that brought entries.
     */
    private int pageCount;
    private Unbinder unbinder;
    /**
     * Both read from the arguments; if either is null, requestList shows the no-data state instead
     * of calling the server.
     */
    private String cardId;
    private String pipeType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        // Keys match those written by newInstance; a key it left out reads back as null.
        cardId = arguments.getString("id");
        pipeType = arguments.getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isFirstShow = true;
        View view = inflater.inflate(R.layout.simple_list_xinyongka_info, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no logged-in user, entries already shown are dropped and the no-data state is shown
        // after the usual delay.
        if (MyApp.userData == null) {
            if (list != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            sleepTimeShow(false, ConstantValues.VIEW_NODATA);
        } else {
            // Only resumes that follow a pause refresh from page 1, since onCreateView already
            // made the first request.
            if (!isFirstShow) {
                requestList(false, true, false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirstShow = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public static XinYongKaLuoDiPlanFragment newInstance(String id, String type) {
        XinYongKaLuoDiPlanFragment fragment = new XinYongKaLuoDiPlanFragment();
        Bundle bundle = new Bundle();
        // A null argument is left out of the bundle rather than stored, so onAttach reads null for
        // it.
        if (id != null) {
            bundle.putString("id", id);
        }
        if (type != null) {
            bundle.putString("type", type);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        initBRVAH();
        // Initial load: shows the loading state at once and requests page 1.
        requestList(true, false, false);
    }

    //<editor-fold desc="adapter&recyclerView&holder">
    private void initBRVAH() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        list = new ArrayList<>();
        adapter = new XinYongKaInfoPlanAdapter(R.layout.item_xinyongkainfo_plan, list, activity);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Items fade in only the first time they appear, and the first item is excluded from the
        // animation.
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);

        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Passing true hides the load-more footer from the start.
        adapter.loadMoreEnd(true);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.llTitle:
                        // Tapping an entry's title flips its open flag, then the whole list is
                        // redrawn so the adapter can show or hide that entry's details.
                        if (list.get(position).isOpen()) {
                            list.get(position).setOpen(false);
                        } else {
                            list.get(position).setOpen(true);
                        }
                        XinYongKaLuoDiPlanFragment.this.adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    //</editor-fold>

    //<editor-fold desc="请求数据">
    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {
        // Without a user, card id or channel no request is made; the no-data state is posted after
        // the delay.
        if (MyApp.userData == null || cardId == null || pipeType == null) {
            sleepTimeShow(true, ConstantValues.VIEW_NODATA);
            return;
        }
        if (isRefresh) {
            pageCount = 1;
        }
        // A first load also resets to page 1, but unlike a refresh it shows the loading spinner
        // immediately.
        if (isFirst) {
            pageCount = 1;
            sleepTimeShow(false, ConstantValues.VIEW_LOADING);
        }

        //userid 用户ID，cardid 信用卡任务ID，type 通道名称，page 页数
        Map<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("userid", MyApp.userData.getId());
        paramsMap.put("cardid", cardId);
        paramsMap.put("type", pipeType);
        paramsMap.put("page", String.valueOf(pageCount));

        XUtil.Get("http://api.example/index.php/Api/DyRepay/plan_luodi.html", paramsMap, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求落地还款计划列表返回:", result);
                try {
                    XinYongKaInfoPlanBean infoResult = JSONObject.parseObject(result, XinYongKaInfoPlanBean.class);
                    //请求失败
                    if (infoResult == null || infoResult.getList() == null) {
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
                    // 请求完成
                    if (ConstantValues.REQUEST_SUCCESS.equals(infoResult.getStatus())) {
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                        }

                        if (isLoading) {
                            // During load-more, an empty page ends paging and returns before
                            // anything is appended or pageCount changes.
                            if (infoResult.getList() == null || infoResult.getList().isEmpty()) {
                                adapter.loadMoreEnd(false);
                                return;
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }

                        // Each entry is tagged with this fragment's channel before it enters the
                        // shared list.
                        List<XinYongKaInfoPlanBean.ListBean> listTemp = new ArrayList<>();
                        Iterator<XinYongKaInfoPlanBean.ListBean> iterator = infoResult.getList().iterator();
                        while (iterator.hasNext()) {
                            XinYongKaInfoPlanBean.ListBean next = iterator.next();
                            next.setPipeType(pipeType);
                            listTemp.add(next);
                        }

                        // A refresh replaces the contents instead of appending, re-enables
                        // load-more and scrolls back to the top when entries arrived.
                        if (isRefresh) {
                            list.clear();
                            sleepTimeShow(true, ConstantValues.VIEW_CONTENT);
                            XinYongKaLuoDiPlanFragment.this.adapter.setEnableLoadMore(true);
                            list.addAll(listTemp);
                            XinYongKaLuoDiPlanFragment.this.adapter.setNewData(list);
                            if (list.size() > 0) {
                                recyclerView.scrollToPosition(0);
                            }
                        } else {
                            list.addAll(listTemp);
                        }
                        // Example: pages 1 and 2 return entries, taking pageCount from 1 to 3; an
                        // empty page 3 leaves it at 3, so the next load asks for page 3 again.
                        if (!listTemp.isEmpty()) {
                            pageCount++;
                        }
                        XinYongKaLuoDiPlanFragment.this.adapter.notifyDataSetChanged();
                        // Expands every group after the data change so the new entries are shown
                        // opened.
                        XinYongKaLuoDiPlanFragment.this.adapter.expandAll();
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
                    // Any exception while parsing or applying the result gets the same per-flag
                    // failure handling as a bad response.
                    showLog("请求还款计划列表返回:", "抛异常" + e.toString());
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

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求还款计划列表返回:", "失败" + ex.toString());
                // On a network error a first load shows the load-failure view with a retry, a
                // refresh passes code 0 so the current view stays, and load-more marks the footer
                // as failed.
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

    //</editor-fold>

    //<editor-fold desc="showLoading">
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgCode = msg.what;
            if (msgCode != ConstantValues.REFRESH_ENDING) {
                showLoading(msgCode);
            }
        }
    };

    /**
     * Routes a state code to showLoading through sleepTimeHandler, immediately for VIEW_LOADING
     * and after SHOW_LOADING_TIME for every other code.
     */
    private void sleepTimeShow(boolean isNeedSleep, final int code) {
        if (isNeedSleep) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // handleMessage drops this code, so this post changes no view; apart from the
                    // early return for code 0, a true isNeedSleep is handled the same as false.
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
            // Code 0, passed by the refresh error path, stops here so no state view is shown.
            if (code == 0) {
                return;
            }
        }
        if (code == ConstantValues.VIEW_LOADING) {
            sleepTimeHandler.sendEmptyMessage(code);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(code);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
        }
    }

    private void showLoading(int type) {
        // Delayed messages can arrive after onDestroyView has unbound the views, so nothing is
        // done once they are gone.
        if (recyclerView == null || ehv == null) {
            return;
        }
        // Both views are hidden first so that exactly one is made visible by the chosen case, or
        // neither for an unknown code.
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);

        switch (type) {
            case ConstantValues.VIEW_CONTENT: //1请求完成
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case ConstantValues.VIEW_WIFIFAILUER: //2网络异常
                ehv.hideLoading();
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        // Retry shows the spinner directly, then reruns the first-load request
                        // from page 1.
                        showLoading(ConstantValues.VIEW_LOADING);
                        requestList(true, false, false);
                    }
                });
                break;
            case ConstantValues.VIEW_LOADFAILURE: //3加载失败
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(ConstantValues.VIEW_LOADING);
                        requestList(true, false, false);
                    }
                });
                break;
            case ConstantValues.VIEW_LOADING: //4正在请求中
                ehv.loadingData();
                break;
            case ConstantValues.VIEW_NODATA: //5没有数据
                ehv.hideLoading();
                // The no-data view offers no retry; its listener does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;
            default:
                break;
        }
    }

    //</editor-fold>

}
