/*
 * Holds a single news item or notice as a status and an InfoBean of title, time and content, each
 * a string that is null until set.
 */
package com.belmenix.yibao.mme.bean;

/**
 * One news item or notice; content is html.
 */
public class MessageInfo2Bean {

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

        private String title;
        private String time;
        /**
         * Markup rather than plain text, so it must be rendered as html; set straight into a text
         * view, it would show the tags.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
