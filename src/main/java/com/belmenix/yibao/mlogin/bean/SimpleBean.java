package com.belmenix.yibao.mlogin.bean;

/**
 * Any answer read only for its status and message.
 */
public class SimpleBean {

    private String status;
    private String message;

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
}
