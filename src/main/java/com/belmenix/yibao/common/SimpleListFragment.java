/*
 * Builds a reusable list screen whose whole setup comes from fragment arguments: newInstance packs
 * URL, class names, layout, paging flags and parameter maps into a Bundle, and onAttach reads them
 * back into fields. initView checks the required ones, builds pull-to-refresh and the
 * RecyclerView, then loads the bean and adapter classes by name and starts the first request.
 * requestList issues a paged GET, parses the reply into the bean class and calls its getters by
 * reflection, then replaces or extends the one list the adapter was built on. pageCount is shared
 * by first load, refresh and load-more, and every screen-state change goes through sleepTimeShow,
 * sleepTimeHandler and showLoading.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseFragment;
import com.belmenix.yibao.interfaces.AbstractVerticalScrollListener;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.CustomLoadMoreView;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.MyCallBack;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 *
 * 获取列表数据通用列表fragment
 *
 */
public class SimpleListFragment extends BaseFragment {

    @BindView(R.id.ehv)
    ErrorHintView ehv;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Released in onDestroyView; ButterKnife then nulls the bound views, which the null checks in
     * the handler and showLoading rely on.
     */
    Unbinder unbinder;

    /**
     * The same instance is handed to the adapter constructor and to setNewData, so clearing or
     * adding to it changes what the adapter shows.
     */
    private List<Object> list;//数据源
    private BaseQuickAdapter adapter;

    private boolean checkLogin;
    /**
     * Page number sent with the next request; reset to 1 for first load and refresh, and advanced
     * after each non-empty successful page.
     */
    private int pageCount;

    /**
     * Responses are parsed into this class; it must expose getStatus, getAll_page when paged, and
     * the list getter named by listMethod or getArticle.
     */
    private Class<?> beanClass = null;
    private Class<?> jumpToActivityClass = null;//点击item时要跳转的activity
    private Class<?> childJumpToActivityClass = null;//点击item子view时要跳转的activity

    private String title = null;
    private String url = null;
    /**
     * onAttach overwrites this default with the argument, which is null when newInstance received
     * null; initRecyclerView handles the null case.
     */
    private String recyclerViewType = "1";//界面样式
    private String beanPackage = null;
    private String adapterPackage = null;
    private String jumpToActivityPackage = null;
    private String childJToActivityPackage = null;
    /**
     * Only the exact value "1" shows the loading view on first request.
     */
    private String isShowLoading = null;//第一次是否显示加载
    private String listMethod = null;//获取集合数据方法名称
    private boolean isNoPage = false;//接口是否分页 true不分页 fasle分页
    /**
     * Set in onCreateView so the onResume that follows view creation skips a reload, because
     * initView has already requested the first page.
     */
    private boolean isFirstShow;//是否是第一次显示fragment
    /**
     * Stored under the argument key "number"; stays 0 when not supplied.
     */
    private int spanCount = 0;//网格列数
    /**
     * Layout resource handed to the adapter; 0 makes initView show load failure and stop.
     */
    private int itemLayout = 0;
    private Map<String, String> requestParams = null;//请求参数
    /**
     * Each value must name a public no-argument getter on the bean that returns a String.
     */
    private Map<String, String> itemClickParams = null;//item点击时要传递的参数 map key传递到activity的key，value为类中方法名
    private Map<String, String> itemChildClickParams = null;//item内部子空间点击时要传递的参数 map key传递到activity的key，value为类中方法名


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reading arguments here fills every field before onCreateView runs initView, which
        // depends on them.
        title = getArguments().getString("title");
        url = getArguments().getString("url");
        recyclerViewType = getArguments().getString("recyclerViewType");
        beanPackage = getArguments().getString("beanPackage");
        adapterPackage = getArguments().getString("adapterPackage");
        jumpToActivityPackage = getArguments().getString("jumpToActivityPackage");
        childJToActivityPackage = getArguments().getString("childJToActivityPackage");
        isShowLoading = getArguments().getString("isShowLoading");
        listMethod = getArguments().getString("listMethod");
        isNoPage = getArguments().getBoolean("isNoPage");
        checkLogin = getArguments().getBoolean("checkLogin");
        // Key "number" matches the one newInstance uses for spanCount.
        spanCount = getArguments().getInt("number");
        itemLayout = getArguments().getInt("itemLayout");

