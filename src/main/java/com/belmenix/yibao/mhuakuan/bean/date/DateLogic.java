/*
 * Builds the cells for one month of a calendar grid of at most 42 slots. Days outside the month
 * become -1, and the cell matching CalendarUtil's current year, month and date is flagged as
 * today. Each in-month cell gets a VDate.
 */
package com.belmenix.yibao.mhuakuan.bean.date;

import com.belmenix.yibao.utils.date.CalendarUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateLogic {

    /**
     *  返回最多42个格子的数据，不属于本月的格子day为-1
     *
     * @param currentYear 当前年
     * @param currentMonth 当前月
     * @return 日历格子数据
     */
    public List<GridViewData> getDateList(int currentYear, int currentMonth, VDate start, VDate end) {
        List<GridViewData> list = new ArrayList<>();
        //获得该月的天数
        int days = CalendarUtil.getMonthMaxDay(currentYear, currentMonth);
        int weekOfDate = CalendarUtil.getTheFirstDayOfWeek(currentYear, currentMonth);
        for (int i = 0; i < 42; i++) {
            GridViewData dateData = new GridViewData();
            //先获得日期,i递增，day依次是-（星期X-2）至本月最大day，超出本月范围的记为-1
            int day = i - (weekOfDate - 2);
            if (day <= 0) {
                day = -1;
            } else if (day > days) {
                day = -1;
            }
            dateData.setDay(day);
            //如果正好是今天日期,标记为今天
            if (currentYear == CalendarUtil.getYear() && currentMonth == CalendarUtil.getMonth() && day == CalendarUtil.getDate()) {
                dateData.setToday(true);
            }

            //本月日期结束后，剩余格子还够一整行时停止填充-1
            if (i>7&&day == -1 && 42 - i >= 7) {
                break;
            }

            if (day != -1) {
                // Date counts years from 1900 and months from 0, hence the offsets.
                Date date = new Date(currentYear - 1900, currentMonth - 1, day);
                VDate vDate = new VDate(date);
                dateData.setvDate(vDate);
            }
            list.add(dateData);
        }

        return list;
    }
}
