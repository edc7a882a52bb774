/*
 * Holds a status and the list of provinces, each an id and a name held as strings.
 */
package com.belmenix.yibao.mme.bean;

import java.util.List;

/**
 * Provinces.
 */
public class ProvinceBean {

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

        /**
         * Only provinces carry an id; CityBean rows have a name alone.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
