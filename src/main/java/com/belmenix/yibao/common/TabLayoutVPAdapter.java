/*
 * Pager adapter whose page count comes from the fragment list and whose tab titles are read from
 * titles at the same index.
 */
package com.belmenix.yibao.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * TabLayout + ViewPager 的适配器：每页一个 Fragment，标题按同样的顺序取自 titles
 */
public class TabLayoutVPAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TabLayoutVPAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or a later page throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
