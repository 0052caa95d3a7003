/*
 * An EditText limited to numbers and LENGTH characters that forwards its text to one optional
 * PasswordListener. Every edit reports the current text, reaching exactly LENGTH characters also
 * reports completion, and Enter reports the text with whether it is complete. With no listener
 * set, edits and Enter behave as in a plain EditText.
 */
package com.renvaren.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The field for a {@value #LENGTH}-digit SMS code. It tells its listener of every change, when all
 * digits are in, and when Enter is pressed.
 */
public class PasswordView extends EditText {
    public static final int LENGTH = 6;
    private PasswordListener listener;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps the text at most LENGTH long, so passwordComplete fires each
        // time an edit brings it to exactly 6, e.g. again after one digit is deleted and retyped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                listener.passwordChange(s.toString());
                if (s.length() == LENGTH) {
                    listener.passwordComplete(s.toString());
                }
            }
        });
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter is consumed only while a listener is set; otherwise it reaches the normal EditText
        // handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && listener != null) {
            String code = getText().toString();
            listener.keyEnterPress(code, code.length() == LENGTH);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface PasswordListener {
        void passwordChange(String password);

        void passwordComplete(String password);

        void keyEnterPress(String password, boolean isComplete);
    }
}
