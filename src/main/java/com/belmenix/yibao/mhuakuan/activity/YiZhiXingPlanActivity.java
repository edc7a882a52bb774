/*
 * Shows the executed plans for one card in a single-tab pager. initView requires the "id" and
 * "type" extras and calls errorOut if either is missing or empty. initViewPager then picks one of
 * two fragment classes, based on whether the type string contains ConstantValues.PIPE_LD, and
 * passes it the card id and type. It then wires a TabLayoutVPAdapter into the ViewPager and links
 * the TabLayout, which shows the single fixed title.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.common.TabLayoutVPAdapter;
import com.belmenix.yibao.mhuakuan.XinYongKaInfoPlanFragmentOk;
import com.belmenix.yibao.mhuakuan.XinYongKaLuoDiPlanFragmentOk;

import java.util.ArrayList;

public class YiZhiXingPlanActivity extends BaseSwipeActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private TabLayoutVPAdapter viewPagerAdapter;
    private ArrayList<Fragment> fragmentlist;
    /**
     * pipeType holds the "type" extra and decides which plan fragment is shown. cardId holds the
     * "id" extra and is passed to that fragment.
     */
    private String pipeType;
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list_tablayout);
        ButterKnife.bind(this);
        initTitle("已执行计划");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        cardId = getIntent().getStringExtra("id");
        // The checks run in order and stop at the first missing value, so initViewPager runs only
        // when both extras are present.
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }
        pipeType = getIntent().getStringExtra("type");
        if (pipeType == null || pipeType.isEmpty()) {
            errorOut();
            return;
        }
        initViewPager();
    }

    private void initViewPager() {
//初始化viewpager
        String[] titles = {"还款计划列表"};
        fragmentlist = new ArrayList<>();

        // Without user data the method returns before any adapter is set, so the pager and tabs
        // stay empty.
        if (MyApp.userData == null) {
            return;
        }
        // This is a substring test, not an equality test: any type that contains PIPE_LD selects
        // the LuoDi fragment.
        if (pipeType.contains(ConstantValues.PIPE_LD)) {
            fragmentlist.add(XinYongKaLuoDiPlanFragmentOk.newInstance(cardId, pipeType));
        } else {
            fragmentlist.add(XinYongKaInfoPlanFragmentOk.newInstance(cardId, pipeType));
        }

        // The offscreen limit equals the number of titles, which is 1 here, so the neighbouring
        // page count matches the single tab.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPagerAdapter = new TabLayoutVPAdapter(getSupportFragmentManager(), fragmentlist, titles);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
