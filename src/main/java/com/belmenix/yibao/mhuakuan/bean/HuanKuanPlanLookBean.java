/*
 * Carries a status, one InfoBean of summary amounts and a list of ListBean rows, all as Strings
 * held without conversion. InfoBean and ListBean are static nested holders. Both have fields named
 * fee_money and repayment_money, but each keeps its own values, and nothing copies or sums between
 * them. The accessors only store and return, so callers must compute any totals themselves.
 */
package com.belmenix.yibao.mhuakuan.bean;

import java.util.List;

public class HuanKuanPlanLookBean {

    private String status;
    private InfoBean info;
    /**
     * Null until setList is called. setList keeps the caller's list reference rather than a copy,
     * so later edits to that list show through getList.
     */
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

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Amounts arrive and leave as text, so a value such as "12.50" must be parsed by the caller
     * before it can be compared with min_money or added to fee_money.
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
     * One element of the list. Each instance holds its own fee_money and repayment_money,
     * independent of the InfoBean fields with the same names.
     */
    public static class ListBean {

        private String money;
        private String first_money;
        private String second_money;
        private String plan_time;
        private String fee_money;
        private String repayment_money;
        /**
         * Like the amounts, pipeType is a String stored as given, and no allowed values are
         * checked or restricted here.
         */
        private String pipeType;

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

        public String getPlan_time() {
            return plan_time;
        }

        public void setPlan_time(String plan_time) {
            this.plan_time = plan_time;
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

        public String getPipeType() {
            return pipeType;
        }

        public void setPipeType(String pipeType) {
            this.pipeType = pipeType;
        }
    }
}
