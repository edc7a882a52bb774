/*
 * Holds the reply to the purchase SMS code request: a status, a message and an InfoBean with two
 * order ids. The ids stay null until set, and info itself is null if it was never filled.
 */
package com.belmenix.yibao.mme.bean;

/**
 * SMS code answer of the purchase: the order ids to send with the payment.
 */
public class GetCodeBuySYBean {

    private String status;
    private String message;
    private InfoBean info;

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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * orderId and payOrderId are two separate strings of the same type, so swapping them
         * passes the wrong id without any compile error.
         */
        private String orderId;
        private String payOrderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPayOrderId() {
            return payOrderId;
        }

        public void setPayOrderId(String payOrderId) {
            this.payOrderId = payOrderId;
        }
    }
}
