/*
 * Shows a paged list of transaction records grouped by month, with pull-to-refresh, load-more and
 * a popup grid that filters by transaction type. Each load goes through requestList, whose three
 * flags pick how the shared list, pageCount and on-screen state are updated from one response.
 * Status views and the end of refresh are set through sleepTimeShow, which posts messages to
 * sleepTimeHandler; showLoading then swaps between the RecyclerView and the ErrorHintView. The
 * type list is fetched once in initView, and fetched again if the filter checkbox is tapped while
 * it is still empty. Popup open and close are reported to the host activity through tjCallBack.
 */
package com.belmenix.yibao.mzhangben;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseFragment;
import com.belmenix.yibao.interfaces.AbstractVerticalScrollListener;
import com.belmenix.yibao.interfaces.TJCallBack;
import com.belmenix.yibao.mstart.activity.MainActivity;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiBean;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiBeanContent;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiBeanTitle;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiTypeBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.CustomLoadMoreView;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.MyCallBack;
import com.belmenix.yibao.view.PopupWindow7;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * Views are bound in onCreateView and cleared in onDestroyView, so delayed handler work checks
 * them for null before using them.
 */
public class JiaoYiMingXiFragment extends BaseFragment {
    @BindView(R.id.viewTitle)
    View viewTitle;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Unbinder unbinder;
    /**
     * The host activity, set in onAttach. It receives an Intent with extra "popShow3" set to "1"
     * when the type popup opens and "0" when it closes.
     */
    private TJCallBack tjCallBack;

    private JiaoYiMingXiAdapter adapter;
    /**
     * The adapter's backing list. It holds one title entry per month, each carrying that month's
     * order rows as sub-items.
     */
    private ArrayList<MultiItemEntity> list;

    /**
     * True from onCreateView until the first onPause. onResume uses it to skip a reload that
     * initView has already started.
     */
    private boolean isFirstShow;
    /**
     * The next page number to request. It is reset to 1 on a refresh or a full-screen load, and
     * goes up only after a page that yields at least one month group.
     */
    private int pageCount;
    /**
     * Built lazily by initPopupSelect, the first time the checkbox is checked once the type list
     * has loaded.
     */
    private PopupWindow7 selectPopup;
    /**
     * Filter entries for the popup grid. Index 0 is the leading entry added in getType, so popup
     * positions line up with these indexes.
     */
    private List<JiaoYiMingXiTypeBean.TypeBean> typeList;
    /**
     * Sent as the "type" parameter on every list request. It starts empty and is replaced by the
     * value of the type picked in the popup.
     */
    private String type = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting context is not a MainActivity.
        this.tjCallBack = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isFirstShow = true;
        View view = inflater.inflate(R.layout.fragment_zhangben, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no logged-in user the list is emptied and the no-data view is shown. requestList
        // would return early anyway.
        if (MyApp.userData == null) {
            if (list != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            sleepTimeShow(false, ConstantValues.VIEW_NODATA);
        } else {
            // The first show already loads the list in initView
            if (!isFirstShow) {
                // On later resumes the list reloads from page 1 with the pull-refresh path, not
                // the full-screen loading view.
                requestList(false, true, false);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // From now on every onResume triggers a reload.
        isFirstShow = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Any later handler callback then finds them null and
        // returns.
        unbinder.unbind();
        if (selectPopup != null) selectPopup.dismiss();

    }

    @Override
    protected void initView(View inflatedView) {
        // getStatusHeight and initRefreshView use bound views, and initBRVAH creates list and
        // typeList. All of this must run before getType and requestList, whose callbacks use them.
        getStatusHeight();
        initRefreshView();
        initRecyclerView();
        initBRVAH();
        // All flags false: the response only fills typeList and the adapter's type list. No popup
        // is opened.
        getType(false, false, false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The types are not loaded yet, so they are fetched and this check state is
                // replayed from getType's callback once they arrive.
                if (typeList == null || typeList.isEmpty()) {
                    getType(true, true, isChecked);
                    return;
                }
                if (isChecked) {
                    Drawable drawable = ContextCompat.getDrawable(activity
                            , R.mipmap.xz_blue);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    checkBox.setCompoundDrawables(null, null, drawable, null);
                    // The popup is built only after typeList has entries, because it reads
                    // typeList when built.
                    if (selectPopup == null) {
                        initPopupSelect();
                    }
                    selectPopup.showAsDropDown(viewLine);
                    Intent intent = new Intent();
                    intent.putExtra("popShow3", "1");
                    tjCallBack.callBack(intent);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(activity
                            , R.mipmap.xuanz_zhb);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    checkBox.setCompoundDrawables(null, null, drawable, null);
                    if (selectPopup != null) selectPopup.dismiss();
                }
            }
        });

        // First load: full-screen loading view, page 1, rows appended to the empty list.
        requestList(true, false, false);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Pull-to-refresh is enabled only when the list reaches its top. Any other scroll disables
        // it, so the refresh gesture does not compete with list scrolling or load-more.
        recyclerView.addOnScrollListener(new AbstractVerticalScrollListener() {
            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                // 顶部
                waveSwipeRefreshLayout.setEnabled(true);
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // 底部
                waveSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                // 上滑
                waveSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                // 下滑
                waveSwipeRefreshLayout.setEnabled(false);
            }
        });
    }

