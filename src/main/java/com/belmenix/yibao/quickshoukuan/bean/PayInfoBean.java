/*
 * Models one collection order reply: an outer status plus an InfoBean holding the order's details.
 * Every field is a String, including amounts, fees, flags and the timestamp, so callers parse what
 * they need and must allow for null when a field is never set.
 */
package com.belmenix.yibao.quickshoukuan.bean;

/**
 * One collection order.
 */
public class PayInfoBean {

    /**
     * Status of the reply as a whole, separate from the order's own status in info.
     */
    private String status;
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
     * The order details; nothing here validates or converts the values, they stay exactly as set.
     */
    public static class InfoBean {

        /**
         * Order state, read with the same codes as the record list: "1" success, "2" failure,
         * anything else unfinished.
         */
        private String status;
        /**
         * Amount as text; ShouKuanRecordAdapter shows its list counterpart prefixed with ¥ without
         * reformatting.
         */
        private String orderamount;
        /**
         * Fee values are kept as the server sent them; no rate or unit is applied in this class.
         */
        private String customerfee;
        private String singlefee;
        private String accountno;
        private String settleaccountno;
        private String outerordercode;
        /**
         * Timestamp text; DateUtils treats server timestamps as seconds, so format it through its
         * second-based methods.
         */
        private String add_time;
        private String phoneno;
        private String integralflag;
        private String deal_info;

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

        public String getCustomerfee() {
            return customerfee;
        }

        public void setCustomerfee(String customerfee) {
            this.customerfee = customerfee;
        }

        public String getSinglefee() {
            return singlefee;
        }

        public void setSinglefee(String singlefee) {
            this.singlefee = singlefee;
        }

        public String getAccountno() {
            return accountno;
        }

        public void setAccountno(String accountno) {
            this.accountno = accountno;
        }

        public String getSettleaccountno() {
            return settleaccountno;
        }

        public void setSettleaccountno(String settleaccountno) {
            this.settleaccountno = settleaccountno;
        }

        public String getOuterordercode() {
            return outerordercode;
        }

        public void setOuterordercode(String outerordercode) {
            this.outerordercode = outerordercode;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getPhoneno() {
            return phoneno;
        }

        public void setPhoneno(String phoneno) {
            this.phoneno = phoneno;
        }

        public String getIntegralflag() {
            return integralflag;
        }

        public void setIntegralflag(String integralflag) {
            this.integralflag = integralflag;
        }

        public String getDeal_info() {
            return deal_info;
        }

        public void setDeal_info(String deal_info) {
            this.deal_info = deal_info;
        }
    }
}
