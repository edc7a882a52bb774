/*
 * Holds a status and an InfoBean with the bank name, card number, withdrawable amount and account
 * holder name, all strings and null until set.
 */
package com.belmenix.yibao.mme.bean;

/**
 * Withdrawal card of the user and the amount that can be withdrawn.
 */
public class TiXianBankBean {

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

    public static class InfoBean {

        private String bank_name;
        /**
         * Held as a String, so a long card number keeps every digit; a long or double could
         * overflow or round it.
         */
        private String bank_num;
        /**
         * The available amount as text. Both it and an entered amount must be parsed to numbers
         * before comparing, since as strings "9" sorts after "100".
         */
        private String can_money;
        private String realname;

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

        public String getCan_money() {
            return can_money;
        }

        public void setCan_money(String can_money) {
            this.can_money = can_money;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
