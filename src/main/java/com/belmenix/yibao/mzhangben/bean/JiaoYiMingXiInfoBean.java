/*
 * Data holder for a single-transaction response: a status plus one InfoBean holding the
 * transaction's fields. Every field is a String taken as is from the response, so amounts and
 * times must be parsed before any arithmetic or formatting.
 */
package com.belmenix.yibao.mzhangben.bean;

/**
 * One transaction.
 */
public class JiaoYiMingXiInfoBean {

    /**
     * Callers compare this with the success constant before they trust info.
     */
    private String status;
    /**
     * Can be null when the response has no info object, so check it before reading fields.
     */
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Eight fields, each named exactly after its response key so that parsing can fill it.
     */
    public static class InfoBean {

        /**
         * Both money and fee_money are text, so a total needs both parsed to numbers first.
         */
        private String money;
        private String add_time;
        private String order_no;
        private String bank_num;
        private String loanno;
        private String fee_money;
        private String deal_info;
        private String order_type;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getBank_num() {
            return bank_num;
        }

        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }

        public String getLoanno() {
            return loanno;
        }

        public void setLoanno(String loanno) {
            this.loanno = loanno;
        }

        public String getFee_money() {
            return fee_money;
        }

        public void setFee_money(String fee_money) {
            this.fee_money = fee_money;
        }

        public String getDeal_info() {
            return deal_info;
        }

        public void setDeal_info(String deal_info) {
            this.deal_info = deal_info;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }
    }
}
