/*
 * Shows a DatePickerDialog that opens on the year, month and day fields and reports the picked
 * date through OnDateSelectedListener. The constructor sets these fields to today, and the setters
 * may change them before show() is called.
 */
package com.renvodex.mi.core.utils;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

/**
 * 日期选择弹窗。Starts on today unless setYear/setMonth/setDay preset a date; month is 1-12 both
 * in the presets and in the answer.
 */
public class DatePickerHelper {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    public final Activity activity;
    public final String title;
    public final OnDateSelectedListener listener;
    public int year;
    public int month;
    public int day;

    public DatePickerHelper(Activity activity, String title, OnDateSelectedListener listener) {
        this.activity = activity;
        this.title = title;
        this.listener = listener;
        Calendar today = Calendar.getInstance();
        this.year = today.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added here to keep month in 1-12; show() takes it
        // away again for the dialog.
        this.month = today.get(Calendar.MONTH) + 1;
        this.day = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, y, m, d) -> {
            if (listener != null) {
                // The dialog reports a 0-based month, so adding 1 turns March (2) into 3.
                listener.onDateSelected(y, m + 1, d);
            }
        }, year, month - 1, day);
        // A birthday cannot lie in the future
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.setTitle(title);
        dialog.show();
    }
}
