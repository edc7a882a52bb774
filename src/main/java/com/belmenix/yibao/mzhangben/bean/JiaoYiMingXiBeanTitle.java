package com.belmenix.yibao.mzhangben.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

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

    /**
     * JiaoYiMingXiAdapter.TYPE_LEVEL_0
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
