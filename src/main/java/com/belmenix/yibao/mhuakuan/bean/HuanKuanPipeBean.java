/*
 * Holds the list of repayment channels returned with a status string; each channel carries a name,
 * description, show flag and type, all as text.
 */
package com.belmenix.yibao.mhuakuan.bean;

import java.util.List;

/**
 * Repayment channels. A channel whose show holds "1" is open.
 */
public class HuanKuanPipeBean {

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

    /**
     * Stores the given list itself, not a copy; the field stays null until this is called.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String name;
        private String description;
        /**
         * Held as text, so the open check is a string comparison with "1", not a number or boolean
         * test; "1".equals(show) also copes with a null value.
         */
        private String show;
        private String type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
