package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in (stubs/) for the Android-PickerView library, which no registry serves here: a picker
 * dialog with up to three linked columns (the second lists the entries of the first's pick, the
 * third those of the first two); confirm hands the picked indexes to the OnOptionsSelectListener.
 */
public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int textColorCenter, int contentTextSizeSp) {
        super(context, title);
        this.listener = listener;
        setTextStyle(textColorCenter, contentTextSizeSp);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        int count = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < count; i++) {
            if (pickers[i] != null) continue;
            pickers[i] = addColumn();
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh();
                }
            });
        }
        refresh();
    }

    /** Fills each column from the picks of the columns before it. */
    private void refresh() {
        fill(pickers[0], options1);
        int i1 = pickers[0].getValue();
        if (pickers[1] != null) fill(pickers[1], at(options2, i1));
        if (pickers[2] != null) fill(pickers[2], at(at(options3, i1), pickers[1].getValue()));
    }

    private static List<?> at(List<?> list, int index) {
        return list != null && index < list.size() && list.get(index) instanceof List ? (List<?>) list.get(index) : Collections.emptyList();
    }

    private static void fill(NumberPicker picker, List<?> items) {
        String[] texts = new String[Math.max(1, items == null ? 0 : items.size())];
        texts[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) texts[i] = textOf(items.get(i));
        int value = Math.min(picker.getValue(), texts.length - 1);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(value);
    }

    /** An item's text: a String itself, else its getPickerViewText() where it has one, else toString(). */
    private static String textOf(Object item) {
        if (item instanceof String) return (String) item;
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(m.invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null) {
            listener.onOptionsSelect(pickers[0].getValue(), pickers[1] == null ? 0 : pickers[1].getValue(),
                    pickers[2] == null ? 0 : pickers[2].getValue(), v);
        }
    }
}
