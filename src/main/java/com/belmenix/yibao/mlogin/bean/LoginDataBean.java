/*
 * Holds the parsed sign-in answer: a status string and a nested InfoBean carrying the user id,
 * with plain getters and setters so a JSON binder can fill each field by name.
 */
package com.belmenix.yibao.mlogin.bean;

/**
 * Sign-in answer: the user id in info.
 */
public class LoginDataBean {

    private String status;
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