    private void initBRVAH() {
        list = new ArrayList<>();
        typeList = new ArrayList<>();
        // A row tap hands back an Intent. Its "id" extra, when present, opens the detail screen
        // with the same key.
        adapter = new JiaoYiMingXiAdapter(list, new TJCallBack() {
            @Override
            public void callBack(Intent intent) {
                if (intent == null) return;
                String detail_id = intent.getStringExtra("id");
                if (detail_id == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("id", detail_id);
                jumpToPage(JiaoYiMingXiInfoActivity.class, bundle);
            }
        });
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // In BaseQuickAdapter, passing true hides the load-more footer. It stays hidden until a
        // successful refresh calls setEnableLoadMore(true).
        adapter.loadMoreEnd(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled while a page loads. sleepTimeHandler re-enables it
                // only when a refresh ends, and the scroll listener when the list reaches its top.
                waveSwipeRefreshLayout.setEnabled(false);
                requestList(false, false, true);

            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The callers pass (true,false,false) for first load and retry, (false,true,false) for resume,
     * pull-refresh and type change, and (false,false,true) for load-more. Only the refresh path
     * clears the list. The other two append to it.
     */
    private void requestList(boolean isShowLoading, boolean isRefresh, boolean isLoadMore) {
        if (MyApp.userData == null) return;
        // A refresh or full-screen load always starts again from page 1. Load-more keeps the
        // current pageCount.
        if (isRefresh) pageCount = 1;
        if (isShowLoading) {
            pageCount = 1;
            sleepTimeShow(false, ConstantValues.VIEW_LOADING);
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("type", type);
        showLog("type:", type);
        params.put("page", String.valueOf(pageCount));
        XUtil.Get("http://sys.app.example/index.php/Api/Order/index.html", params,
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        showLog("请求交易明细列表返回:", result);
                        try {
                            JiaoYiMingXiBean bean = JSONObject.parseObject(result
                                    , JiaoYiMingXiBean.class);
                            // An empty body or missing list is handled like a failed status:
                            // no-data for the first two modes, and load-more ended.
                            if (bean == null || bean.getList() == null) {
                                if (isShowLoading) sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                                if (isRefresh) {
                                    // Ends the refresh indicator and shows no-data, both after
                                    // SHOW_LOADING_TIME. notifyDataSetChanged redraws the list,
                                    // which has not been cleared.
                                    sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                                    adapter.notifyDataSetChanged();
                                }
                                if (isLoadMore) adapter.loadMoreEnd(false);
                                return;
                            }
                            if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                                String total = bean.getAll_page();
                                if (isShowLoading) sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                                if (isLoadMore) {
                                    // all_page arrives as a string. Example: after pages 1 to 3
                                    // load, pageCount is 4. If the server reports "3", then 4 > 3,
                                    // so load-more ends and the response is discarded. A null or
                                    // non-numeric value throws and lands in the catch, which also
                                    // ends load-more.
                                    if (pageCount > Double.parseDouble(total)) {
                                        adapter.loadMoreEnd(false);
                                        return;
                                    } else {
                                        adapter.loadMoreComplete();
                                    }

                                }
                                // Each month becomes a title holding one content row per order.
                                // The order rows carry id, type, time, money and bank number.
                                List<JiaoYiMingXiBeanTitle> titleList = new ArrayList<>();
                                for (JiaoYiMingXiBean.ListBean monthBean : bean.getList()) {
                                    JiaoYiMingXiBeanTitle title = new JiaoYiMingXiBeanTitle(monthBean.getMonth());
                                    for (JiaoYiMingXiBean.ListBean.OrderBean orderBean : monthBean.getOrder()) {
                                        title.addSubItem(new JiaoYiMingXiBeanContent(orderBean.getId()
                                        ,orderBean.getType(),orderBean.getTime(),orderBean.getMoney()
                                        ,orderBean.getBank_num()));
                                    }
                                    titleList.add(title);
                                }
                                // On refresh the list is replaced in place, so the adapter keeps
                                // the same list object. Load-more is re-enabled and the view jumps
                                // back to the top.
                                if (isRefresh) {
                                    list.clear();
                                    sleepTimeShow(true, ConstantValues.VIEW_CONTENT);
                                    adapter.setEnableLoadMore(true);
                                    list.addAll(titleList);
                                    adapter.setNewData(list);
                                    if (list.size() > 0) recyclerView.scrollToPosition(0);
                                } else {
                                    list.addAll(titleList);
                                }
                                // An empty page does not advance the counter, so the next
                                // load-more asks for the same page again.
                                if (!titleList.isEmpty()) pageCount += 1;
                                adapter.notifyDataSetChanged();
                                // Expands every month title so its order rows show without a tap.
                                adapter.expandAll();
                            } else {
                                if (isShowLoading) sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                                if (isRefresh) {
                                    sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                                    adapter.notifyDataSetChanged();
                                }
                                if (isLoadMore) adapter.loadMoreEnd(false);
                            }
                        } catch (Exception e) {
                            showLog("请求交易明细列表返回:", "抛异常" + e.toString());
                            if (isShowLoading) sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                            if (isRefresh) {
                                sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) adapter.loadMoreEnd(false);
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        showLog("请求交易明细列表返回:", "失败" + ex.toString());
                        // The first load shows a load-failure view with a retry. A refresh only
                        // stops its spinner, because state 0 returns early in sleepTimeShow.
                        // Load-more shows the adapter's failure footer.
                        if (isShowLoading) sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                        if (isRefresh) sleepTimeShow(true, 0);
                        if (isLoadMore) adapter.loadMoreFail();

                    }
                });
    }

    /**
     * Called with (false,false,false) from initView just to fill typeList. Called with
     * (true,true,isChecked) from the checkbox listener when the types were missing, so the
     * checkbox and popup state is applied once the types arrive.
     */
    private void getType(boolean isNoData, boolean isCheck, boolean isChecked) {
        XUtil.Post("http://sys.app.example/index.php/Api/Order/type.html", new ArrayMap<String, Object>(),
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        showLog("请求交易明细类型返回:", result);
                        JiaoYiMingXiTypeBean bean = JSONObject.parseObject(result
                                , JiaoYiMingXiTypeBean.class);
                        // Nothing changes on an empty or status-less response, and no exception
                        // handler wraps this parse.
                        if (bean == null || bean.getStatus() == null) {
                            return;
                        }
                        if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                            typeList.clear();
                            // The leading entry's value is an empty string, the same as the
                            // initial type field. Picking it sends the same type parameter as the
                            // first load.
                            typeList.add(new JiaoYiMingXiTypeBean.TypeBean("全部", ""));
                            typeList.addAll(bean.getType());
                            // The adapter gets the server's types without the leading entry.
                            adapter.setList(bean.getType());
                            if (isNoData && isCheck) {
                                if (isChecked) {
                                    Drawable drawable = ContextCompat.getDrawable(activity
                                            , R.mipmap.xz_blue);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    checkBox.setCompoundDrawables(null, null, drawable, null);
                                    if (selectPopup == null) {
                                        initPopupSelect();
                                    }
                                    selectPopup.showAsDropDown(viewLine);
                                    Intent intent = new Intent();
                                    intent.putExtra("popShow3", "1");
                                    tjCallBack.callBack(intent);
                                } else {
                                    Drawable drawable = ContextCompat.getDrawable(activity
                                            , R.mipmap.xuanz_zhb);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    checkBox.setCompoundDrawables(null, null, drawable, null);
                                    if (selectPopup != null) selectPopup.dismiss();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        showLog("请求交易明细类型返回:", "失败" + ex.toString());
                    }
                });
    }

    /**
     * Builds the full-screen popup with a three-column grid over typeList. A cell tap applies the
     * filter, a shade tap closes the popup, and every dismissal unchecks the checkbox and tells
     * the host activity.
     */
    private void initPopupSelect() {
        View contentView = View.inflate(activity, R.layout.popup_zhangben_select, null);
        selectPopup = new PopupWindow7(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView typeRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        View shadeView = contentView.findViewById(R.id.view);
        typeRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        JiaoYiMingXiTypeAdapter jiaoYiMingXiTypeAdapter =
                new JiaoYiMingXiTypeAdapter(R.layout.item_jioayimingxi_type, typeList, activity);

        jiaoYiMingXiTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing first fires onDismiss, which unchecks the checkbox. The listener then
                // sees the unchecked state and sets the default icon.
                selectPopup.dismiss();
                jiaoYiMingXiTypeAdapter.setSelected(position);
                adapter.notifyDataSetChanged();
                checkBox.setText(typeList.get(position).getName());
                // The chosen value is stored before the request, because requestList reads the
                // type field when it builds its parameters.
                type = typeList.get(position).getValue();
                requestList(false, true, false);
            }
        });
        typeRecyclerView.setAdapter(jiaoYiMingXiTypeAdapter);
        // The shade view sits outside the grid. Tapping it closes the popup without changing the
        // filter.
        shadeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPopup.dismiss();
            }
        });
        // Runs on every dismissal: a cell tap, a shade tap, onDestroyView, or the checkbox being
        // unchecked.
        selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkBox.setChecked(false);
                Intent intent = new Intent();
                intent.putExtra("popShow3", "0");
                tjCallBack.callBack(intent);
            }
        });
        selectPopup.setContentView(contentView);
    }

    private void initRefreshView() {
        waveSwipeRefreshLayout.setWaveARGBColor(ConstantValues.REFRESH_A, ConstantValues.REFRESH_R, ConstantValues.REFRESH_G, ConstantValues.REFRESH_B);
        int[] colorRes = {R.color.white};
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colorRes);
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every pull starts a new Task. Its onPostExecute then runs the refresh request.
                new Task().execute();
            }
        });
    }

    /**
     * With isRefresh, REFRESH_ENDING is posted after SHOW_LOADING_TIME to stop the wave spinner,
     * and state 0 stops there. VIEW_LOADING is shown at once. Every other state is delayed by the
     * same time, so on refresh the spinner and the new view change together.
     */
    private void sleepTimeShow(boolean isRefresh, final int state) {
        if (isRefresh) {
            final Handler sleepClose = new Handler();
            Runnable sleep = new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            };
            sleepClose.postDelayed(sleep, ConstantValues.SHOW_LOADING_TIME);
            if (state == 0) return;
        }
        if (state == ConstantValues.VIEW_LOADING) {
            sleepTimeHandler.sendEmptyMessage(state);
        } else {
            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(state);
                }
            };
            handler.postDelayed(runnable, ConstantValues.SHOW_LOADING_TIME);
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment. All
     * messages from sleepTimeShow are handled here.
     */
    private Handler sleepTimeHandler = new Handler() {
        public void handleMessage(Message message) {
            int state = message.what;
            if (state == ConstantValues.REFRESH_ENDING) {
                // Delayed messages can arrive after onDestroyView has cleared the bound views.
                if (waveSwipeRefreshLayout == null) return;
                waveSwipeRefreshLayout.setRefreshing(false);
                waveSwipeRefreshLayout.setEnabled(true);
            } else {
                showLoading(state);
            }
        }
    };
    private void showLoading(int state) {
        if (recyclerView == null || ehv == null) return;
        // Both views are hidden first, so each state leaves at most one of them visible.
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
                        // Retry shows the loading view at once and then makes a fresh full-screen
                        // load from page 1.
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
                // The no-data view is given an empty retry action, so tapping it does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;
        }
    }

    /**
     * doInBackground returns an empty array. onPostExecute then runs on the main thread, which
     * disables pull-to-refresh and makes the refresh request.
     */
    private class Task extends AsyncTask<Void, Void, String[]> {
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

    private void getStatusHeight() {
        // A raw 20 pixels is used if the platform resource "status_bar_height" is not found.
        int statusBarHeight = 20;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The cast requires viewTitle's parent to be a LinearLayout. It sizes the spacer to the
        // status bar height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTitle.getLayoutParams();
        layoutParams.height = statusBarHeight;
        viewTitle.setLayoutParams(layoutParams);
    }
}
