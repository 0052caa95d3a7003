package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in (stubs/) for the Android-PickerView library, which no registry serves here: a picker
 * dialog with a column for each of year, month, day, hours, minutes and seconds that the type
 * switches on; confirm hands the picked time to the OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final OnTimeSelectListener listener;
    private Calendar calendar = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String title) {
        super(context, title);
        this.listener = listener;
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        for (int i = 0; i < 6; i++) {
            if (type == null || (i < type.length && type[i])) {
                // Each column shows bare numbers with no unit label, whereas the library's time
                // wheels carry year, month, day, hour, minute and second labels by default.
                pickers[i] = addColumn();
                pickers[i].setMinValue(MIN[i]);
                pickers[i].setMaxValue(MAX[i]);
                if (i < 2) pickers[i].setOnValueChangedListener(fixDays);
            }
        }
        setDate(calendar);
    }

    public void setDate(Calendar date) {
        calendar = (Calendar) date.clone();
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) pickers[i].setValue(calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
        updateDays();
    }

    private Calendar picked() {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            if (i == 2) c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[i].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            else c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
        }
        if (pickers[2] == null) c.set(Calendar.DAY_OF_MONTH, Math.min(calendar.get(Calendar.DAY_OF_MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private void updateDays() {
        if (pickers[2] != null) pickers[2].setMaxValue(picked().getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm(View v) {
        calendar = picked();
        if (listener != null) listener.onTimeSelect(calendar.getTime(), v);
    }
}
