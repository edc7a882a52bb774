/*
 * Feeds a calendar grid from a list of GridViewData cells and draws each one as a day-number
 * label. getView gives each cell one look, in a fixed priority: selected first, then today, then
 * inside the range set through setBetweenDate, then outside it. Cells with day -1 or no date are
 * left blank.
 */
package com.belmenix.yibao.mhuakuan.adapter.date;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.bean.date.GridViewData;
import com.belmenix.yibao.mhuakuan.bean.date.VDate;

import java.util.List;

/**
 * 日历格子的适配器：选中的日期蓝底白字，可选范围内黑字，范围外灰字，今天橙字
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<GridViewData> list;
    private VDate firstDate, lastDate;//可选范围

    /**
     * checkInDate 不用于显示：选中与否只看各格子的 checkType
     */
    public GridViewAdapter(Context context, VDate checkInDate, List<GridViewData> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 设置可选的日期范围（含首尾两天）
     */
    public void setBetweenDate(VDate firstDate, VDate lastDate) {
        this.firstDate = firstDate;
        this.lastDate = lastDate;
        // Redraws at once so every visible cell picks up the new range; until both ends are set,
        // every dated cell that is neither selected nor today is grey.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_day, parent, false);
        }
        TextView tvDay = (TextView) convertView.findViewById(R.id.tvCalendarDay);
        GridViewData data = list.get(position);
        // A recycled view may still carry the blue selected background, so the background is
        // cleared before every branch, blank cells included.
        tvDay.setBackgroundColor(Color.TRANSPARENT);
        if (data.getDay() == -1 || data.getvDate() == null) {
            tvDay.setText("");
            return convertView;
        }
        tvDay.setText(String.valueOf(data.getDay()));
        VDate date = data.getvDate();
        if (data.getCheckType() == 1) {
            tvDay.setBackgroundColor(Color.parseColor("#2F6FD8"));
            tvDay.setTextColor(Color.WHITE);
        } else if (data.isToday()) {
            tvDay.setTextColor(Color.parseColor("#F5A623"));
        } else if (firstDate != null && lastDate != null
                && firstDate.compare(date) <= 0 && lastDate.compare(date) >= 0) {
            tvDay.setTextColor(Color.parseColor("#333333"));
        } else {
            tvDay.setTextColor(Color.parseColor("#BBBBBB"));
        }
        return convertView;
    }
}
