/*
 * Shows a list of choices as a PopupWindow built in code and anchored to the bottom of the
 * activity's window. showSelect makes one centred TextView row per item, with optional grey lines
 * between rows. It keeps the popup in a field because each row's click listener closes that popup
 * before handing its item to the callback.
 */
package com.renvaren.base.popup.select;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvaren.base.entity.BaseItemData;

import java.util.List;

/**
 * A list of choices at the bottom of the screen; tapping one hands it to the callback and closes
 * the list. Items are separated by lines of the height that setViewRootLineHeight gives.
 */
public class BaseUiSelectOnePopup1 {
    private final Activity activity;
    /**
     * The separator height in pixels; 0 or less drops the separators altogether.
     */
    private int lineHeight = 1;
    private PopupWindow popupWindow;

    public BaseUiSelectOnePopup1(Activity activity) {
        this.activity = activity;
    }

    public void setViewRootLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void showSelect(List<BaseItemData> items, final SelectOnePopupCallBack callBack) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            // A line goes before every item except the first, so n items get n − 1 lines, and an
            // empty list gives an empty popup.
            if (i > 0 && lineHeight > 0) {
                View line = new View(activity);
                line.setBackgroundColor(Color.LTGRAY);
                root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
            }
            final BaseItemData item = items.get(i);
            TextView text = new TextView(activity);
            text.setText(item.getBaseName());
            text.setTextColor(Color.DKGRAY);
            text.setTextSize(16);
            text.setGravity(Gravity.CENTER);
            // 14 dp turned into pixels, for example 14 × 3.0 = 42 px at density 3; the cast drops
            // any fraction.
            int padding = (int) (14 * density);
            text.setPadding(padding, padding, padding, padding);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (callBack != null) {
                        callBack.CallBack(item);
                    }
                }
            });
            root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Passing true makes the popup focusable, which together with the background and
        // setOutsideTouchable lets a touch outside it or the back key close it.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        // The decor view is used only as an anchor for its window, so the activity must already be
        // showing.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
