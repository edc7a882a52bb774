/*
 * Holds one page of a card's repayment rows: a status string, all_page as text and a list of
 * ListBean rows, each carrying a time, an amount and a status.
 */
package com.belmenix.yibao.mhuakuan.bean;

import java.util.List;

/**
 * Repayment rows of a card, one page of them.
 */
public class XinYongKaInfoBeanF2 {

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
     * repayment_time is a time in seconds; status "0" to "2".
     */
    public static class ListBean {

        /**
         * The value is in seconds, so it needs a factor of 1000 before it becomes a
         * java.util.Date; "60" turns into 60000 milliseconds.
         */
        private String repayment_time;
        private String money;
        /**
         * One of three strings, to be compared as text; it is separate from the reply's own status
         * field.
         */
        private String status;

        public String getRepayment_time() {
            return repayment_time;
        }

        public void setRepayment_time(String repayment_time) {
            this.repayment_time = repayment_time;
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
