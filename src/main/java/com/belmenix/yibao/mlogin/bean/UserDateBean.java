package com.belmenix.yibao.mlogin.bean;

/**
 * Account answer read at sign-in.
 */
public class UserDateBean {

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

    /**
     * The signed-in user kept in MyApp.userData. id is set from the sign-in answer.
     */
    public static class MoneyBean {

        private String id;
        private String phone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
