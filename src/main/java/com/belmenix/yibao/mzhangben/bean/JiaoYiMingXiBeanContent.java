/*
 * A flat list row built from one order's five values, passed in through the constructor. Its item
 * type tells the expandable adapter to draw it with the child-row layout, beneath a month title.
 */
package com.belmenix.yibao.mzhangben.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmenix.yibao.mzhangben.JiaoYiMingXiAdapter;

/**
 * One transaction row under its month in the transaction list.
 */
public class JiaoYiMingXiBeanContent implements MultiItemEntity {

    private String id;
    private String type;
    private String time;
    private String money;
    private String bank_num;

    /**
     * Takes all five values at once, in the same order as OrderBean's fields.
     */
    public JiaoYiMingXiBeanContent(String id, String type, String time, String money, String bank_num) {
        this.id = id;
        this.type = type;
        this.time = time;
        this.money = money;
        this.bank_num = bank_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    @Override
    public int getItemType() {
        // Returning the level-1 constant is what places this row under a month title; the title
        // class returns level 0.
        return JiaoYiMingXiAdapter.TYPE_LEVEL_1;
    }
}
