/*
 * Holds one calendar cell for GridViewAdapter, which blanks cells with day -1 or no vDate and
 * otherwise colours them by checkType, then today, then the selectable range.
 */
package com.belmenix.yibao.mhuakuan.bean.date;

/**
 * 日历的一个格子。day为-1时是不属于本月的空格子，vDate为空
 */
public class GridViewData {
    private int day;
    private boolean today;
    private VDate vDate;
    private int checkType;//1 选中，0 未选中

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public VDate getvDate() {
        return vDate;
    }

    public void setvDate(VDate vDate) {
        this.vDate = vDate;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }
}
