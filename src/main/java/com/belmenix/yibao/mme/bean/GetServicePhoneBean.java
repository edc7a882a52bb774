/*
 * Holds a status, the service phone number and the hours text as three plain strings, each null
 * until set.
 */
package com.belmenix.yibao.mme.bean;

/**
 * Service phone and its working hours.
 */
public class GetServicePhoneBean {

    private String status;
    private String phone;
    private String time;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
