/*
 * Holds a consumption plan preview: a status string and one ListBean per consumption with its time
 * and money as text.
 */
package com.belmenix.yibao.mhuakuan.bean;

import java.util.List;

/**
 * Preview of a consumption plan: one row per consumption.
 */
public class XiaoFeiPlanBean {

    private String status;
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * time and money are unparsed strings, so a caller that totals the plan must convert each
     * money value first.
     */
    public static class ListBean {

        private String time;
        private String money;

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
    }
}
