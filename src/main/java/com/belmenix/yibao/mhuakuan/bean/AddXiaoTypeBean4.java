package com.belmenix.yibao.mhuakuan.bean;

/**
 * One day of the month that can be ticked in the consumption plan form.
 */
public class AddXiaoTypeBean4 {

    private String number;
    private boolean check;

    public AddXiaoTypeBean4(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
