/*
 * Holds the about page reply as five plain strings: status, web_url, wechat and QQ, each null
 * until its setter runs and returned unchanged by its getter.
 */
package com.belmenix.yibao.mme.bean;

/**
 * About page answer.
 */
public class AbountBean {

    private String status;
    private String web_url;
    private String wechat;
    /**
     * The upper-case name is kept as it stands, so the accessors are getQQ and setQQ.
     */
    private String QQ;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }
}
