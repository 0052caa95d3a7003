package com.elvatra.mvpframework.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text field.
 */
public class BaseUiEditText extends EditText {
    private boolean focusCursorToEnd;

    public BaseUiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When true, the cursor goes to the end of the text each time the field gains focus.
     */
    public void setOnFocusCursorToEnd(boolean focusCursorToEnd) {
        this.focusCursorToEnd = focusCursorToEnd;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && focusCursorToEnd) {
            // Posted, because a touch that gave the focus places the cursor after this call.
            post(new Runnable() {
                @Override
                public void run() {
                    setSelection(length());
                }
            });
        }
    }
}
