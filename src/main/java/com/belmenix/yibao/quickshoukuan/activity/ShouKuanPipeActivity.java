/*
 * Lists the payment channels available to the logged-in user and opens either a collection screen
 * or the collection record list from them. onCreate binds the views and builds the refresh layout,
 * RecyclerView and adapter through initView. It then calls getPipeInfo, which fetches the channels
 * by user id and replaces the contents of myList, the list the adapter was given. Pull-to-refresh
 * reruns the same request, and a scroll listener keeps the refresh gesture enabled only at the top
 * of the list. The right title button opens a generic list screen that is configured entirely
 * through bundle extras.
 */
package com.belmenix.yibao.quickshoukuan.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.common.SimpleListActivity;
import com.belmenix.yibao.interfaces.AbstractVerticalScrollListener;
import com.belmenix.yibao.quickshoukuan.adapter.ShouKuanPipeAdapter;
import com.belmenix.yibao.quickshoukuan.bean.ShouKuanPipeBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.MyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class ShouKuanPipeActivity extends BaseSwipeActivity {


    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;

    /**
     * Passed to the adapter when it is created. getPipeInfo clears and refills this same instance
     * before notifying, rather than assigning a new list.
     */
    private List<ShouKuanPipeBean.InfoBean.ListBean> myList=new ArrayList<>();
    private ShouKuanPipeAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoukuan_pipe);
        ButterKnife.bind(this);
        initView();
        getPipeInfo();
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("快捷收款");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("收款记录");
        initRefreshView();
        initRecyclerView();
        myAdapter=new ShouKuanPipeAdapter(R.layout.item_shoukuan_pipe,myList,this);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the pay_now_tv child react. Position 0 opens QuickShouKuanActivity
                // and position 1 opens QuickShouKuan2Activity, and each receives that row's
                // channel name as pipeType. Rows at position 2 and beyond do nothing.
                if (view.getId()==R.id.pay_now_tv){
                    Bundle bundle=new Bundle();
                    switch (position){
                        case 0:
                            bundle.putString("pipeType",myList.get(0).getName());
                            jumpToPage(QuickShouKuanActivity.class,bundle);
                            break;
                        case 1:
                            bundle.putString("pipeType",myList.get(1).getName());
                            jumpToPage(QuickShouKuan2Activity.class,bundle);
                            break;
                    }
                }
            }
        });
    }

    private void initRefreshView(){
        waveSwipeRefreshLayout.setWaveARGBColor(ConstantValues.REFRESH_A, ConstantValues.REFRESH_R, ConstantValues.REFRESH_G, ConstantValues.REFRESH_B);
        int[] colors = new int[]{
                R.color.white
        };
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colors);
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the full channel list, and getPipeInfo turns the spinner off
                // in both of its callbacks.
                getPipeInfo();
            }
        });
    }

    private void initRecyclerView(){
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Refresh is re-enabled only when the list reports reaching the top, and every other
        // scroll event disables it. A pull in the middle of the list therefore scrolls the list
        // instead of starting a refresh.
        recyclerView.addOnScrollListener(new AbstractVerticalScrollListener(){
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

    @OnClick(R.id.tvRight)
    public void onViewClicked() {
        // The logged-in user is needed for the userid request parameter; without one the tap is
        // ignored.
        if (MyApp.userData==null)return;
        Bundle bundle=new Bundle();
        // The title, row layout, endpoint, bean, adapter, list getter and detail activity for the
        // target screen are all passed as strings. Renaming any of those classes or methods is
        // therefore not caught at compile time.
        bundle.putString("title","收款记录");
        bundle.putInt("itemLayout",R.layout.item_shoukuan_record);
        bundle.putString("url","http://pay-backend.example/index.php/Api/Pay/order.html");
        bundle.putString("beanPackage","com.belmenix.yibao.quickshoukuan.bean.ShouKuanRecordBean");
        bundle.putString("adapterPackage","com.belmenix.yibao.quickshoukuan.adapter.ShouKuanRecordAdapter");
        bundle.putString("listMethod","getList");
        bundle.putString("jumpToActivityPackage","com.belmenix.yibao.quickshoukuan.activity.ShouKuanDetailActivity");
        HashMap<String,String> itemClickParams=new HashMap<>();
        // Maps the extra name "id", which ShouKuanDetailActivity reads, to the getter name getId.
        itemClickParams.put("id","getId");
        bundle.putSerializable("itemClickParams",itemClickParams);

        HashMap<String,String> requestParams=new HashMap<>();
        requestParams.put("userid", MyApp.userData.getId());
        bundle.putSerializable("requestParams",requestParams);

        jumpToPage(SimpleListActivity.class,bundle);
    }

    private void getPipeInfo(){
        // Skipped when no user is logged in, before the progress dialog opens.
        if (MyApp.userData==null)return;
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid",MyApp.userData.getId());
        XUtil.Get("http://pay-backend.example/index.php/Api/Pay/pay_select.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                // Stops the pull-to-refresh animation whether the request came from onCreate or
                // from a pull.
                waveSwipeRefreshLayout.setRefreshing(false);
                showLog("请求收款通道返回:",result);
                ShouKuanPipeBean bean= JSONObject.parseObject(result, ShouKuanPipeBean.class);
                // A missing info block or a non-success status leaves the previously shown list
                // unchanged.
                if (bean==null||bean.getInfo()==null)return;
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())){
                    // Cleared and refilled in place so the adapter shows the new rows after
                    // notifyDataSetChanged.
                    myList.clear();
                    myList.addAll(bean.getInfo().getList());
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                waveSwipeRefreshLayout.setRefreshing(false);
                showLog("请求收款通道返回:", "失败"+ex.toString());
                showToastFailure();
            }
        });
    }
}
