/*
 * Holds one page of withdrawal records: a status, the page count as text and rows of time, state,
 * amount and a deal note. Two fields share the name status at different levels: the outer one is
 * the state of the reply and the row one is the state of the withdrawal.
 */
package com.belmenix.yibao.mme.bean;

import java.util.List;

/**
 * Withdrawals, one page of them.
 */
public class TiXianJiLuBean {

    private String status;
    private String all_page;
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAll_page() {
        return all_page;
    }

    public void setAll_page(String all_page) {
        this.all_page = all_page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * status "0" processing, "1" done, else failed; time is in seconds.
     */
    public static class ListBean {

        private String time;
        /**
         * Three outcomes from two named values: "0" and "1" are matched, and anything else, null
         * included if unset, falls to failed.
         */
        private String status;
        private String money;
        /**
         * Free text kept beside the state, null until set.
         */
        private String deal_info;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDeal_info() {
            return deal_info;
        }

        public void setDeal_info(String deal_info) {
            this.deal_info = deal_info;
        }
    }
}
