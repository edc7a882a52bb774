/*
 * Holds the server's reply to a collection submit: a status, a message and an HTML string, all
 * kept as plain text and left null until set.
 */
package com.belmenix.yibao.quickshoukuan.bean;

/**
 * Collection apply answer: the payment page html.
 */
public class PayCommitBean {

    private String status;
    private String message;
    private String html;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
