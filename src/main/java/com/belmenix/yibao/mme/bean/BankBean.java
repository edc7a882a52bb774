/*
 * Wraps a status string and a list of bank entries, each a name and number pair held as strings.
 * The list is null if never set, so a reader checks it before iterating.
 */
package com.belmenix.yibao.mme.bean;

import java.util.List;

/**
 * Banks to choose from: name and its number sent back as the bank id.
 */
public class BankBean {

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

    public static class ListBean {

        private String name;
        /**
         * Kept as a String, so leading zeros in a number survive, which an int or long would drop.
         */
        private String number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
