/*
 * Holds the invite page reply as a status, three strings and a list of recent friends. qrcode is a
 * url to load rather than image data, money is the reward as text, and url is the link to share.
 * Every value, numbers included, stays a String, so money must be parsed before any arithmetic.
 */
package com.belmenix.yibao.mme.bean;

import java.util.List;

/**
 * Invite page answer: QR code url, reward, share url and the latest friends.
 */
public class MeInviteBean {

    private String status;
    private String qrcode;
    private String money;
    private String url;
    /**
     * Null when never set, so a reader checks it before iterating.
     */
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * add_time is a time in seconds.
     */
    public static class ListBean {

        private String phone;
        private String realname;
        /**
         * Seconds, while java.util.Date counts milliseconds, so the value is multiplied by 1000
         * first; for example "1500000000" becomes 1500000000000 ms.
         */
        private String add_time;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
