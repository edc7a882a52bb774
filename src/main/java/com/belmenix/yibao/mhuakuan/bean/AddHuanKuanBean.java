package com.belmenix.yibao.mhuakuan.bean;

/**
 * One day that can be ticked in the repayment plan form.
 */
public class AddHuanKuanBean {

    private String day;
    private boolean check;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
