/*
 * Holds one page of a card's consumption rows: a status string, all_page as text and a list of
 * ListBean rows, each with a time, an amount and a status.
 */
package com.belmenix.yibao.mhuakuan.bean;

import java.util.List;

/**
 * Consumption rows of a card, one page of them.
 */
public class XinYongKaInfoBeanF1 {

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
     * online is a time in seconds; status "0" to "3".
     */
    public static class ListBean {

        /**
         * The value is in seconds, not the milliseconds java.util.Date takes, so the parsed number
         * must be multiplied by 1000: "1000" becomes new Date(1000000L).
         */
        private String online;
        private String money;
        /**
         * One of four strings, so branch on string equality; this row status is separate from the
         * reply's own status.
         */
        private String status;

        public String getOnline() {
            return online;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
