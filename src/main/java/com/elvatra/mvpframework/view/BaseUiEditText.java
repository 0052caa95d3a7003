package com.elvatra.mvpframework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text field.
 */
public class BaseUiEditText extends EditText {
    public BaseUiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
