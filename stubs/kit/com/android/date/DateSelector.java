/* Stand-in for the outside kit's DateSelector: a dialog of number wheels that hands back the picked value as
   text. Types: 1 "yyyy-MM-dd", 4 "yyyy-MM", 6 "yyyy-MM-dd HH:mm", 7 "yyyy-MM-dd 上午" / "yyyy-MM-dd 下午". */
package com.android.date;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DateSelector {

    private static final String[] HALF_DAYS = {"上午", "下午"};

    public static class Builder {

        private final Context context;
        private int type = 1;
        private int year;
        private int month;
        private int day;
        private OnDateSelectListener listener;

        public Builder(Context context) {
            this.context = context;
            Calendar now = Calendar.getInstance();
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH) + 1;
            day = now.get(Calendar.DAY_OF_MONTH);
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder year(int year) {
            this.year = year;
            return this;
        }

        /** 1 to 12, as DateUtils.split gives it. */
        public Builder month(int month) {
            this.month = month;
            return this;
        }

        public Builder day(int day) {
            this.day = day;
            return this;
        }

        public Builder listener(OnDateSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds and shows the picker, opened at the preset date (today unless set). */
        public DateSelector build() {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            final NumberPicker y = wheel(row, 1900, 2100, clamp(year, 1900, 2100));
            final NumberPicker m = wheel(row, 1, 12, clamp(month, 1, 12));
            final NumberPicker d = type == 4 ? null : wheel(row, 1, 31, 1);
            Calendar now = Calendar.getInstance();
            final NumberPicker h = type == 6 ? wheel(row, 0, 23, now.get(Calendar.HOUR_OF_DAY)) : null;
            final NumberPicker min = type == 6 ? wheel(row, 0, 59, now.get(Calendar.MINUTE)) : null;
            final NumberPicker half = type == 7 ? wheel(row, 0, 1, now.get(Calendar.AM_PM)) : null;
            if (half != null) half.setDisplayedValues(HALF_DAYS);
            if (d != null) {
                fitDays(y, m, d, day);
                NumberPicker.OnValueChangeListener fit = new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        fitDays(y, m, d, d.getValue());
                    }
                };
                y.setOnValueChangedListener(fit);
                m.setOnValueChangedListener(fit);
            }
            new android.app.AlertDialog.Builder(context)
                    .setView(row)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StringBuilder text = new StringBuilder(String.format(Locale.US, "%04d-%02d", y.getValue(), m.getValue()));
                            if (d != null) text.append(String.format(Locale.US, "-%02d", d.getValue()));
                            if (h != null) text.append(String.format(Locale.US, " %02d:%02d", h.getValue(), min.getValue()));
                            if (half != null) text.append(' ').append(HALF_DAYS[half.getValue()]);
                            if (listener != null) listener.onDateSelected(text.toString());
                        }
                    })
                    .show();
            return new DateSelector();
        }

        private static NumberPicker wheel(LinearLayout row, int min, int max, int value) {
            NumberPicker picker = new NumberPicker(row.getContext());
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(value);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return picker;
        }

        /** Limits the day wheel to the days of the chosen month. */
        private static void fitDays(NumberPicker y, NumberPicker m, NumberPicker d, int day) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(y.getValue(), m.getValue() - 1, 1);
            int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            d.setMaxValue(last);
            d.setValue(clamp(day, 1, last));
        }

        private static int clamp(int v, int lo, int hi) {
            return Math.max(lo, Math.min(hi, v));
        }
    }
}
