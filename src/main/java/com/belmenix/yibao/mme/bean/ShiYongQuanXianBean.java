/*
 * Data holder for a result made of a status, a message and a nested info object. Info holds pay
 * status, a money value, a message and a recommend value as strings, plus an order with an add
 * time and a pay URL. There is no logic beyond getters and setters, so numeric-looking values stay
 * strings and any field never set stays null.
 */
package com.belmenix.yibao.mme.bean;

/**
 * Top-level object; callers reach payment details through getInfo, which returns null until
 * setInfo has been called.
 */
public class ShiYongQuanXianBean {

    private String status;
    private String message;
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Holds an order's add time and pay URL, both as unparsed strings; it is reached through
     * InfoBean.getOrder.
     */
    public static class OrderBean {

        private String add_time;
        private String pay_url;

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getPay_url() {
            return pay_url;
        }

        public void setPay_url(String pay_url) {
            this.pay_url = pay_url;
        }
    }

    /**
     * Groups pay_status, use_money, use_msg, recommend and the nested order without validating or
     * converting them, so callers interpret the string values themselves.
     */
    public static class InfoBean {

        private String pay_status;
        private String use_money;
        private String use_msg;
        private String recommend;
        private OrderBean order;

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getUse_money() {
            return use_money;
        }

        public void setUse_money(String use_money) {
            this.use_money = use_money;
        }

        public String getUse_msg() {
            return use_msg;
        }

        public void setUse_msg(String use_msg) {
            this.use_msg = use_msg;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }
    }
}
