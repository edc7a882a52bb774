/*
 * Holds one card's details reply: a status string and an InfoBean whose fields all arrive as
 * strings, including the days, the amount and the bind flag.
 */
package com.belmenix.yibao.mhuakuan.bean;

/**
 * 信用卡详情: 银行、持卡人、卡号、账单日、还款日、额度、预留手机, bind 为 "1" 时已在该通道绑卡
 */
public class XinYongKaInfoBean {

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

    /**
     * info stays null until set, and every read of the card fields goes through it.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String bank_name;
        private String realname;
        private String bank_num;
        /**
         * statement_date and repayment_date are text, so turning them into day numbers needs
         * parsing, and a non-numeric value makes Integer.parseInt throw NumberFormatException.
         */
        private String statement_date;
        private String repayment_date;
        private String money;
        private String phone;
        /**
         * Because this is text, a test for binding has to compare it with the string "1";
         * bind.equals("1") throws on a null value, while "1".equals(bind) does not.
         */
        private String bind;

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBind() {
            return bind;
        }

        public void setBind(String bind) {
            this.bind = bind;
        }
    }
}
