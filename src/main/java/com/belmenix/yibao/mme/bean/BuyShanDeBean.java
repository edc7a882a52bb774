/*
 * Holds the purchase reply as three strings: status, a message and the QR code text, which is
 * content to encode rather than an image.
 */
package com.belmenix.yibao.mme.bean;

/**
 * Purchase answer: the text of the payment QR code.
 */
public class BuyShanDeBean {

    private String status;
    private String message;
    private String qrCode;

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

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
