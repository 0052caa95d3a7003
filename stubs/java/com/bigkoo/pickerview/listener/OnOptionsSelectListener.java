package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in (stubs/) for the Android-PickerView library, which no registry serves here: told the picked index of each column when the options picker is confirmed. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
