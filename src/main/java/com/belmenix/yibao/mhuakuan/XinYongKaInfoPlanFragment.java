/*
 * Shows one card's repayment-plan entries as a paged list, and picks both the item layout and the
 * request endpoint from the type argument. newInstance puts the card id and type into the
 * arguments, onAttach reads them back, and onCreateView binds the views and starts the first
 * request through initView. The requestList callback appends to or replaces the shared list that
 * the adapter draws. sleepTimeShow and showLoading then switch between the list and the
 * ErrorHintView states after a delay. isFirstShow stops onResume from repeating the first request,
 * so only a resume that follows a pause refreshes.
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
import java.util.Map;

public class XinYongKaInfoPlanFragment extends BaseFragment {
    /**
     * Set to true each time the view is created and cleared in onPause, so the first onResume
     * after onCreateView skips the refresh that initView has already started.
     */
    private boolean isFirstShow;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    private Unbinder unbinder;
    private XinYongKaInfoPlanAdapter adapter;
    /**
     * Backing list given to the adapter; callbacks change it in place and then notify the adapter,
     * so initBRVAH must create it before any response arrives.
     */
    private ArrayList<XinYongKaInfoPlanBean.ListBean> list;
    private String cardId;
    /**
     * Page number sent only with the non-YSB request; reset to 1 on a first load or refresh, and
     * raised by one after each response that brings items.
     */
    private int pageCount;
    private String pipeType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Bundle.getString returns null for a key that newInstance skipped because its input was
        // null, and requestList treats a null id or type as nothing to load.
        cardId = getArguments().getString("id");
        pipeType = getArguments().getString("type");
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
        // With no logged-in user, any items already shown are dropped and the no-data view appears
        // after the SHOW_LOADING_TIME delay; the null check covers a list that initBRVAH has not
        // created yet.
        if (MyApp.userData == null) {
            if (list != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            sleepTimeShow(false, ConstantValues.VIEW_NODATA);

        } else if (!isFirstShow) {
            // A refresh resets to page 1 and replaces the list instead of appending to it.
            requestList(false, true, false);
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
        // ButterKnife sets the bound views back to null here, so delayed state messages that
        // arrive later must be guarded in showLoading.
        unbinder.unbind();
    }

    /**
     * Null arguments are left out of the bundle, and onAttach then reads them as null.
     */
    public static XinYongKaInfoPlanFragment newInstance(String id, String type) {
        XinYongKaInfoPlanFragment fragment = new XinYongKaInfoPlanFragment();
        Bundle bundle = new Bundle();
        if (id != null)
            bundle.putString("id", id);
        if (type != null)
            bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**************************** 逻辑 ********************/

    @Override
    protected void initView(View view) {
        initBRVAH();
        // First load: shows the loading state at once and requests page 1.
        requestList(true, false, false);
    }

    private void initBRVAH() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        list = new ArrayList<>();

        // The pipeType check here and in requestList must stay the same, because it selects both
        // the item layout and the request URL. A null type gets the plain layout; requestList then
        // sends nothing.
        if (pipeType != null && pipeType.contains(ConstantValues.PIPE_YSB)) {
            adapter = new XinYongKaInfoPlanAdapter(R.layout.item_xinyongkainfo_planysb, list, activity);
        } else {
            adapter = new XinYongKaInfoPlanAdapter(R.layout.item_xinyongkainfo_plan, list, activity);
        }
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);//这里是设置第几个position之前的item不执行动画
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.loadMoreEnd(true);//第一页如果不够一页就不显示没有更多数据布局
        // Tapping an entry's llTitle flips that entry's open flag and redraws the whole list, so
        // the adapter renders it with the new flag.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.llTitle:
                        if (list.get(position).isOpen()) {
                            list.get(position).setOpen(false);

                        } else {
                            list.get(position).setOpen(true);
                        }
                        XinYongKaInfoPlanFragment.this.adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void requestList(boolean isFirst, boolean isRefresh, boolean isLoading) {
        // Returns before any network call when the user, card id or type is missing; with delay
        // on, both REFRESH_ENDING and VIEW_NODATA are posted after SHOW_LOADING_TIME.
        if (MyApp.userData == null || cardId == null || pipeType == null) {
            sleepTimeShow(true, ConstantValues.VIEW_NODATA);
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
        String method;
        // The YSB request sends the card id as both deduct and repay token, with a fixed type of
        // "1" and no page; the other request sends the real type and pageCount.
        if (pipeType.contains(ConstantValues.PIPE_YSB)) {
            method = "http://api.example/index.php/Api/Ysb/ysbPayList.html";
            map.put("userid", MyApp.userData.getId());
            map.put("deductcardtoken", cardId);
            map.put("repaycardtoken", cardId);
            map.put("type", "1");
        } else {
            method = "http://api.example/index.php/Api/Repayment/plan.html";
            map.put("userid", MyApp.userData.getId());
            map.put("cardid", cardId);
            map.put("type", pipeType);
            map.put("page", String.valueOf(pageCount));
        }

        XUtil.Get(method, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求还款计划列表返回:", result);
                try {
                    XinYongKaInfoPlanBean bean = JSONObject.parseObject(result, XinYongKaInfoPlanBean.class);
                    // A null body or a missing list is handled per mode: first load shows no data,
                    // refresh shows no data and redraws, and load-more closes the load-more
                    // footer.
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
                    // The constant is compared first, so a null status falls into the else branch
                    // instead of throwing.
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                        }
                        if (isLoading) {
                            if (bean.getList() == null || bean.getList().isEmpty()) {
                                adapter.loadMoreEnd(false);
                                return;
                            }
                            adapter.loadMoreComplete();
                        }
                        ArrayList<XinYongKaInfoPlanBean.ListBean> newItems = new ArrayList<>();
                        // Each item is stamped with the fragment's pipeType, so the adapter can
                        // read it per item.
                        for (XinYongKaInfoPlanBean.ListBean itemBean : bean.getList()) {
                            itemBean.setPipeType(pipeType);
                            newItems.add(itemBean);
                        }
                        // A refresh clears and refills the same list, gives it back through
                        // setNewData, enables load-more again and scrolls to the top; a first load
                        // or load-more just appends.
                        if (isRefresh) {
                            list.clear();
                            sleepTimeShow(true, ConstantValues.VIEW_CONTENT);
                            adapter.setEnableLoadMore(true);
                            list.addAll(newItems);
                            adapter.setNewData(list);
                            if (list.size() > 0) {
                                recyclerView.scrollToPosition(0);
                            }
                        } else {
                            list.addAll(newItems);
                        }
                        // Example: page 1 returns 10 items, so pageCount becomes 2; an empty page
                        // leaves it unchanged, so the next request asks for the same page again.
                        if (!newItems.isEmpty()) {
                            pageCount += 1;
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
                    // Parse or handling errors fall back to the same per-mode results as an empty
                    // response.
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
                // A network failure on first load shows load-failure with a retry action; a
                // refresh passes state 0, so only REFRESH_ENDING is posted and the current content
                // stays; load-more shows its failure footer.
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
     * Every state message goes on to showLoading except REFRESH_ENDING, which only marks the end
     * of a delay and changes nothing on screen.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what != ConstantValues.REFRESH_ENDING) {
                showLoading(what);
            }
        }
    };

    /** 执行 exestate 状态之前的先等待一段时间
     * 因为执行上一个状态如果时间太短，用户看不到 */
    private void sleepTimeShow(boolean isNeedSleep, final int exestate) {
        // With delay on, a REFRESH_ENDING message is queued first; a state of 0 stops there
        // without showing any new state.
        if (isNeedSleep) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
            if (exestate == 0) return;
        }
        // Loading is shown at once, while other states wait SHOW_LOADING_TIME so the previous
        // state stays visible long enough to be seen; for example, a refresh with no data posts
        // REFRESH_ENDING and VIEW_NODATA after the same delay.
        if (exestate == ConstantValues.VIEW_LOADING) {
            sleepTimeHandler.sendEmptyMessage(exestate);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(exestate);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
        }
    }

    /**
     * Hides both views and then shows the one that fits the state; an unknown state leaves both
     * hidden.
     */
    private void showLoading(final int state) {
        // Views are null after onDestroyView, and delayed messages can still arrive then.
        if (recyclerView == null || ehv == null) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (state) {
            case ConstantValues.VIEW_CONTENT:
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case ConstantValues.VIEW_WIFIFAILUER:
                ehv.hideLoading();
                // Both retry actions show loading again and repeat the first-load request.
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
            case ConstantValues.VIEW_LOADING:// 加载中
                ehv.loadingData();
                break;
            case ConstantValues.VIEW_NODATA:// 无数据
                ehv.hideLoading();
                // The no-data listener does nothing, so this state offers no retry.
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
}
