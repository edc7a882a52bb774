/*
 * Holds a landing plan preview as returned: a status string, one InfoBean of totals and a list of
 * ListBean rows, one per repayment. Every amount and time is a String, so nothing here adds,
 * rounds or checks that the rows match the totals. A caller that needs sums must parse each value
 * first.
 */
package com.belmenix.yibao.mhuakuan.bean;

import java.util.List;

/**
 * Preview of a landing repayment plan: its totals in info and one row per repayment.
 */
public class LuoDIPreviewBean {

    private String status;
    private InfoBean info;
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list, not a copy, and stays null until set, so callers must handle both
     * null and an empty list.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Carries four plan-wide amounts as text: min_money, fee_money, pay_money and repayment_money;
     * this class derives none of them from another.
     */
    public static class InfoBean {

        private String min_money;
        private String fee_money;
        private String pay_money;
        private String repayment_money;

        public String getMin_money() {
            return min_money;
        }

        public void setMin_money(String min_money) {
            this.min_money = min_money;
        }

        public String getFee_money() {
            return fee_money;
        }

        public void setFee_money(String fee_money) {
            this.fee_money = fee_money;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getRepayment_money() {
            return repayment_money;
        }

        public void setRepayment_money(String repayment_money) {
            this.repayment_money = repayment_money;
        }
    }

    /**
     * One planned repayment. A consumption that is not planned has a null amount.
     */
    public static class ListBean {

        private String money;
        private String first_money;
        private String second_money;
        /**
         * first_money, second_money and three_money are three separate amount strings per row;
         * nothing here ties them to money or to repayment_money.
         */
        private String three_money;
        private String fee_money;
        private String repayment_money;
        /**
         * Held as text; any conversion to a date is left to the caller.
         */
        private String repayment_time;

        /**
         * Parse only after a null check, since rows without a planned amount return null here.
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getFirst_money() {
            return first_money;
        }

        public void setFirst_money(String first_money) {
            this.first_money = first_money;
        }

        public String getSecond_money() {
            return second_money;
        }

        public void setSecond_money(String second_money) {
            this.second_money = second_money;
        }

        public String getThree_money() {
            return three_money;
        }

        public void setThree_money(String three_money) {
            this.three_money = three_money;
        }

        public String getFee_money() {
            return fee_money;
        }

        public void setFee_money(String fee_money) {
            this.fee_money = fee_money;
        }

        public String getRepayment_money() {
            return repayment_money;
        }

        public void setRepayment_money(String repayment_money) {
            this.repayment_money = repayment_money;
        }

        public String getRepayment_time() {
            return repayment_time;
        }

        public void setRepayment_time(String repayment_time) {
            this.repayment_time = repayment_time;
        }
    }
}
