/*
 * Holds a status and a list of ListBean records. Each record has three numbered groups (first,
 * second, third), each with time, money, fee_money, order_no, loanno and deal_info, plus a
 * repayment group and several single fields. Every value except isOpen is a String passed through
 * unchanged. No getter derives or checks anything, so reading an unset group just yields null.
 * isOpen is the only field given an initial value.
 */
package com.belmenix.yibao.mhuakuan.bean;

import java.util.List;

public class XinYongKaInfoPlanBean {

    private String status;
    /**
     * Null until setList is called. getList returns that same reference, so callers must check for
     * a missing list before iterating.
     */
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Replaces the whole list reference. There is no add or merge, so earlier items are dropped
     * unless the new list contains them.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One record with 32 String fields and one boolean, all independent. Nothing ties money to the
     * group amounts, so a record whose first_money plus second_money differs from money is held as
     * is.
     */
    public static class ListBean {

        /**
         * id is stored as text, so comparing records by id must use equals, not ==.
         */
        private String id;
        private String money;
        /**
         * Nothing in this class fills the six first_ fields as a unit. Each is set separately, so
         * a partial group is possible, for example with first_money set but first_time null.
         */
        private String first_time;
        private String first_money;
        private String first_fee_money;
        private String first_order_no;
        private String first_loanno;
        private String first_deal_info;
        /**
         * The second_ group mirrors the first_ group field for field, with its own order_no and
         * loanno values.
         */
        private String second_time;
        private String second_money;
        private String second_fee_money;
        private String second_order_no;
        private String second_loanno;
        private String second_deal_info;
        /**
         * The third_ group repeats the same six fields. There is no array or index accessor, so
         * code that walks through the groups must read each prefix by name.
         */
        private String third_time;
        private String third_money;
        private String third_fee_money;
        private String third_order_no;
        private String third_loanno;
        private String third_deal_info;
        /**
         * The repayment_ group here has time, loanno, order_no, deal_info and fee_money.
         * repayment_money is declared further down with its own accessor pair.
         */
        private String repayment_time;
        private String repayment_loanno;
        private String repayment_order_no;
        private String repayment_deal_info;
        private String repayment_fee_money;
        /**
         * HuanKuanPlanLookBean.ListBean also has a pipeType field. The two are separate classes,
         * and nothing converts between them.
         */
        private String pipeType;
        private String repay_item_type;
        /**
         * Like every time field here, pay_time is a String with no format enforced, so any date
         * parsing happens outside this class.
         */
        private String pay_time;
        private String repayment_no;
        /**
         * This is a record-level status, separate from XinYongKaInfoPlanBean.status, and setting
         * one never changes the other.
         */
        private String status;
        private String repayment_money;
        private String pay_type;
        /**
         * The only primitive field and the only initialised one, so it reads false until
         * setOpen(true) is called. Its accessors follow the JavaBean boolean style, isOpen() and
         * setOpen(), rather than getIsOpen.
         */
        private boolean isOpen = false;



        /**
         * The accessors are declared in a different order from the fields; for example, the
         * pay_time, repayment_money, status, repay_item_type and repayment_no accessors come right
         * after id. The order has no effect on behaviour.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getRepayment_money() {
            return repayment_money;
        }

        public void setRepayment_money(String repayment_money) {
            this.repayment_money = repayment_money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRepay_item_type() {
            return repay_item_type;
        }

        public void setRepay_item_type(String repay_item_type) {
            this.repay_item_type = repay_item_type;
        }

        public String getRepayment_no() {
            return repayment_no;
        }

        public void setRepayment_no(String repayment_no) {
            this.repayment_no = repayment_no;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getFirst_time() {
            return first_time;
        }

        public void setFirst_time(String first_time) {
            this.first_time = first_time;
        }

        public String getFirst_money() {
            return first_money;
        }

        public void setFirst_money(String first_money) {
            this.first_money = first_money;
        }

        public String getFirst_fee_money() {
            return first_fee_money;
        }

        public void setFirst_fee_money(String first_fee_money) {
            this.first_fee_money = first_fee_money;
        }

        public String getFirst_order_no() {
            return first_order_no;
        }

        public void setFirst_order_no(String first_order_no) {
            this.first_order_no = first_order_no;
        }

        public String getFirst_loanno() {
            return first_loanno;
        }

        public void setFirst_loanno(String first_loanno) {
            this.first_loanno = first_loanno;
        }

        public String getFirst_deal_info() {
            return first_deal_info;
        }

        public void setFirst_deal_info(String first_deal_info) {
            this.first_deal_info = first_deal_info;
        }

        public String getSecond_time() {
            return second_time;
        }

        public void setSecond_time(String second_time) {
            this.second_time = second_time;
        }

        public String getSecond_money() {
            return second_money;
        }

        public void setSecond_money(String second_money) {
            this.second_money = second_money;
        }

        public String getSecond_fee_money() {
            return second_fee_money;
        }

        public void setSecond_fee_money(String second_fee_money) {
            this.second_fee_money = second_fee_money;
        }

        public String getSecond_order_no() {
            return second_order_no;
        }

        public void setSecond_order_no(String second_order_no) {
            this.second_order_no = second_order_no;
        }

        public String getSecond_loanno() {
            return second_loanno;
        }

        public void setSecond_loanno(String second_loanno) {
            this.second_loanno = second_loanno;
        }

        public String getSecond_deal_info() {
            return second_deal_info;
        }

        public void setSecond_deal_info(String second_deal_info) {
            this.second_deal_info = second_deal_info;
        }

        public String getThird_time() {
            return third_time;
        }

        public void setThird_time(String third_time) {
            this.third_time = third_time;
        }

        public String getThird_money() {
            return third_money;
        }

        public void setThird_money(String third_money) {
            this.third_money = third_money;
        }

        public String getThird_fee_money() {
            return third_fee_money;
        }

        public void setThird_fee_money(String third_fee_money) {
            this.third_fee_money = third_fee_money;
        }

        public String getThird_order_no() {
            return third_order_no;
        }

        public void setThird_order_no(String third_order_no) {
            this.third_order_no = third_order_no;
        }

        public String getThird_loanno() {
            return third_loanno;
        }

        public void setThird_loanno(String third_loanno) {
            this.third_loanno = third_loanno;
        }

        public String getThird_deal_info() {
            return third_deal_info;
        }

        public void setThird_deal_info(String third_deal_info) {
            this.third_deal_info = third_deal_info;
        }

        public String getRepayment_time() {
            return repayment_time;
        }

        public void setRepayment_time(String repayment_time) {
            this.repayment_time = repayment_time;
        }

        public String getRepayment_loanno() {
            return repayment_loanno;
        }

        public void setRepayment_loanno(String repayment_loanno) {
            this.repayment_loanno = repayment_loanno;
        }

        public String getRepayment_order_no() {
            return repayment_order_no;
        }

        public void setRepayment_order_no(String repayment_order_no) {
            this.repayment_order_no = repayment_order_no;
        }

        public String getRepayment_deal_info() {
            return repayment_deal_info;
        }

        public void setRepayment_deal_info(String repayment_deal_info) {
            this.repayment_deal_info = repayment_deal_info;
        }

        public String getRepayment_fee_money() {
            return repayment_fee_money;
        }

        public void setRepayment_fee_money(String repayment_fee_money) {
            this.repayment_fee_money = repayment_fee_money;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        /**
         * The pay_type and pipeType accessors come last. Like every String here, they return null
         * when never set.
         */
        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPipeType() {
            return pipeType;
        }

        public void setPipeType(String pipeType) {
            this.pipeType = pipeType;
        }
    }
}
