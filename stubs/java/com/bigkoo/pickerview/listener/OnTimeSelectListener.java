package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Stand-in (stubs/) for the Android-PickerView library, which no registry serves here: told the time picked when the time picker is confirmed. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
