/*
 * Filter screen for the invite list: the user types a phone number and picks start and end dates
 * with a day-only picker. The done button returns all three values as extras with result code 1
 * and then finishes. An empty input is returned as an empty string rather than left out, so the
 * list screen's null check on each extra passes. The delete icon clears only the two dates.
 */
package com.belmenix.yibao.mme.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MeInviteSearchActivity extends BaseSwipeActivity {

    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;

    /**
     * Values last sent back; they are written only when the done button is pressed.
     */
    private String phone = "";
    private String start_time = "";
    private String end_time = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_search);
        ButterKnife.bind(this);
        initTitle("筛选");
        initView();
    }

    @Override protected void initView() {
        super.initView();
        // The title bar's right-hand text serves as the done button.
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.main_blue1));
    }

    @OnClick({R.id.tvStartTime, R.id.tvEndTime, R.id.tvRight, R.id.ivDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvStartTime:
                initTimePicker(tvStartTime);
                break;
            case R.id.tvEndTime:
                initTimePicker(tvEndTime);
                break;
            case R.id.tvRight:
                // An empty box gives "" here, and that value is sent unchanged.
                phone = etPhone.getText().toString();
                if ((null == phone) || phone.isEmpty()) {
                    phone = "";
                }
                String tempStartTime = tvStartTime.getText().toString();
                if ((null == tempStartTime) || tempStartTime.isEmpty()) {
                    start_time = "";
                } else {
                    start_time = tempStartTime;
                }
                String tempEndTime = tvEndTime.getText().toString();
                if ((null == tempEndTime) || tempEndTime.isEmpty()) {
                    end_time = "";
                } else {
                    end_time = tempEndTime;
                }

                //数据回传
                Intent intent = new Intent();
                // All three extras are put every time, even when empty; MeInviteListActivity
                // rejects the result if any of them is missing.
                intent.putExtra("phone", phone);
                intent.putExtra("start_time", start_time);
                intent.putExtra("end_time", end_time);
                // Result code 1 is the code MeInviteListActivity.onActivityResult checks for.
                setResult(1, intent);
                finish();
                break;
            case R.id.ivDelete:
                // Only the dates are cleared; the phone text stays.
                tvStartTime.setText(null);
                tvEndTime.setText(null);
                break;
        }
    }

    /**
     * Opens a year-month-day picker dialog with today selected, limited to the range between
     * startDate and endDate, and writes the chosen date as text into the given view.
     */
    private void initTimePicker(final TextView textView) {
        Calendar selectedDate = Calendar.getInstance(); //系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 0, 1);
        TimePickerView pickerView =
                new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        ((TextView) v).setText(getTime(date));
                    }
                }).setType(new boolean[] { true, true, true, false, false, false })
                        .setLabel("", "", "", "", "", "")
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(20)
                        .setDate(selectedDate)
                        .isDialog(true)
                        .setRangDate(startDate, endDate)//设置可选日期范围
                        .setBackgroundId(0x80000000)//设置时间选择器外部背景
                        .setDecorView(null)
                        .build();
        // The view passed here comes back as v in onTimeSelect, so the cast writes the date into
        // the tapped field.
        pickerView.show(textView);
    }

    private String getTime(Date date) {//格式化为 年-月-日
        // Uses the default locale; the text it produces is what the list screen sends as
        // start_time or end_time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
