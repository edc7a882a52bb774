package com.belmenix.yibao.mhuakuan.bean;

/**
 * One weekday that can be ticked in the consumption plan form.
 */
public class AddXiaoTypeBean3 {

    private String date;
    private boolean check;

    public AddXiaoTypeBean3(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
