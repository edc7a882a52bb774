/*
 * Filter screen for the fund-bill list. It receives the type list through the Intent, lets the
 * user pick a type from a wheel popup and start and end dates from a date picker, and on "完成"
 * returns type, start_time and end_time as extras with result code 1, then finishes. The type is
 * kept in a field, updated both when the type row is tapped and when the wheel moves. The dates
 * are read back from their text views only at confirm time.
 */
package com.belmenix.yibao.mme.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiTypeBean;
import com.belmenix.yibao.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 资金账单 ->筛选
 */

public class MeZhangDanSearchActivity extends BaseSwipeActivity {
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    /**
     * typeList comes from the Intent. list holds its names in the same order, so a wheel position
     * maps back to the matching typeList entry.
     */
    private List<JiaoYiMingXiTypeBean.TypeBean> typeList;
    /**
     * These start as empty strings, and empty strings are what get returned for any filter the
     * user leaves unset.
     */
    private String type = "";
    private String start_time = "";
    private String end_time = "";
    private List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhangdan_search);
        ButterKnife.bind(this);
        initTitle("筛选");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.main_blue1));
        typeList = (List<JiaoYiMingXiTypeBean.TypeBean>) getIntent().getSerializableExtra("typeList");
        if (typeList == null || typeList.isEmpty()) {
            // finish() does not end this method, so the return is still needed; the toast is shown
            // after finishing begins.
            finish();
            showToast("获取数据失败");
            return;
        }
        // The names are collected once, here, and the same list is reused every time the popup
        // opens.
        list = new ArrayList<>();
        for (JiaoYiMingXiTypeBean.TypeBean typeBean : typeList) {
            list.add(typeBean.getName());
        }
    }


    @OnClick({R.id.ivDelete, R.id.llType, R.id.tvStartTime, R.id.tvEndTime, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                //完成
                if (type == null || type.isEmpty()) {
                    type = "";
                }
                // The dates come from the text views, in the yyyy-MM-dd form written by getTime,
                // or are empty after ivDelete clears them.
                String startStr = tvStartTime.getText().toString();
                if (startStr != null && !startStr.isEmpty()) {
                    start_time = startStr;
                } else {
                    start_time = "";
                }
                String endStr = tvEndTime.getText().toString();
                if (endStr != null && !endStr.isEmpty()) {
                    end_time = endStr;
                } else {
                    end_time = "";
                }
                //setResult 传递门
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("start_time", start_time);
                intent.putExtra("end_time", end_time);
                // The caller must check for result code 1 rather than RESULT_OK to receive these
                // extras.
                setResult(1, intent);
                finish();
                break;
            case R.id.ivDelete:
                //删除
                tvStartTime.setText(null);
                tvEndTime.setText(null);
                break;
            case R.id.llType:
                //类型
                tvType.setText(typeList.get(0).getName());
                type = typeList.get(0).getValue();
                initPopupType();
                break;
            case R.id.tvStartTime:
                initTimePicker(tvStartTime);
                break;
            case R.id.tvEndTime:
                initTimePicker(tvEndTime);
                break;
        }
    }

    /**
     * popupWindow
     */
    private void initPopupType() {
        // A new popup and wheel are built on every tap of the type row.
        View typeView = View.inflate(this, R.layout.popup_select, null);
        // The popup covers the full width and height.
        final PopupWindow typePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) typeView.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) typeView.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) typeView.findViewById(R.id.tvConfirm);
        // onSelected's index is treated as one past the list position (the first name maps to
        // typeList.get(0)), which matches the offset of 1 set here.
        wheelView.setOffset(1);
        wheelView.setItems(list);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tvType.setText(item);
                type = typeList.get(selectedIndex - 1).getValue();
            }
        });
        // Both close and confirm only dismiss the popup, because onSelected has already stored the
        // choice in tvType and type.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopupWindow.dismiss();
            }
        });
        typePopupWindow.setContentView(typeView);
        typePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // tvEndTime is used only as the window anchor; the popup is placed at the bottom of the
        // screen.
        typePopupWindow.showAtLocation(tvEndTime, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 时间选择器
     * @param textView
     */
    private void initTimePicker(TextView textView) {
        // The picker opens on today's date. Its range runs from the first of January of one year
        // to the first of January of another, since Calendar month index 0 is January.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 0, 1);
        // The callback receives the view passed to show(), so one picker setup can serve both the
        // start field and the end field.
        TimePickerView timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ((TextView) v).setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(selectedDate)
                .isDialog(true)//是否显示为对话框样式
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x80000000)
                .setDecorView(null)
                .build();

        timePicker.show(textView);
    }

    /**
     * Formats a date as a zero-padded year, month and day joined by dashes, the form returned as
     * start_time and end_time.
     */
    private String getTime(Date date) {
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
