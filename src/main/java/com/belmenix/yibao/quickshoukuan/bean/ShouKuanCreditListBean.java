/*
 * Holds a reply listing the user's saved credit cards: an outer status plus a list of card rows.
 * ShouKuanCreditAdapter takes that list directly and shows bank_name and bank_num per row.
 */
package com.belmenix.yibao.quickshoukuan.bean;

import java.util.List;

/**
 * Credit cards kept for quick collection.
 */
public class ShouKuanCreditListBean {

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

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One credit card row; the id is not displayed by the adapter and is left for whatever action
     * the unbind click triggers.
     */
    public static class ListBean {

        private String id;
        private String bank_name;
        private String bank_num;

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
    }
}
