/*
 * Holds one page of bills: a status, the total page count as text and the bill rows. Each row has
 * id, time, type and money, all strings, so times and amounts must be parsed before formatting or
 * arithmetic.
 */
package com.belmenix.yibao.mme.bean;

import java.util.List;

/**
 * Bills, one page of them.
 */
public class MeZhangDanBean {

    private String status;
    private String all_page;
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAll_page() {
        return all_page;
    }

    public void setAll_page(String all_page) {
        this.all_page = all_page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * time is in seconds; type is a value of JiaoYiMingXiTypeBean.TypeBean.
     */
    public static class ListBean {

        /**
         * Row id, the only field that tells rows apart; MeZhangDanInfoBean has no id field of its
         * own.
         */
        private String id;
        private String time;
        private String type;
        /**
         * Amount as text, so a value such as "12.50" keeps its trailing zero until a caller parses
         * it.
         */
        private String money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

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
    }
}
