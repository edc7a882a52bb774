package com.belmenix.yibao.mzhangben.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A month heading in the transaction list. It holds that month's rows, shown below it while it
 * is expanded.
 */
public class JiaoYiMingXiBeanTitle implements MultiItemEntity {

    private String month;
    private boolean expanded;
    private List<JiaoYiMingXiBeanContent> subItems = new ArrayList<>();

    public JiaoYiMingXiBeanTitle(String month) {
        this.month = month;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<JiaoYiMingXiBeanContent> getSubItems() {
        return subItems;
    }

    public void addSubItem(JiaoYiMingXiBeanContent subItem) {
        subItems.add(subItem);
    }

    /**
     * JiaoYiMingXiAdapter.TYPE_LEVEL_0
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