        // newInstance stores these as serialized HashMaps; they come back null when not supplied.
        requestParams = (Map<String, String>) getArguments().getSerializable("requestParams");
        itemClickParams = (Map<String, String>) getArguments().getSerializable("itemClickParams");
        itemChildClickParams = (Map<String, String>) getArguments().getSerializable("itemChildClickParams");

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isFirstShow = true;
        View view = inflater.inflate(R.layout.layout_simple_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after view creation is skipped, since initView has already started
        // loading; later resumes reload.
        if (isFirstShow) {
            isFirstShow = false;
            return;
        }
        // When login is required and no user is present, shown items are cleared and the no-data
        // state is shown instead of requesting; list is still null if getBeanClass never ran.
        if (checkLogin && MyApp.userData == null) {
            if (list != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            sleepTimeShow(false, ConstantValues.VIEW_NODATA);
            return;
        }
        // Resumes after the first reload from page 1 as a refresh, without the full-screen loading
        // view.
        if (!isFirstShow)
            requestList(false, true, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here makes the next onResume reload the list.
        isFirstShow = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Null strings and zero ints are left out of the Bundle, so onAttach reads them back as null
     * or 0; the two booleans are always stored.
     */
    public static SimpleListFragment newInstance(String title, String url, String recyclerViewType, String beanPackage,
                                                 String adapterPackage, String jumpToActivityPackage,
                                                 String childJToActivityPackage, String isShowLoading, String listMethod,
                                                 boolean isNoPage, boolean checkLogin, int spanCount, int itemLayout,
                                                 HashMap requestParams, HashMap itemClickParams, HashMap itemChildClickParams) {
        SimpleListFragment fragment = new SimpleListFragment();
        Bundle args = new Bundle();
        if (title != null)
            args.putString("title", title);
        if (url != null)
            args.putString("url", url);
        if (recyclerViewType != null)
            args.putString("recyclerViewType", recyclerViewType);
        if (beanPackage != null)
            args.putString("beanPackage", beanPackage);
        if (adapterPackage != null)
            args.putString("adapterPackage", adapterPackage);
        if (jumpToActivityPackage != null)
            args.putString("jumpToActivityPackage", jumpToActivityPackage);
        if (childJToActivityPackage != null)
            args.putString("childJToActivityPackage", childJToActivityPackage);
        if (isShowLoading != null)
            args.putString("isShowLoading", isShowLoading);
        if (listMethod != null)
            args.putString("listMethod", listMethod);
        args.putBoolean("isNoPage", isNoPage);
        args.putBoolean("checkLogin", checkLogin);
        if (spanCount != 0)
            args.putInt("number", spanCount);
        if (itemLayout != 0)
            args.putInt("itemLayout", itemLayout);
        if (requestParams != null)
            args.putSerializable("requestParams", requestParams);
        if (itemClickParams != null)
            args.putSerializable("itemClickParams", itemClickParams);
        if (itemChildClickParams != null)
            args.putSerializable("itemChildClickParams", itemChildClickParams);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 初始化布局
     */
    @Override
    protected void initView(View view) {

        // Each missing required setting shows the load-failure state and returns before refresh,
        // RecyclerView and adapter are built; title may be empty but not null.
        if (title == null) {
            showLoading(ConstantValues.VIEW_LOADFAILURE);
            return;
        }
        if (url == null || url.isEmpty()) {
            showLoading(ConstantValues.VIEW_LOADFAILURE);
            return;
        }
        if (beanPackage == null || beanPackage.isEmpty()) {
            showLoading(ConstantValues.VIEW_LOADFAILURE);
            return;
        }
        if (adapterPackage == null || adapterPackage.isEmpty()) {
            showLoading(ConstantValues.VIEW_LOADFAILURE);
            return;
        }
        if (itemLayout == 0) {
            showLoading(ConstantValues.VIEW_LOADFAILURE);
            return;
        }
        // Refresh view and layout manager are set up first because getBeanClass attaches the
        // adapter to recyclerView and starts the request.
        initRefreshView();
        initRecyclerView();
        getBeanClass();
    }

    /**
     * 初始化下拉刷新
     **/
    private void initRefreshView() {
        waveSwipeRefreshLayout.setWaveARGBColor(ConstantValues.REFRESH_A, ConstantValues.REFRESH_R, ConstantValues.REFRESH_G, ConstantValues.REFRESH_B);
        int[] colors = {R.color.white};
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colors);
        // A pull runs Task, whose onPostExecute calls requestList as a refresh from page 1.
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Task().execute();
            }
        });
    }

