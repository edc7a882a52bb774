/*
 * Wraps a status and a list of city entries. Each city entry carries only a name and no id, so one
 * city can be told from another only by that name.
 */
package com.belmenix.yibao.mme.bean;

import java.util.List;

/**
 * Cities of a province.
 */
public class CityBean {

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
