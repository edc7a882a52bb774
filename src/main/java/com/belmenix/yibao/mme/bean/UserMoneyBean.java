/*
 * Holds the balance reply: a status and an InfoBean with the available and frozen amounts, a bank
 * binding flag and an unread count, all as strings.
 */
package com.belmenix.yibao.mme.bean;

/**
 * Balance of the user.
 */
public class UserMoneyBean {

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
     * cash_bank is "1" once a bank card is bound; new_msg counts unread messages.
     */
    public static class InfoBean {

        private String account_money;
        private String freeze_money;
        /**
         * Only "1" means bound, so under "1".equals any other value, null included, reads as not
         * bound.
         */
        private String cash_bank;
        /**
         * A count held as text, so showing it as a number needs Integer.parseInt, which throws
         * NumberFormatException on null or on text that is not a number.
         */
        private String new_msg;

        public String getAccount_money() {
            return account_money;
        }

        public void setAccount_money(String account_money) {
            this.account_money = account_money;
        }

        public String getFreeze_money() {
            return freeze_money;
        }

        public void setFreeze_money(String freeze_money) {
            this.freeze_money = freeze_money;
        }

        public String getCash_bank() {
            return cash_bank;
        }

        public void setCash_bank(String cash_bank) {
            this.cash_bank = cash_bank;
        }

        public String getNew_msg() {
            return new_msg;
        }

        public void setNew_msg(String new_msg) {
            this.new_msg = new_msg;
        }
    }
}
