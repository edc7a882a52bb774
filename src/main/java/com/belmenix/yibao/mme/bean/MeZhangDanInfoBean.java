/*
 * Holds the detail of a single bill: a status and an InfoBean with type, amount, two balances,
 * time and a text note. All values are strings, and the nested info is null until set. Unlike the
 * list rows it carries no id, so the bill it belongs to is known only from the request that
 * produced it.
 */
package com.belmenix.yibao.mme.bean;

/**
 * One bill.
 */
public class MeZhangDanInfoBean {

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

        private String type;
        private String money;
        /**
         * account_money and freeze_money are two separate balances held beside the bill amount,
         * the same pair that UserMoneyBean.InfoBean carries.
         */
        private String account_money;
        private String freeze_money;
        private String time;
        /**
         * The field shares its name with the outer info, so getInfo on the outer bean returns the
         * InfoBean while getInfo on the InfoBean returns this text.
         */
        private String info;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
