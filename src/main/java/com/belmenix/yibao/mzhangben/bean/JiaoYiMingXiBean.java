/*
 * Data holder for a paged transaction-list response: a status, a page-count field and a list of
 * months, each holding its own orders. Every value is kept as a String, so callers must parse
 * numbers or times themselves. Callers read it top-down, status first, then each ListBean month
 * and its OrderBean entries.
 */
package com.belmenix.yibao.mzhangben.bean;

import java.util.List;

/**
 * Transactions, one page of them, grouped by month.
 */
public class JiaoYiMingXiBean {

    private String status;
    /**
     * Kept as text like the other fields, so any paging check has to parse it first.
     */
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
     * One month group: the month label plus that month's orders, in the order they were received.
     */
    public static class ListBean {

        private String month;
        private List<OrderBean> order;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public List<OrderBean> getOrder() {
            return order;
        }

        public void setOrder(List<OrderBean> order) {
            this.order = order;
        }

        /**
         * time is in seconds.
         */
        public static class OrderBean {

            /**
             * Field names match the response keys, so renaming a field without also changing the
             * key would leave it null after parsing.
             */
            private String id;
            private String type;
            private String time;
            private String money;
            /**
             * Like money, stored exactly as received, with no formatting or masking applied here.
             */
            private String bank_num;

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
        }
    }
}
