package com.belmenix.yibao.mzhangben.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmenix.yibao.mzhangben.JiaoYiMingXiAdapter;

/**
 * A month heading in the transaction list. It holds that month's rows, shown below it while it
 * is expanded.
 */
public class JiaoYiMingXiBeanTitle extends AbstractExpandableItem<JiaoYiMingXiBeanContent> implements MultiItemEntity {

    private String month;

    public JiaoYiMingXiBeanTitle(String month) {
        this.month = month;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public int getItemType() {
        return JiaoYiMingXiAdapter.TYPE_LEVEL_0;
    }
}
