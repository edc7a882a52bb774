/*
 * Holds the version check answer that fastjson fills from JSON. Property names come from the
 * getters, so getVersion_code maps to the key version_code.
 */
package com.belmenix.yibao.mhome.bean;

/**
 * Version check answer. version_code is a number kept as text; url is the apk to download.
 */
public class CheckUpdateBean {

    private String status;
    /**
     * Being text, it must be parsed before comparing: as strings, "10" sorts before "9".
     */
    private String version_code;
    private String version_name;
    private String url;
    private String remark;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
