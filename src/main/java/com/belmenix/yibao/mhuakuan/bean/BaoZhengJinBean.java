/*
 * Holds a status string and a nested MoneyBean of four amounts, all kept as plain String values
 * with no parsing, validation or computation. Every getter returns exactly what its setter last
 * stored, or null if nothing was set.
 */
package com.belmenix.yibao.mhuakuan.bean;

public class BaoZhengJinBean {

    private String status;
    /**
     * Stays null until setMoney is called, so callers must check it before calling any MoneyBean
     * getter.
     */
    private MoneyBean money;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MoneyBean getMoney() {
        return money;
    }

    public void setMoney(MoneyBean money) {
        this.money = money;
    }

    /**
     * A static nested class, so instances need no enclosing BaoZhengJinBean. Its four amounts are
     * independent, and nothing checks how they relate to each other.
     */
    public static class MoneyBean {

        private String all_money;
        private String fee_money;
        private String bond_money;
        private String account_money;

        public String getAll_money() {
            return all_money;
        }

        public void setAll_money(String all_money) {
            this.all_money = all_money;
        }

        public String getFee_money() {
            return fee_money;
        }

        public void setFee_money(String fee_money) {
            this.fee_money = fee_money;
        }

        public String getBond_money() {
            return bond_money;
        }

        public void setBond_money(String bond_money) {
            this.bond_money = bond_money;
        }

        public String getAccount_money() {
            return account_money;
        }

        public void setAccount_money(String account_money) {
            this.account_money = account_money;
        }
    }
}
