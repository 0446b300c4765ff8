/*
 * Stand-in for PickerView's TimePickerView (com.bigkoo.pickerview, not served here): hands on to the
 * framework's DatePickerDialog (then TimePickerDialog when hours are asked for) and reports the date.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void show() {
        Calendar selected = Calendar.getInstance();
        if (!type[0] && !type[1] && !type[2]) {
            showTime(selected);
            return;
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            selected.set(year, month, day);
            if (type[3]) {
                showTime(selected);
            } else {
                listener.onTimeSelect(selected.getTime(), null);
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (startDate != null && endDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        dialog.show();
    }

    private void showTime(Calendar selected) {
        // Only hour and minute are asked and seconds are set to 0, whatever the minute and second
        // flags say, whereas PickerView shows one wheel for each flag that is true.
        new TimePickerDialog(context, (view, hour, minute) -> {
            selected.set(Calendar.HOUR_OF_DAY, hour);
            selected.set(Calendar.MINUTE, minute);
            selected.set(Calendar.SECOND, 0);
            listener.onTimeSelect(selected.getTime(), null);
        }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true).show();
    }
}
