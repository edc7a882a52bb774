/*
 * Holds one page of the user's collection orders: a status, the total page count and that page's
 * rows. ShouKuanRecordAdapter renders the rows, turning add_time, status and orderamount into
 * display text.
 */
package com.belmenix.yibao.quickshoukuan.bean;

import java.util.List;

/**
 * Collection orders of the user, one page (收款记录).
 */
public class ShouKuanRecordBean {

    private String status;
    /**
     * Total pages as text; parse it before comparing it with the current page to decide whether
     * more rows can be loaded.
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
     * One order row as rendered by ShouKuanRecordAdapter; id is not displayed.
     */
    public static class ListBean {

        private String id;
        /**
         * Seconds since epoch as a decimal string, which the adapter passes to Long.parseLong.
         */
        private String add_time;
        /**
         * "1" shows as success, "2" as failure, and any other value, including null, as
         * unfinished.
         */
        private String status;
        private String orderamount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderamount() {
            return orderamount;
        }

        public void setOrderamount(String orderamount) {
            this.orderamount = orderamount;
        }
    }
}
