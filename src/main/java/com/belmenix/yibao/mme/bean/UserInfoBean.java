/*
 * Holds the account reply: a status and a nested object stored under the name money. That object
 * holds profile data (avatar, nickname, phone and two flags) rather than balances, which
 * UserMoneyBean carries instead.
 */
package com.belmenix.yibao.mme.bean;

/**
 * Account answer read by the me tab.
 */
public class UserInfoBean {

    private String status;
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

    public static class MoneyBean {

        private String avatar;
        private String nickname;
        private String phone;
        /**
         * is_worker and is_pay are strings, not booleans, so a check compares text values, and an
         * unset flag is null.
         */
        private String is_worker;
        private String is_pay;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIs_worker() {
            return is_worker;
        }

        public void setIs_worker(String is_worker) {
            this.is_worker = is_worker;
        }

        public String getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(String is_pay) {
            this.is_pay = is_pay;
        }
    }
}
