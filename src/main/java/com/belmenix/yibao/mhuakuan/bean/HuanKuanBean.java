/*
 * Holds the card list reply: a status string and one ListBean per card with its id, bank, card
 * number, statement and repayment days and an amount, all kept as strings.
 */
package com.belmenix.yibao.mhuakuan.bean;

import java.util.List;

/**
 * Credit card list of the user. statement_date and repayment_date are days of the month.
 */
public class HuanKuanBean {

    /**
     * Kept as text as received; nothing here checks it, so callers decide what counts as success.
     */
    private String status;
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
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getList; it stays null until set.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field is a String, the days and money included, so a caller must parse them before
     * comparing or adding; compared as text, "20" sorts before "5".
     */
    public static class ListBean {

        private String id;
        private String bank_name;
        private String bank_num;
        private String statement_date;
        private String repayment_date;
        private String money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_num() {
            return bank_num;
        }

        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }

        public String getStatement_date() {
            return statement_date;
        }

        public void setStatement_date(String statement_date) {
            this.statement_date = statement_date;
        }

        public String getRepayment_date() {
            return repayment_date;
        }

        public void setRepayment_date(String repayment_date) {
            this.repayment_date = repayment_date;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
