/*
 * Shows the debit cards of the user in MyApp.userData and lets the user pick one for a receipt
 * payment, add one, or unbind one. initView sets up the refresh layout, list layout and adapter,
 * and the adapter setup starts the first page request. Pull-to-refresh, resume, load-more, retry
 * and a successful unbind all go through requestList, each with one of its three flags set.
 * requestList fills the list shared with the adapter and switches the on-screen state through
 * sleepTimeShow, which posts messages to sleepTimeHandler. Tapping a card sends its id and the
 * launch bundle's values to commitApply, which opens an HTML page when the status is 9999.
 */
package com.belmenix.yibao.quickshoukuan.activity;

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
import com.belmenix.yibao.quickshoukuan.adapter.ShouKuanBankAdapter;
import com.belmenix.yibao.quickshoukuan.bean.PayCommitBean;
import com.belmenix.yibao.quickshoukuan.bean.ShouKuanBankBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.CustomLoadMoreView;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.MyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**收款储蓄卡列表
 */

public class ShouKuanBankListActivity extends BaseSwipeActivity {
    /**
     * Row data shared with the adapter by reference: the same instance goes to its constructor and
     * to setNewData. Clearing or appending here, followed by a notify call, is what changes the
     * screen.
     */
    private List<ShouKuanBankBean.ListBean> list = new ArrayList<>();
    private ShouKuanBankAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    /**
     * Layout mode from the intent extra of the same name. Only "1" forces a vertical list; any
     * other value defers to number. A missing extra replaces this default with null.
     */
    private String recyclerViewType = "1";
    /**
     * Grid column count from the intent; 0 or less falls back to a vertical list.
     */
    private int number = 0;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    /**
     * Next page number to request. First loads and refreshes reset it to 1, and each successful
     * page with rows increments it, so a first load of page 1 with rows leaves it at 2.
     */
    private int pageCount;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    private ImageView ivRight;
    /**
     * Launch parameters read in initView; every item click takes creditId, money and integralFlag
     * from it.
     */
    private Bundle bundle;
    /**
     * Intent extra string; "1" turns load-more off. Inside requestList the boolean parameter of
     * the same name hides this field.
     */
    private String isLoading = null;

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
        // isFirstShow comes from the base class; when it is false, each return to this screen
        // reloads page 1 as a refresh.
        if (!isFirstShow) {
            requestList(false, true, false);
        }
    }

    @Override
    protected void initView() {
        // Must be set before any item click, since each click reads its payment values from this
        // bundle.
        bundle = getIntent().getBundleExtra("shoukuanParam");
        initTitle("选择收款储蓄卡");
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setImageResource(R.mipmap.tjia);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPage(ShouKuanAddBankActivity.class);
            }
        });
        //刷新控件
        initRefreshView();
        //列表布局
        initRecyclerView();
        //列表适配器
        initBRVAH();
    }

    /**
     * 刷新控件
     */
    private void initRefreshView() {
        waveSwipeRefreshLayout.setWaveARGBColor(ConstantValues.REFRESH_A, ConstantValues.REFRESH_R, ConstantValues.REFRESH_G, ConstantValues.REFRESH_B);
        int[] colors = {R.color.white};
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colors);
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull runs Task, whose onPostExecute issues the refresh request on the main
                // thread after an empty background step.
                new Task().execute();
            }
        });
    }

    private void initRecyclerView() {
        recyclerViewType = getIntent().getStringExtra("recyclerViewType");
        number = getIntent().getIntExtra("number", 0);
        recyclerView.setHasFixedSize(true);
        // For example, type "2" with number 3 gives a three-column grid, and type "1" gives a
        // vertical list whatever number is.
        if (recyclerViewType != null && "1".equals(recyclerViewType)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            if (number > 0) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, number));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
        }
        // Pull-to-refresh is enabled only when the list reports reaching its top, and every other
        // scroll event disables it. This way a downward drag in mid-list scrolls instead of
        // refreshing.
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
        adapter = new ShouKuanBankAdapter(R.layout.item_shoukuan_bank, list, this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        // Load-more is installed unless the extra is exactly "1"; a missing extra counts as
        // enabled.
        if (isLoading == null || (!"1".equals(isLoading))) {
            adapter.setLoadMoreView(new CustomLoadMoreView());
            adapter.loadMoreEnd(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Pull-to-refresh stays off while more rows load. It comes back on when the
                    // list reaches its top or a REFRESH_ENDING message is handled.
                    waveSwipeRefreshLayout.setEnabled(false);
                    requestList(false, false, true);
                }
            }, recyclerView);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bundle is read on each tap, and the tapped row's id is submitted as the
                // debit card.
                String creditId = bundle.getString("creditId");
                String money = bundle.getString("money");
                String integralFlag = bundle.getString("integralFlag");
                commitApply(creditId,list.get(position).getId(),money,integralFlag);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the unbind button inside a row opens the confirmation; other child
                    // views fall through.
                    case R.id.unbind_card_tv:
                        initPopupDelete(list.get(position).getId());
                        break;
                }
            }
        });
        // The adapter is attached before the first request so the response callbacks have an
        // adapter to update.
        recyclerView.setAdapter(adapter);
        requestList(true, false, false);
    }

    /**
     * 请求收款储蓄卡列表 isFirst  isRefresh  isLoading
     */
    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {
        if (isRefresh) {
            pageCount = 1;
        }
        if (isFirst) {
            pageCount = 1;
            sleepTimeShow(false, ConstantValues.VIEW_LOADING);
        }
        Map<String, String> signMap = new ArrayMap<>();
        signMap.put("userid", MyApp.userData.getId());
        signMap.put("page", String.valueOf(pageCount));
        XUtil.Get("https://backend.example/index.php/Api/Account/debit_list.html", signMap, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求收款储蓄卡列表返回:", result);
                try {
                    ShouKuanBankBean shouKuanBankBean = JSONObject.parseObject(result, ShouKuanBankBean.class);
                    // A null parse result shows the load-failure view on a first load and makes no
                    // other change.
                    if (shouKuanBankBean == null) {
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                        }
                        return;
                    }
                    if (ConstantValues.REQUEST_SUCCESS.equals(shouKuanBankBean.getStatus())) {
                        // An empty page ends a load-more and leaves the rows shown; on a first load
                        // or a refresh it shows the no-data view (a refresh drops the old rows and
                        // hides its spinner). pageCount is not advanced.
                        if (shouKuanBankBean.getList() == null || shouKuanBankBean.getList().size() == 0) {
                            if (isLoading) {
                                adapter.loadMoreEnd(false);
                                return;
                            }
                            if (isRefresh) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            sleepTimeShow(isRefresh, ConstantValues.VIEW_NODATA);
                            return;
                        }
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                        }
                        // Example: after a first load of page 1, pageCount is 2, so a load-more
                        // asks for page 2. If that page has rows, they are not appended and
                        // load-more is ended.
                        if (isLoading) {
                            // 已加载过第一页之后不再追加数据
                            if (pageCount > 1) {
                                adapter.loadMoreEnd(false);
                                return;
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // A refresh replaces all rows, hides the spinner after the delay,
                        // re-enables load-more and jumps back to the first row.
                        if (isRefresh) {
                            list.clear();
                            sleepTimeShow(true, ConstantValues.VIEW_CONTENT);
                            adapter.setEnableLoadMore(true);
                            list.addAll(shouKuanBankBean.getList());
                            adapter.setNewData(list);
                            if (list.size() > 0) {
                                recyclerView.scrollToPosition(0);
                            }
                        } else {
                            list.addAll(shouKuanBankBean.getList());
                        }
                        if (!shouKuanBankBean.getList().isEmpty()) {
                            pageCount = pageCount + 1;
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-success status shows the no-data view on a first load. A refresh
                        // keeps any existing rows and only hides its spinner, which is what
                        // identifying 0 means. Load-more fails while pageCount is still 1 and ends
                        // after that.
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                        }
                        if (isRefresh) {
                            if (list.isEmpty()) {
                                sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                                adapter.notifyDataSetChanged();
                            } else {
                                sleepTimeShow(true, 0);
                            }
                        }
                        if (isLoading) {
                            if (pageCount > 1) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreFail();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing or the list updates lands here. First loads and
                    // refreshes show the no-data view; load-more ends without a retry option.
                    showLog("请求收款信用卡列表返回:", "抛异常" + e.toString());
                    if (isFirst) {
                        sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                    }
                    if (isRefresh) {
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
                showLog("请求收款信用卡列表返回:", "失败" + ex.toString());
                // A network failure offers retry only on a first load, through the load-failure
                // view. A refresh just stops its spinner, and load-more shows its failed state.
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
     * With isHideSwipeRefresh set, this posts REFRESH_ENDING after SHOW_LOADING_TIME, and
     * identifying 0 then means only that. VIEW_LOADING is sent at once, while every other state
     * waits SHOW_LOADING_TIME. The loading view therefore stays up at least that long before
     * content or an error replaces it.
     */
    private void sleepTimeShow(boolean isHideSwipeRefresh, final int identifying) {
        if (isHideSwipeRefresh) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            }, ConstantValues.SHOW_LOADING_TIME);

            if (identifying == 0) {
                return;
            }
        }
        if (identifying == ConstantValues.VIEW_LOADING) {
            sleepTimeHandler.sendEmptyMessage(identifying);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(identifying);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
        }
    }

    /**
     * Created with the activity, so it handles messages on the main thread. REFRESH_ENDING stops
     * and re-enables pull-to-refresh; any other what value is passed to showLoading as a view
     * state.
     */
    private Handler sleepTimeHandler = new Handler() {
        public void handleMessage(android.os.Message mes) {
            int identifying = mes.what;
            if (identifying == ConstantValues.REFRESH_ENDING) {
                // Delayed messages can arrive after the bound views have been cleared to null;
                // they are dropped then.
                if (waveSwipeRefreshLayout == null) {
                    return;
                }
                waveSwipeRefreshLayout.setRefreshing(false);      //隐藏下拉刷新
                waveSwipeRefreshLayout.setEnabled(true);
            } else {
                showLoading(identifying);
            }
        }
    };

    /**
     * Both views are hidden first and then one state is shown; a value matching no case leaves
     * both hidden.
     */
    private void showLoading(int identifying) { //加载页面
        if (recyclerView == null || ehv == null) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (identifying) {
            case ConstantValues.VIEW_CONTENT:
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case ConstantValues.VIEW_WIFIFAILUER:
                ehv.hideLoading();
                // Retry shows the loading view and repeats the first-load request; the
                // load-failure case below does the same.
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
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;
        }
    }



    /**
     * Builds a full-screen, focusable popup. Cancel only dismisses it; confirm dismisses it and
     * then unbinds the card with the given id.
     */
    private void initPopupDelete(final String id) { //解绑储蓄卡确认弹窗
        View contentViewBig = View.inflate(this, R.layout.popup_out_login, null);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rlBg = (RelativeLayout) contentViewBig.findViewById(R.id.rlBg);
        TextView tvTtiel = (TextView) contentViewBig.findViewById(R.id.tvTtiel);
        TextView tvCancel = (TextView) contentViewBig.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) contentViewBig.findViewById(R.id.tvOk);
        tvTtiel.setText("确定要解绑储蓄卡吗?");
        tvCancel.setText("取消");
        tvOk.setText("确定");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                deleteCard(id);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setContentView(contentViewBig);
        popupWindow.showAtLocation(recyclerView, Gravity.TOP, 0, 0);
    }

    private void deleteCard(final String id) { //删除储蓄卡
        // Without a user there is no userid to send, so nothing happens.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> signMap = new ArrayMap<>();
        signMap.put("userid", MyApp.userData.getId());
        signMap.put("id", id);
        XUtil.Get("https://backend.example/index.php/Api/Account/del_debit.html", signMap, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("删除收款储蓄卡返回:", result);
                // The progress dialog is already dismissed, so a null parse result simply ends
                // here with no message.
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                if (simpleBean == null) {
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(simpleBean.getStatus())) {
                    showToast("解绑成功！");
                    // Rows are cleared and the adapter notified before the refresh request. The
                    // unbound card leaves the screen at once even if the reload is slow or fails.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    requestList(false, true, false);
                } else {
                    notifyPopup(simpleBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                notifyPopup("解绑储蓄卡失败！", false, false);
            }
        });
    }

    /**
     * The background step is empty; the task's only effect is starting a refresh from
     * onPostExecute on the main thread.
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
     * Submits the chosen credit and debit card ids, amount and integral flag. It does nothing
     * without a user and keeps a progress dialog up until the response or error arrives.
     */
    private void commitApply(String creditId,String debitId,String money,String integralFlag) { //提交收款申请
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> signMap = new ArrayMap<>();
        signMap.put("userid", MyApp.userData.getId());
        signMap.put("credit_id", creditId);
        signMap.put("debit_id", debitId);
        signMap.put("orderAmount", money);
        signMap.put("integralFlag", integralFlag);
        XUtil.Get("https://backend.example/index.php/Api/pay/apply.html", signMap, new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                dismissProgressDialog();
                showLog("提交收款申请返回:", s);
                PayCommitBean payCommitBean = JSONObject.parseObject(s, PayCommitBean.class);
                if (payCommitBean == null) {
                    return;
                }
                // Only status "9999" continues, passing the response html under HtmlInfo to
                // PayHtmlActvitiy. Any other status shows the server message in a popup. The local
                // bundle here hides the bundle field.
                if ("9999".equals(payCommitBean.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("HtmlInfo", payCommitBean.getHtml());
                    jumpToPage(PayHtmlActvitiy.class, bundle);
                } else {
                    notifyPopup("申请失败，错误码：" + payCommitBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                dismissProgressDialog();
                showLog("提交收款申请返回:", "失败" + throwable.toString());
                notifyPopup("提交收款申请返回失败！", false, false);
            }
        });
    }

}
