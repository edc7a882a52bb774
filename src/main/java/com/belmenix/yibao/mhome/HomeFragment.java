/*
 * Runs the home tab: a fixed grid of eight feature tiles, an image banner, a scrolling notice line
 * and a message icon, all fed by HTTP GET calls through XUtil whose JSON replies fastjson parses
 * into beans. Loading is a chain: initView requests the banner with the full-screen loading state,
 * and a successful banner reply then fetches the notices. Pull-to-refresh reruns the banner
 * request through an AsyncTask, and each onResume re-queries the account to set the message icon.
 * Screen states and the end of a refresh pass through sleepTimeShow and sleepTimeHandler, which
 * delay all but the loading state. Tiles that need a real-name check pass their grid position to
 * checkRenZheng, which routes the user from the server's answer.
 */
package com.belmenix.yibao.mhome;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseFragment;
import com.belmenix.yibao.common.SimpleListActivity;
import com.belmenix.yibao.common.WebViewActivity;
import com.belmenix.yibao.interfaces.TJCallBack;
import com.belmenix.yibao.mhome.adapter.BannerImageLoader;
import com.belmenix.yibao.mhome.adapter.HomeTabAdapter;
import com.belmenix.yibao.mhome.bean.HomeBannerBean;
import com.belmenix.yibao.mhome.bean.HomeNotifyBean;
import com.belmenix.yibao.mhome.bean.HomeTabBean;
import com.belmenix.yibao.mlogin.activity.LoginActivity;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.yibao.mme.activity.ShenFenRenZhengActivity;
import com.belmenix.yibao.mme.bean.ShiYongQuanXianBean;
import com.belmenix.yibao.mme.bean.UserMoneyBean;
import com.belmenix.yibao.mstart.activity.MainActivity;
import com.belmenix.yibao.quickshoukuan.activity.QuickShouKuanActivity;
import com.belmenix.yibao.quickshoukuan.activity.ShouKuanPipeActivity;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.CustomLoadMoreView;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.FullyGridLayoutManager;
import com.belmenix.yibao.view.MarqueeTextView;
import com.belmenix.yibao.view.MyCallBack;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * Host activity must be MainActivity, because onAttach casts the context to it; the views bound
 * below are set to null by ButterKnife once unbinder.unbind() runs in onDestroyView.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.ivSaoMa)
    ImageView ivSaoMa;
    @BindView(R.id.ivMessage)
    ImageView ivMessage;
    @BindView(R.id.marqueeTextView)
    MarqueeTextView marqueeTextView;
    @BindView(R.id.llNotify)
    LinearLayout llNotify;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;

    @BindView(R.id.ehv)
    ErrorHintView ehv;
    @BindView(R.id.viewMessage)
    View viewMessage;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after that the
     * bound view fields are null, which is why the delayed state handlers test them before use.
     */
    Unbinder unbinder;

    /**
     * The host activity, set in onAttach; intents passed to its callBack carry a "back" extra,
     * here always "login", and the host decides what to do with them.
     */
    private TJCallBack tjCallBack;

    private HomeTabAdapter adapter;

    /**
     * Tile data for the grid; the index of each entry is the position the click listener switches
     * on, so reordering it changes which feature each tile opens.
     */
    private List<HomeTabBean> list;

    /**
     * Holds the most recently created points popup so its own OK button can dismiss it.
     */
    private PopupWindow jifenPopup;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails with ClassCastException if the fragment is attached to any activity other than
        // MainActivity.
        tjCallBack = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the layout's root layout parameters are not applied from the
        // container.
        View view = View.inflate(getActivity(), R.layout.fragment_home, null);

        unbinder = ButterKnife.bind(this, view);

        initView(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the message icon and its indicator follow
        // login and logout done on other screens.
        getInfo();
    }

    @Override
    protected void initView(View rootView) {


        initRefreshView();
        initRecyclerView();

        // isFirst true, isRefresh false: the full-screen loading state shows at once, and the
        // outcome replaces it with content or a failure state.
        requestBanner(true, false);

    }

    /**
     * The scan icon has no action; the message icon needs a logged-in user; the notice bar opens
     * without a login check.
     */
    @OnClick({R.id.ivSaoMa, R.id.ivMessage, R.id.llNotify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSaoMa:
                break;
            case R.id.ivMessage:

                // When no user is logged in, the request is handed to the host activity with
                // back=login instead of opening the list.
                if (MyApp.userData == null) {
                    Intent intent = new Intent();
                    intent.putExtra("back", "login");
                    tjCallBack.callBack(intent);
                    return;
                } else {

                    // SimpleListActivity is configured only through this bundle: bean, adapter and
                    // detail-activity classes and the list method travel as plain strings, so the
                    // compiler does not check them against renames.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "消息");
                    bundle.putInt("itemLayout", R.layout.item_me_message);
                    bundle.putString("url", "http://sys.app.example/index.php/Api/Message/index.html");
                    bundle.putString("beanPackage", "com.belmenix.yibao.mme.bean.MessageBeanF1");
                    bundle.putString("adapterPackage", "com.belmenix.yibao.mme.adapter.MessageAdapterF1");
                    bundle.putString("jumpToActivityPackage", "com.belmenix.yibao.mme.activity.MessageInfoActvitiy1");
                    bundle.putString("listMethod", "getList");

                    HashMap<String, String> itemClickParams = new HashMap<>();
                    // Maps the key "id" to the getter name "getId", which the list screen is given
                    // for building item-click parameters.
                    itemClickParams.put("id", "getId");
                    bundle.putSerializable("itemClickParams", itemClickParams);

                    HashMap<String, String> requestParams = new HashMap<>();
                    // The messages endpoint is scoped to the logged-in user; the notice list below
                    // sends no request parameters.
                    requestParams.put("userid", MyApp.userData.getId());
                    bundle.putSerializable("requestParams", requestParams);

                    jumpToPage(SimpleListActivity.class, bundle);

                }
                break;
            case R.id.llNotify:

                // Same generic list screen as the messages view, but without a listMethod entry or
                // request parameters.
                Bundle bundle = new Bundle();
                bundle.putString("title", "公告通知");
                bundle.putInt("itemLayout", R.layout.item_notify);
                bundle.putString("url", "http://sys.app.example/index.php/Api/News/index.html");

                bundle.putString("beanPackage", "com.belmenix.yibao.mme.bean.MessageBeanF2");
                bundle.putString("adapterPackage", "com.belmenix.yibao.mme.adapter.MessageAdapterF2");
                bundle.putString("jumpToActivityPackage", "com.belmenix.yibao.mme.activity.MessageInfoActvitiy2");


                HashMap<String, String> itemClickParams = new HashMap<>();
                itemClickParams.put("id", "getId");
                bundle.putSerializable("itemClickParams", itemClickParams);

                jumpToPage(SimpleListActivity.class, bundle);

                break;
        }
    }

    /**
     * Does no background work and returns an empty array; its only effect is that onPostExecute
     * runs requestBanner on the UI thread as a refresh.
     */
    private class Task extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... voids) {
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);

            // isFirst false, isRefresh true: no full-screen loading state, and every outcome ends
            // the swipe-refresh spinner after the delay.
            requestBanner(false, true);

        }
    }

    private void initRefreshView() {

        // The wave colour comes from four ARGB components held in ConstantValues.
        waveSwipeRefreshLayout.setWaveARGBColor(ConstantValues.REFRESH_A, ConstantValues.REFRESH_R, ConstantValues.REFRESH_G, ConstantValues.REFRESH_B);//设置水波纹颜色,建议设置为半透明
        int[] color = {R.color.white};
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(color);

        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A new AsyncTask is created for each refresh because an AsyncTask instance can
                // only be executed once.
                new Task().execute();

            }
        });
    }

    private void initRecyclerView() {

        recyclerView.setHasFixedSize(true);
        // Four columns, so the eight tiles below fill two rows.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(), 4));

        // Positions 0 to 7 are listed here in order; the click listener matches these indices
        // exactly, with positions 1 and 3 falling through to the not-yet-available toast.
        list = new ArrayList<>();
        list.add(new HomeTabBean("我的账户", R.mipmap.zhnghu));
        list.add(new HomeTabBean("安全保障", R.mipmap.anq));
        list.add(new HomeTabBean("信用卡申请", R.mipmap.xinyka));
        list.add(new HomeTabBean("手机充值", R.mipmap.cjongz));
        list.add(new HomeTabBean("积分兑换", R.mipmap.jiaof));
        list.add(new HomeTabBean("中原银行", R.mipmap.home_menu_zyyh));
        list.add(new HomeTabBean("卡进度查询", R.mipmap.jinducx));
        list.add(new HomeTabBean("快捷收款", R.mipmap.shoukuan));


        adapter = new HomeTabAdapter(R.layout.item_home_tab, list, getActivity());
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        adapter.isFirstOnly(false);
        // Together with isFirstOnly(false), items slide in from the left every time they are
        // bound, except the count set here.
        adapter.setNotDoAnimationCount(2);
        //set up the loading view
        adapter.setLoadMoreView(new CustomLoadMoreView());

        // the tabs are a fixed list, so loading more is ended right away
        adapter.loadMoreEnd(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Position 0 hands a back=login intent to the host whether or not a user is logged
                // in.
                if (position == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("back", "login");
                    tjCallBack.callBack(intent);

                } else if (position == 2) {

                    // Positions 2, 6 and 7 share one pattern: open LoginActivity when logged out,
                    // otherwise run the real-name check with the position as its type.
                    if (MyApp.userData == null) {
                        jumpToPage(LoginActivity.class, true, 1);
                        return;
                    }
                    // The position is passed as the type, and checkRenZheng switches on the same
                    // numbers 2, 6 and 7, so the two places must change together.
                    checkRenZheng(2);


                } else if (position == 4) {

                    // Builds and shows a new full-screen popup on every tap; it is dismissed only
                    // by its OK button.
                    initPopup();

                } else if (position == 5) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "中原银行");
                    // The bank page opens directly in the in-app web view, without a login or
                    // real-name check.
                    bundle.putString("url", "https://creditcard.zybank.com.cn/bankcoas/newmb/?rcmmdId=REFERRAL_ID_PLACEHOLDER&flag=3&phone=null&from=singlemessage&isappinstalled=0");

                    jumpToPage(WebViewActivity.class, bundle);

                } else if (position == 6) {
                    //卡进度查询
                    if (MyApp.userData == null) {
                        jumpToPage(LoginActivity.class, true, 1);
                        return;
                    }
                    checkRenZheng(6);

                } else if (position == 7) {
                    //快捷收款
                    if (MyApp.userData == null) {
                        jumpToPage(LoginActivity.class, true, 1);
                        return;
                    }
                    checkRenZheng(7);
                } else {
                    // Reached for positions 1 and 3.
                    showToastLong("功能开发中，敬请期待...");
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * isFirst marks the initial load, which controls the full-screen state; isRefresh marks a
     * pull-to-refresh, which must also stop the spinner. Either flag can be set, never both from
     * the callers shown.
     */
    private void requestBanner(final boolean isFirst, final boolean isRefresh) {

        if (isFirst) {
            //请求
            sleepTimeShow(false, ConstantValues.VIEW_LOADING);
        }

        // The banner call sends no parameters.
        XUtil.Get("http://sys.app.example/index.php/Api/Index/banner.html", new ArrayMap<String, String>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                showLog("请求首页banner返回:", result);

                HomeBannerBean homeBannerBean = JSONObject.parseObject(result, HomeBannerBean.class);

                // A null bean shows the load-failure state even during a refresh, and the retry
                // button of that state calls requestBanner(true, false) again.
                if (homeBannerBean == null) {

                    sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                    if (isRefresh) {
                        // isOnlyLoading is true here, so the value 0 is ignored and only the
                        // spinner stops.
                        sleepTimeShow(true, 0);
                    }
                    return;

                } else if (ConstantValues.REQUEST_SUCCESS.equals(homeBannerBean.getStatus())) {
                    if (isFirst) {
                        //隐藏
                        sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                    }
                    if (isRefresh) {
                        //停止刷新
                        sleepTimeShow(true, ConstantValues.VIEW_CONTENT);
                    }

                    // A null banner list leaves the banner showing its previous images.
                    if (homeBannerBean.getBanner() != null) {
                        showBanner(homeBannerBean.getBanner());
                    }

                    // Notices are fetched only after a successful banner reply, so a banner
                    // failure also leaves the notice line unchanged.
                    requestNotify();

                } else {
                    // A non-success status still reveals the content view, after the delay.
                    sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                    if (isRefresh) {
                        //停止刷新
                        sleepTimeShow(true, 0);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On a network error only the initial load shows the failure state; a failed
                // refresh just stops the spinner and leaves the current content.
                showLog("请求首页banner返回:", "失败" + ex.toString());

                if (isFirst) {
                    sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                }
                if (isRefresh) {
                    sleepTimeShow(true, 0);
                }
            }
        });
    }

    /**
     * Runs only from a successful banner reply and sends no parameters.
     */
    private void requestNotify() {

        XUtil.Get("http://sys.app.example/index.php/Api/Index/news.html", new ArrayMap<String, String>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                showLog("请求首页公告返回:", result);

                HomeNotifyBean homeNotifyBean = JSONObject.parseObject(result, HomeNotifyBean.class);

                // A null notice reply switches the whole screen to the load-failure state, even
                // when the banner had loaded.
                if (homeNotifyBean == null) {
                    sleepTimeShow(false, ConstantValues.VIEW_LOADFAILURE);
                    return;

                } else if (ConstantValues.REQUEST_SUCCESS.equals(homeNotifyBean.getStatus())) {

                    // Titles are joined with a long run of spaces after each one, so the marquee
                    // shows a gap between entries and after the last one; for titles A and B the
                    // text is A, spaces, B, spaces.
                    String msg = "";
                    if (homeNotifyBean.getArticle() != null && !homeNotifyBean.getArticle().isEmpty()) {
                        for (int i = 0; i < homeNotifyBean.getArticle().size(); i++) {
                            // Null titles are skipped; if every title is null or the list is
                            // empty, msg stays empty and the marquee keeps its old text.
                            if (homeNotifyBean.getArticle().get(i).getTitle() != null) {
                                msg = msg + homeNotifyBean.getArticle().get(i).getTitle() + "                                    ";
                            }
                        }
                        if (msg.length() > 0) {
                            marqueeTextView.setText(msg);
                        }
                    }

                } else {
                    // A non-success status shows the content view after the delay and leaves the
                    // marquee text unchanged.
                    sleepTimeShow(false, ConstantValues.VIEW_CONTENT);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network error only logs; the marquee keeps whatever text it had.
                showLog("请求首页公告返回:", "失败" + ex.toString());
            }
        });
    }

    private void getInfo() {

        // When logged out, both the message icon and its indicator are hidden and no request is
        // made.
        if (MyApp.userData == null) {
            ivMessage.setVisibility(View.GONE);
            viewMessage.setVisibility(View.GONE);

            return;
        }

        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());

        XUtil.Get("http://sys.app.example/index.php/Api/Account/index.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                showLog("请求用户账户详情返回:", result);

                UserMoneyBean userMoneyBean = JSONObject.parseObject(result, UserMoneyBean.class);
                // A missing bean or info object returns early and leaves both views as they were.
                if (userMoneyBean == null || userMoneyBean.getInfo() == null) {
                    return;
                }

                if (ConstantValues.REQUEST_SUCCESS.equals(userMoneyBean.getStatus())) {

                    // new_msg arrives as a string and is read with Double.parseDouble, so "3"
                    // shows the indicator view and "0" hides it.
                    if (Double.parseDouble(userMoneyBean.getInfo().getNew_msg()) > 0) {
                        viewMessage.setVisibility(View.VISIBLE);
                    } else {
                        viewMessage.setVisibility(View.GONE);
                    }

                    // The icon is made visible only on a successful reply, so after logging in it
                    // appears once this request returns.
                    ivMessage.setVisibility(View.VISIBLE);

                } else {
                    // A non-success status hides the indicator but leaves the icon's visibility
                    // unchanged.
                    viewMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                // Errors are only logged; the icon and indicator keep their current state.
                showLog("请求用户账户详情返回:", "失败");
            }
        });
    }

    private void showBanner(List<HomeBannerBean.BannerBean> data) {

        // The caller already checks for null; an empty list reaches setImages with no images.
        if (data == null) return;

        List<String> list = new ArrayList<>();

        // Image URLs keep the server's order, which sets the banner's slide order.
        for (HomeBannerBean.BannerBean bannerBean : data) {

            list.add(bannerBean.getImage());
        }

        //设置图片集合
        banner.setImages(list)
                //设置banner动画效果
                .setBannerAnimation(Transformer.Accordion)
                //设置图片加载器
                .setImageLoader(new BannerImageLoader(getActivity()))
                //设置banner样式
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                //设置指示器位置（当banner模式中有指示器时）
                .setIndicatorGravity(BannerConfig.CENTER)
                .setOnBannerClickListener(new OnBannerClickListener() {
                    // Banner clicks have no action.
                    @Override
                    public void OnBannerClick(int position) {

                    }
                })
                //banner设置方法全部调用完毕时最后调用
                .start();

    }

    /**
     * Runs the state changes posted by sleepTimeShow: REFRESH_ENDING stops the spinner, and any
     * other what is passed to showLoading.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            if (what == ConstantValues.REFRESH_ENDING) {
                // The message can arrive after onDestroyView, when ButterKnife has cleared the
                // bound views.
                if (waveSwipeRefreshLayout == null) {
                    return;
                }
                waveSwipeRefreshLayout.setRefreshing(false);
            } else {
                showLoading(what);
            }
        }
    };

    //int what  消失，停止刷新，加载中，加载失败，无数据
    private void sleepTimeShow(final boolean isOnlyLoading, final int what) {
        // One delay, ConstantValues.SHOW_LOADING_TIME, applies to ending a refresh and to every
        // state except loading.
        int sleepTime = ConstantValues.SHOW_LOADING_TIME;
        // With isOnlyLoading true the what argument is ignored and only REFRESH_ENDING is posted,
        // so callers passing 0 or VIEW_CONTENT get the same result.
        if (isOnlyLoading) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            }, sleepTime);
        } else {
            // The loading state is sent at once so it appears without delay; content, failure and
            // other states wait the full delay.
            if (what == ConstantValues.VIEW_LOADING) {
                sleepTimeHandler.sendEmptyMessage(what);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sleepTimeHandler.sendEmptyMessage(what);
                    }
                }, sleepTime);
            }
        }
    }

    //int what  消失，停止刷新，加载中，加载失败，无数据
    private void showLoading(int what) {

        // Skipped after the view is destroyed, since both views are then null.
        if (waveSwipeRefreshLayout == null || ehv == null) {
            return;
        }

        // Both views are hidden first, so any what not matched below leaves the screen with
        // neither view visible.
        waveSwipeRefreshLayout.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);

        switch (what) {
            // Content is the only case that shows the refresh layout holding the banner, notices
            // and grid.
            case ConstantValues.VIEW_CONTENT:
                ehv.hideLoading();
                waveSwipeRefreshLayout.setVisibility(View.VISIBLE);
                break;
            case ConstantValues.VIEW_WIFIFAILUER:
                ehv.hideLoading();
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        // Retry switches to the loading state at once and reloads as a first load,
                        // so the result replaces the error view.
                        showLoading(ConstantValues.VIEW_LOADING);

                        requestBanner(true, false);

                    }
                });
                break;
            case ConstantValues.VIEW_LOADFAILURE:
                ehv.hideLoading();
                // Same retry path as the network-error case.
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(ConstantValues.VIEW_LOADING);
                        requestBanner(true, false);
                    }
                });
                break;
            // Only calls ehv.loadingData; the refresh layout stays hidden.
            case ConstantValues.VIEW_LOADING:
                ehv.loadingData();
                break;
            case ConstantValues.VIEW_NODATA:
                ehv.hideLoading();
                // The no-data state has an empty retry action, so its button does nothing.
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;
        }
    }

    /**
     * type is the grid position of the tapped tile: 2 and 6 open web pages, 7 goes on to checkPay,
     * and any other value does nothing once verification passes.
     */
    private void checkRenZheng(final int type) {


        // Callers check login first; this guard returns before any dialog is shown.
        if (MyApp.userData == null) {
            return;
        }

        // The progress dialog is dismissed on each reply and error path below before any
        // navigation or toast.
        showProgressDialog();

        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());

        XUtil.Get("http://sys.app.example/index.php/Api/Realname/verify.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                showLog("请求用户认证情况返回:", result);

                SimpleBean checkResult = JSONObject.parseObject(result, SimpleBean.class);

                // A reply that cannot be parsed or has no status shows the server message if one
                // exists and then only closes the dialog.
                if (checkResult == null || checkResult.getStatus() == null) {

                    if (checkResult != null && checkResult.getMessage() != null) {
                        showToastLong(checkResult.getMessage());
                    }

                    dismissProgressDialog();

                } else if (ConstantValues.REQUEST_SUCCESS.equals(checkResult.getStatus())) //如果认证成功
                {
                    dismissProgressDialog();
                    switch (type) {
                        case 2:
                            //信用卡申请
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "信用卡申请");
                            bundle.putString("url", "https://pay.partner.example/wxportal/creditCard/bankCards.do?org_id=ORG_ID_PLACEHOLDER");
                            jumpToPage(WebViewActivity.class, bundle);

                            break;
                        case 6:
                            //卡进度查询
                            Bundle progressBundle = new Bundle();
                            progressBundle.putString("title", "卡进度查询");
                            progressBundle.putString("url", "https://pay.partner.example/wxportal/creditCard/creditBanksQuery");
                            jumpToPage(WebViewActivity.class, progressBundle);

                            break;
                        case 7:
                            //快捷收款
                            checkPay();
                            break;

                    }


                } else {
                    //未认证
                    dismissProgressDialog();
                    // Any status other than REQUEST_SUCCESS is treated as not verified and opens
                    // the identity-verification screen.
                    jumpToPage(ShenFenRenZhengActivity.class);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network error shows the generic failure toast and leaves the user on this
                // screen.
                showToastFailure();

                dismissProgressDialog();

                showLog("请求用户认证情况返回:", "失败");


            }
        });

    }

    /**
     * Reached only from checkRenZheng with type 7, after real-name verification succeeded; it
     * decides whether the user may use quick collection.
     */
    private void checkPay() {

        if (MyApp.userData == null) {
            return;
        }

        showProgressDialog();

        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());

        XUtil.Get("http://sys.app.example/index.php/Api/Realname/payinfo.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // Dismissed before parsing, so every reply path below leaves the dialog closed.
                dismissProgressDialog();

                showLog("请求使用权详情返回:", result);

                ShiYongQuanXianBean shiYongQuanXianBean = JSONObject.parseObject(result, ShiYongQuanXianBean.class);
                // A missing bean or info object shows a fixed toast and stops.
                if (shiYongQuanXianBean == null || shiYongQuanXianBean.getInfo() == null) {

                    showToastLong("使用权状态未获取到...");
                    return;
                }

                // Success here is tested against the literal status "9999", not against
                // ConstantValues.REQUEST_SUCCESS.
                if ("9999".equals(shiYongQuanXianBean.getStatus())) {
                    // pay_status: 0 = not bought, 1 = bought, otherwise under review
                    if (shiYongQuanXianBean.getInfo().getPay_status().equals("0")) {
                        // pay_status "0" opens the purchase screen, "1" opens the collection
                        // channel screen, and any other value only shows the under-review toast.
                        jumpToPage(BuyShiYongQuanActivity.class);
                    } else if (shiYongQuanXianBean.getInfo().getPay_status().equals("1")) {

                        jumpToPage(ShouKuanPipeActivity.class);
                    } else {
                        showToastLong("您的购买申请正在审核中，请耐心等待...");
                    }

                    // show the server's message, if any
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean.getMessage() != null) {
                        showToastLong(simpleBean.getMessage());
                    }

                } else {
                    // On a non-success status the user stays on this screen and sees only the
                    // server message, if any.
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean.getMessage() != null) {
                        showToastLong(simpleBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network error shows the generic failure toast and closes the dialog.
                showToastFailure();

                dismissProgressDialog();

                showLog("请求使用权详情返回:", "失败");


            }
        });
    }

    private void initPopup() {

        // Inflated with no parent because the popup window owns the view.
        View contentView = LayoutInflater.from(getActivity())
                .inflate(R.layout.popup_jifen_duihuan, null);
        // Width and height both fill the window.
        jifenPopup = new PopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ((TextView) contentView.findViewById(R.id.pop_ok_tv))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the popup held in the field when tapped.
                        jifenPopup.dismiss();
                    }
                });
        jifenPopup.setContentView(contentView);
        // The banner view only supplies the window token; with gravity TOP and zero offsets the
        // popup opens at the top of the window.
        jifenPopup.showAtLocation(banner,
                Gravity.TOP, 0, 0);
    }


}