    /**
     * 初始化RecyclerView
     **/
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Type "1" gives a vertical list; any other type uses a grid when spanCount is positive,
        // else a list. Example: type "2" with spanCount 3 gives a three-column grid, with
        // spanCount 0 a plain list.
        if (recyclerViewType != null && "1".equals(recyclerViewType)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        } else if (spanCount > 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
        // Pull-to-refresh is enabled when the list reaches the top and disabled on every other
        // scroll event, so the swipe layout only takes a refresh gesture at the top.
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
     * 获取bean的类型
     */
    public void getBeanClass() {
        try {
            // The list is created before the adapter so the adapter is built around this exact
            // instance.
            list = new ArrayList<>();
            beanClass = Class.forName(beanPackage);
            // The adapter class must declare a constructor taking (int layout, List, Context); if
            // it does not, the reflection call throws and control goes to the catch block.
            adapter = (BaseQuickAdapter) Class.forName(adapterPackage)
                    .getDeclaredConstructor(int.class, List.class, Context.class)
                    .newInstance(itemLayout, list, activity);

            // Jump targets are optional; left null, the matching click does no navigation.
            if (jumpToActivityPackage != null && !jumpToActivityPackage.isEmpty()) {
                jumpToActivityClass = Class.forName(jumpToActivityPackage);
            }
            if (childJToActivityPackage != null && !childJToActivityPackage.isEmpty()) {
                childJumpToActivityClass = Class.forName(childJToActivityPackage);
            }

            if (beanClass == null)
                return;
            if (adapter == null)
                return;

            // Listeners and the adapter must be in place before the first response arrives.
            initBRVAH();
            requestList(true, false, false);
        } catch (Exception e) {
            e.printStackTrace();
            sleepTimeShow(false, ConstantValues.VIEW_LOADING);
            showLog("获取类类型", "异常:" + e.toString());
        }
    }


    /**
     * 初始化brvah
     **/
    private void initBRVAH() {
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.loadMoreEnd(true);
        // For each map entry the named getter is called on the clicked bean and its String result
        // is put under the entry's key. Example: {"id": "getId"} puts bean.getId() under "id". A
        // failing getter is logged and skipped while the other entries still go in.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object bean;
                if (itemClickParams != null) {
                    Bundle extras = new Bundle();
                    for (Map.Entry<String, String> entry : itemClickParams.entrySet()) {
                        try {
                            bean = list.get(position);
                            String value = (String) bean.getClass().getMethod(entry.getValue()).invoke(bean);
                            extras.putString(entry.getKey(), value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLog("获取item点击值", "异常:" + e.toString());
                        }
                    }
                    // Without a target activity the collected extras are discarded and nothing
                    // happens.
                    if (jumpToActivityClass != null)
                        jumpToPage(jumpToActivityClass, extras);
                } else {
                    if (jumpToActivityClass != null)
                        jumpToPage(jumpToActivityClass);
                }
            }
        });
        // Same extraction as item clicks; with no child target activity, a click on the tvName
        // view opens the delete confirmation using the extra under "id", which is null unless the
        // map has an "id" key.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Object bean;
                if (itemChildClickParams != null) {
                    Bundle extras = new Bundle();
                    for (Map.Entry<String, String> entry : itemChildClickParams.entrySet()) {
                        try {
                            bean = list.get(position);
                            String value = (String) bean.getClass().getMethod(entry.getValue()).invoke(bean);
                            extras.putString(entry.getKey(), value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLog("获取itemChild点击值", "异常:" + e.toString());
                        }
                    }
                    if (childJumpToActivityClass != null)
                        jumpToPage(childJumpToActivityClass, extras);
                    else {
                        if (view.getId() == R.id.tvName) {//删除
                            initPopupDelete(extras.getString("id"));
                        }
                    }
                } else {
                    if (childJumpToActivityClass != null)
                        jumpToPage(childJumpToActivityClass);
                }
            }
        });
        // Pull-to-refresh is turned off while the next page loads so a refresh does not start
        // during load-more.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                waveSwipeRefreshLayout.setEnabled(false);
                requestList(false, false, true);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化删除pop
     */
    private void initPopupDelete(final String cardId) {
        View popupView = View.inflate(getActivity(), R.layout.popup_out_login, null);
        // Full-screen and focusable, shown anchored at the top of the list, so it covers the
        // screen until a button is pressed.
        final PopupWindow deletePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rlBg = (RelativeLayout) popupView.findViewById(R.id.rlBg);
        TextView tvTtiel = (TextView) popupView.findViewById(R.id.tvTtiel);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) popupView.findViewById(R.id.tvOk);
        tvTtiel.setText("确定要删除信用卡吗?");
        tvCancel.setText("取消");
        tvOk.setText("确定");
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
                // The popup is closed first, then the two-request delete sequence starts.
                unbindLuodiBank(cardId);
            }
        });
        deletePopup.setFocusable(true);
        deletePopup.setContentView(popupView);
        deletePopup.showAtLocation(recyclerView, Gravity.TOP, 0, 0);
    }

    /**
     * First of two requests; the result is only logged, and both success and error go on to
     * deleteBank with the same card id. Nothing happens when no user is logged in.
     */
    private void unbindLuodiBank(final String cardId) {
        if (MyApp.userData == null)
            return;
        showProgressDialog();
        String url = "http://sys.app.example/index.php/Api/DyRepay/del_bind.html";
        Map<String, String> params = new ArrayMap<>();
        params.put("cardid", cardId);
        params.put("userid", MyApp.userData.getId());
        XUtil.Get(url, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求解绑落地信用卡返回:", result);
                deleteBank(cardId);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only the error path dismisses the dialog here; on success deleteBank shows it
                // again and dismisses it when its own request ends.
                dismissProgressDialog();
                showLog("请求删除信用卡返回:", "失败" + ex.toString());
                deleteBank(cardId);
            }
        });
    }

    /**
     * Second request; a success status shows a toast and reloads from page 1, any other status
     * shows the server message, and a reply that parses to null only dismisses the dialog.
     */
    private void deleteBank(String cardId) {
        if (MyApp.userData == null)
            return;
        showProgressDialog();
        String url = "http://sys.app.example/index.php/Api/CreditCard/dodel.html";
        Map<String, String> params = new ArrayMap<>();
        params.put("cardid", cardId);
        params.put("userid", MyApp.userData.getId());
        XUtil.Get(url, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求删除信用卡返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean != null && bean.getStatus() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        showToast("删除成功");
                        requestList(false, true, false);
                    } else {
                        showToast(bean.getMessage());
                    }
                } else {
                    if (bean != null && bean.getMessage() != null)
                        showToast(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求删除信用卡返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * 请求列表数据
     *
     * @param isFirst     是否是第一次进入
     * @param isRefresh   是否刷新
     * @param isLoadmore  是否是加载更多
     */
    private void requestList(final boolean isFirst, final boolean isRefresh,
                             final boolean isLoadmore) {
        // Both refresh and first load restart at page 1; load-more keeps the current pageCount.
        if (isRefresh) {
            pageCount = 1;
        }
        if (isFirst) {
            pageCount = 1;
            // Only the exact value "1" shows the loading view.
            if (isShowLoading != null && !isShowLoading.isEmpty() && "1".equals(isShowLoading))
                sleepTimeShow(false, ConstantValues.VIEW_LOADING);
        }
        Map<String, String> postParams = new ArrayMap<>();
        if (requestParams != null) {
            // The "userid" entry's value is ignored and replaced by the logged-in user's id; with
            // no user the whole request is abandoned with no state change. Example: {"userid": "",
            // "type": "2"} becomes {"userid": user id, "type": "2", "page": "1"}.
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                if ("userid".equals(entry.getKey())) {
                    if (MyApp.userData == null) {
                        return;
                    } else {
                        postParams.put("userid", MyApp.userData.getId());
                        continue;
                    }
                }
                postParams.put(entry.getKey(), entry.getValue());
            }
        }
        // Put last, so it overrides any "page" entry from requestParams.
        postParams.put("page", String.valueOf(pageCount));

        XUtil.Get(url, postParams, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求" + title + "返回:", result);
                try {
                    // A reply that parses to null shows load failure on first load and is
                    // otherwise ignored.
                    Object bean = JSONObject.parseObject(result, beanClass);
                    if (bean == null) {
                        if (isFirst)
                            sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                        return;
                    }
                    // Getters are looked up by name; a missing getter or non-String result throws
                    // and is handled by the catch block below.
                    String status = (String) beanClass.getMethod("getStatus").invoke(bean);
                    String totalPage = null;
                    // Left null for unpaged endpoints, where no page total is read.
                    if (!isNoPage)
                        totalPage = (String) beanClass.getMethod("getAll_page").invoke(bean);
                    if (ConstantValues.REQUEST_SUCCESS.equals(status)) {
                        Method method;
                        if (listMethod != null && !listMethod.isEmpty())
                            method = beanClass.getMethod(listMethod);
                        else
                            method = beanClass.getMethod("getArticle");
                        List<Object> beans = (List<Object>) method.invoke(bean);
                        // An empty page ends load-more; for first load or refresh it shows the
                        // no-data state, and a refresh also closes the wave.
                        if (beans == null || beans.size() == 0) {
                            if (isLoadmore)
                                adapter.loadMoreEnd(false);
                            else
                                sleepTimeShow(isRefresh, ConstantValues.VIEW_NODATA);
                            return;
                        }
                        if (isFirst) {
                            sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                        }
                        // Unpaged endpoints never load more. Otherwise pageCount is the page just
                        // requested: with totalPage "3", a reply to page 3 completes and appends,
                        // while a reply to page 4 ends load-more and its data is dropped. A null
                        // totalPage makes parseDouble throw into the catch block.
                        if (isLoadmore) {
                            if (isNoPage) {
                                adapter.loadMoreEnd(false);
                                return;
                            }
                            if (pageCount > Double.parseDouble(totalPage)) {
                                adapter.loadMoreEnd(false);
                                return;
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        List<Object> data = new ArrayList<>();
                        for (Object o : beans) {
                            data.add(o);
                        }
                        // Refresh clears the list, shows content while closing the wave,
                        // re-enables load-more, refills the same list and jumps back to the top.
                        if (isRefresh) {
                            list.clear();
                            sleepTimeShow(true, ConstantValues.VIEW_CONTENT);
                            adapter.setEnableLoadMore(true);
                            list.addAll(data);
                            adapter.setNewData(list);
                            if (list.size() > 0)
                                recyclerView.scrollToPosition(0);
                        } else {
                            list.addAll(data);
                        }
                        // Moves to the next page so the following load-more asks for it.
                        if (!data.isEmpty())
                            pageCount++;
                        // Needed for the append case, where the list is changed in place without
                        // setNewData.
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a non-success status the list getter is still read: on first load an
                        // empty list shows no-data, a non-empty one shows load failure.
                        Method method;
                        if (listMethod != null && !listMethod.isEmpty())
                            method = beanClass.getMethod(listMethod);
                        else
                            method = beanClass.getMethod("getArticle");
                        List<Object> beans = (List<Object>) method.invoke(bean);
                        if (isFirst) {
                            if (beans == null || beans.isEmpty()) {
                                sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                            } else {
                                sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                            }
                        }
                        // A refresh that gets a non-success status empties the list and shows
                        // no-data.
                        if (isRefresh) {
                            list.clear();
                            adapter.setNewData(list);
                            sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                        }
                        // Past the last page load-more ends, otherwise it is marked failed so the
                        // footer allows a retry; with a null totalPage parseDouble throws into the
                        // catch block.
                        if (isLoadmore) {
                            if (pageCount > Double.parseDouble(totalPage)) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreFail();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parsing, reflection and cast failures all land here: first load and refresh
                    // show no-data, load-more is ended.
                    showLog("请求" + title + "返回:", "抛异常" + e.toString());
                    if (isFirst) {
                        sleepTimeShow(false, ConstantValues.VIEW_NODATA);
                    }
                    if (isRefresh) {
                        sleepTimeShow(true, ConstantValues.VIEW_NODATA);
                    }
                    if (isLoadmore) {
                        adapter.loadMoreEnd(false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network failure shows load failure on first load; a refresh only closes the
                // wave through state 0 and keeps the current items; load-more is marked failed.
                showLog("请求" + title + "返回:", "失败" + ex.toString());
                if (isFirst) {
                    sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                }
                if (isRefresh) {
                    sleepTimeShow(true, 0);
                }
                if (isLoadmore) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * With isRefresh, a delayed REFRESH_ENDING closes the wave, and state 0 stops there.
     * VIEW_LOADING is shown at once; every other state is sent after SHOW_LOADING_TIME. Example:
     * (true, VIEW_NODATA) posts two delayed messages, one closing the wave and one showing
     * no-data.
     */
    private void sleepTimeShow(boolean isRefresh, final int state) {
        if (isRefresh) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            }, ConstantValues.SHOW_LOADING_TIME);
            if (state == 0) {//等待waveSwipeRefreshLayout收起，就不显示中间的进度图了
                return;
            }
        }
        if (state == ConstantValues.VIEW_LOADING) {//显示加载界面，不延迟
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
     * 是否显示加载图或数据异常界面
     * 2：网络异常
     * 3:数据加载失败
     * 4:显示加载中
     * 5:数据为空
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Delayed messages can arrive after onDestroyView has nulled the views, hence the null
            // checks here and in showLoading.
            int what = msg.what;
            // REFRESH_ENDING closes the wave and re-enables pulling; every other message code is
            // treated as a screen state.
            if (what == ConstantValues.REFRESH_ENDING) {
                if (waveSwipeRefreshLayout == null)
                    return;
                waveSwipeRefreshLayout.setRefreshing(false);
                waveSwipeRefreshLayout.setEnabled(true);
            } else {
                showLoading(what);
            }
        }
    };

    /**
     * 状态:
     * 1:加载时间后显示界面中的部分
     * 2:网络异常
     * 3:数据加载失败
     * 4:显示加载中
     * 5:数据为空
     */
    private void showLoading(int state) {
        if (recyclerView == null || ehv == null)
            return;
        // Both views are hidden first and each case shows what it needs; a state not handled by
        // the switch leaves both hidden.
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (state) {
            case ConstantValues.VIEW_CONTENT:
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case ConstantValues.VIEW_WIFIFAILUER:
                ehv.hideLoading();
                // Retry shows the loading view and repeats the first load from page 1.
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
                // The no-data listener is empty, so its action does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;
        }
    }

    /**
     * The background step returns an empty array at once; onPostExecute runs on the UI thread and
     * starts the refresh request there.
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
}
