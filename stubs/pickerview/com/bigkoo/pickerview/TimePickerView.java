/*
 * Stand-in for the date/time wheel picker (com.bigkoo.pickerview): written from this app's
 * callers. A dialog with a DatePicker, opened on the Builder's date within its range; OK hands the
 * picked date, with the view given to show(), to the listener. The wheels' looks (labels, divider
 * colour, text size) have no counterpart on a DatePicker; the outside background's alpha dims the
 * screen behind the dialog.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final Builder builder;
    private View clickView;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /**
     * v: the view that opened the picker, handed back with the picked date.
     */
    public void show(View v) {
        clickView = v;
        final DatePicker datePicker = new DatePicker(builder.context);
        final Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        if (builder.startDate != null) {
            datePicker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            datePicker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setView(datePicker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        builder.listener.onTimeSelect(date.getTime(), clickView);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        dialog.getWindow().setDimAmount(Color.alpha(builder.backgroundId) / 255f);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int backgroundId = 0x80000000;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Year, month, day, hours, minutes, seconds: the picker picks a date.
         */
        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setContentSize(int textSize) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * Colour of the screen around the picker.
         */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        /**
         * The picker shows as a dialog: no parent view is needed.
         */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
