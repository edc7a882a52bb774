/*
 * Holds a reply with a status string and an InfoBean carrying the user's real name and ID card
 * number, both as plain strings.
 */
package com.belmenix.yibao.mhuakuan.bean;

/**
 * Real name and ID card number kept for the user.
 */
public class UserIDCardBean {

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

    /**
     * info stays null until set, so callers must check it before reading realname or idcard.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String realname;
        private String idcard;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }
    }
}
