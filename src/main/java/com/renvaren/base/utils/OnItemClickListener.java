/*
 * Callback for item taps and long presses, receiving the parent, clicked view, item and position.
 */
package com.renvaren.base.utils;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
