package com.belmenix.yibao.mzhangben.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Transaction or bill types to filter by.
 */
public class JiaoYiMingXiTypeBean {

    private String status;
    private List<TypeBean> type;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    /**
     * A type's label and the value sent back as its filter. Serializable because the list goes
     * to the search and detail screens in an Intent.
     */
    public static class TypeBean implements Serializable {

        private String name;
        private String value;

        public TypeBean() {
        }

        public TypeBean(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
