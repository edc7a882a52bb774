/*
 * Shows a paged list of records for one card and type, fetched over HTTP and drawn in a
 * RecyclerView, with an ErrorHintView covering the loading, empty and failure states. newInstance
 * puts the card id and type into the arguments, and onAttach reads them back. onCreateView binds
 * the views and initView makes the first request; each resume after the first one refreshes from
 * page one. requestList sends the current page and, on reply, fills or replaces the shared list
 * and moves pageCount on. Every change of visible state goes through sleepTimeShow, which posts a
 * message to sleepTimeHandler, which in turn calls showLoading to switch the views.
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
 * Description： 落地已执行
 */

public class XinYongKaLuoDiPlanFragmentOk extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, and that sets
     * recyclerView and ehv back to null.
     */
    private Unbinder unbinder;
    private XinYongKaInfoPlanAdapter adapter;
    /**
     * Next page number to request. First and refresh requests reset it to 1, and it rises by one
     * only after a reply with at least one item, so page 1 returning 10 rows leaves it at 2.
     */
    private int pageCount;
    /**
     * The same instance is handed to the adapter, so edits here show after a notify call; it stays
     * null until initBRVAH runs.
     */
    private ArrayList<XinYongKaInfoPlanBean.ListBean> list;
    /**
     * Sent as the cardid and type query values; if either is null, requestList shows the no-data
     * view instead of calling the server.
     */
    private String cardId;
    private String pipeType;
    /**
     * True from view creation until the first onPause, so the onResume that follows creation does
     * not repeat the request initView already made.
     */
    private boolean isFirstShow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The keys are absent when newInstance got null, and getString then yields null here.
        cardId = getArguments().getString("id");
        pipeType=getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isFirstShow = true;
        // Inflated without a parent; the container passed in is not used.
        View view = inflater.inflate(R.layout.simple_list_xinyongka_info, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no logged-in user, the held rows are cleared and the no-data view appears after the
        // SHOW_LOADING_TIME delay.
        if (MyApp.userData == null) {
            // list and adapter are both created in initBRVAH, so adapter is set whenever list is.
            if (list != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            sleepTimeShow(false, ConstantValues.VIEW_NODATA);
        } else {
            if (!isFirstShow) {
                // A refresh: pageCount goes back to 1 and the reply replaces the rows.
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

    public static XinYongKaLuoDiPlanFragmentOk newInstance(String id,String type) {
        XinYongKaLuoDiPlanFragmentOk fragment = new XinYongKaLuoDiPlanFragmentOk();
        Bundle bundle = new Bundle();
        // Null values are left out of the bundle rather than stored.
        if (id != null) {
            bundle.putString("id", id);
        }
        if (type != null) {
            bundle.putString("type",type);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {

        initBRVAH();
        // First request: resets pageCount and shows the loading view at once.
        requestList(true, false, false);
    }



    private void initBRVAH() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        list = new ArrayList<>();
        adapter = new XinYongKaInfoPlanAdapter(R.layout.item_xinyongkainfo_plan, list, activity);
        // Items fade in only the first time each is shown, and the first item is not animated.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Marks the list as having no more pages, with the end footer hidden; the refresh branch
        // of requestList turns load more back on.
        adapter.loadMoreEnd(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.llTitle:
                        // Flips the tapped item's open flag and redraws every row; the outer
                        // adapter field is named because the parameter of the same name shadows
                        // it.
                        if (list.get(position).isOpen()) {
                            list.get(position).setOpen(false);
                        } else {
                            list.get(position).setOpen(true);
                        }
                        XinYongKaLuoDiPlanFragmentOk.this.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });



        recyclerView.setAdapter(adapter);
    }

    /**
     * 请求落地已执行计划列表
     */
    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {
        // This check comes before any page bookkeeping, so a missing user, card or type leaves
        // pageCount unchanged.
        if (MyApp.userData==null || cardId == null || pipeType==null) {
            sleepTimeShow(true, ConstantValues.VIEW_NODATA);
            return;
        }
        // First and refresh requests both restart at page 1; only the first also shows the loading
        // view, which sleepTimeShow sends without delay.
        if (isRefresh) {
            pageCount = 1;
        }
        if (isFirst) {
            pageCount = 1;
            sleepTimeShow(false, ConstantValues.VIEW_LOADING);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("cardid", cardId);
        map.put("type", pipeType);
        // Sends pageCount as it stands; it is raised only after a non-empty reply in onSuccess.
        map.put("page", String.valueOf(pageCount));
        XUtil.Get("http://sys.example/index.php/Api/DyRepay/done_luodi.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求落地已执行计划列表返回:", result);
                try {
                    XinYongKaInfoPlanBean data = JSONObject.parseObject(result, XinYongKaInfoPlanBean.class);
                    // A null body or null list gets the same no-data handling as a non-success
                    // status.
                    if (data != null&&data.getList()!=null) {
                        if (ConstantValues.REQUEST_SUCCESS.equals(data.getStatus())) {
                            if (isFirst) {
                                sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                            }
                            // For a load-more reply, an empty page ends paging and adds nothing,
                            // and pageCount is not raised.
                            if (isLoading) {
                                if(data.getList()==null||data.getList().isEmpty()){
                                    adapter.loadMoreEnd(false);
                                    return;
                                }else {
                                    adapter.loadMoreComplete();
                                }
                            }
                            List<XinYongKaInfoPlanBean.ListBean> newList = new ArrayList<>();
                            for(XinYongKaInfoPlanBean.ListBean bean:data.getList()){
                                // Each item is tagged with this fragment's type before it reaches
                                // the adapter.
                                bean.setPipeType(pipeType);
                                newList.add(bean);
                            }
                            if (isRefresh) {
                                // Refresh replaces the rows in place, hands the same list back to
                                // the adapter, and jumps to the top if anything came back.
                                list.clear();
                                sleepTimeShow(true, ConstantValues.VIEW_CONTENT);
                                adapter.setEnableLoadMore(true);
                                list.addAll(newList);
                                adapter.setNewData(list);
                                if (list.size() > 0) {
                                    recyclerView.scrollToPosition(0);
                                }
                            } else {
                                list.addAll(newList);
                            }
                            // Only a non-empty page moves on, so after an empty reply the same
                            // page is requested again.
                            if (!newList.isEmpty())
                                pageCount++;
                            adapter.notifyDataSetChanged();

                            // Runs after every successful reply, over all rows.
                            adapter.expandAll();
                        } else {
                            // Non-success status: a first load shows no-data after the delay, a
                            // refresh also posts the refresh-ending message, and load more ends
                            // paging. Rows already held are not cleared.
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
                    showLog("请求落地已执行计划列表返回:", "抛异常" + e.toString());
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
                showLog("请求邀请记录列表返回:", "失败" + ex.toString());
                // A first load shows the failure view with a retry. A refresh posts only the
                // refresh-ending message (state 0) and keeps the current view. Load more marks the
                // footer as failed.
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
     * VIEW_LOADING is sent at once and any other state after SHOW_LOADING_TIME, whatever
     * isNeedSleep is; isNeedSleep only adds a delayed REFRESH_ENDING message, and with state 0
     * nothing else is sent.
     */
    private void sleepTimeShow(boolean isNeedSleep, final int state) {
        if (isNeedSleep) {
            // A Handler made this way uses the looper of the calling thread.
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
     * Built with the fragment on the thread that constructs it. REFRESH_ENDING is received and
     * ignored, and any other what is passed to showLoading as a view state.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ConstantValues.REFRESH_ENDING:
                    break;
                default:
                    showLoading(msg.what);
                    break;
            }
        }
    };
    private void showLoading(int state) {
        // Delayed messages can arrive after onDestroyView has nulled the bound views; the call
        // then does nothing.
        if (recyclerView == null || ehv == null) {
            return;
        }
        // Both views are hidden first and each case restores what it needs; a state with no case
        // leaves both hidden.
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (state) {
            case ConstantValues.VIEW_CONTENT:
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case ConstantValues.VIEW_WIFIFAILUER:
                ehv.hideLoading();
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        // Retry shows loading directly and repeats the first request from page 1.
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
                // The no-data view gets an empty listener, so tapping it does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                    }
                });
                break;
        }
    }
}
