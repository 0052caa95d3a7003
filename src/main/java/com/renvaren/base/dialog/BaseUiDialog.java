/*
 * Builds dialogs entirely in code, with no layout file. createBaseChoiceDialog stacks an optional
 * title, the content, a grey rule and a button row in a vertical LinearLayout, and asks
 * createButton for each button; createButton wires its button to close the dialog before running
 * the listener. Sizes given in dp go through DisplayUtil.dip2px, and the dialog's width comes from
 * the window width less 60 dp.
 */
package com.renvaren.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvaren.base.utils.DisplayUtil;

/**
 * Ready-made dialogs built in code.
 */
public class BaseUiDialog {

    /**
     * What runs when a dialog button is tapped; the dialog is already closed by then.
     */
    public interface OnActionListener {
        void OnClickCallBack();
    }

    /**
     * A choice dialog: an optional title, the content, and a row with a left (e.g. 取消) and a right
     * (e.g. 确定) button, or only the right one when singleButton is set. Colours are colour
     * resources; -1 keeps the default colour. Either button closes the dialog and then runs its
     * listener, if any. The dialog is returned unshown.
     */
    public static Dialog createBaseChoiceDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside,
                                                boolean showTitle, boolean singleButton,
                                                String title, String content, int titleColor, int contentColor,
                                                String leftText, String rightText, int leftColor, int rightColor,
                                                final OnActionListener leftListener, final OnActionListener rightListener) {
        final Dialog dialog = new Dialog(context);
        // Dropping the title feature keeps the framework's own title bar off the custom layout; it
        // has to happen before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DisplayUtil.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (showTitle) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(17);
            // titleColor is a colour resource id resolved through getResources().getColor; the -1
            // fallback for the title is black, while the content and buttons fall back to dark
            // grey.
            tvTitle.setTextColor(titleColor == -1 ? Color.BLACK : context.getResources().getColor(titleColor));
            tvTitle.setGravity(Gravity.CENTER);
            // The title has no bottom padding, so the content's 16 dp top padding is the only gap
            // between the two.
            tvTitle.setPadding(padding, padding, padding, 0);
            root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView tvContent = new TextView(context);
        tvContent.setText(content);
        tvContent.setTextSize(15);
        tvContent.setTextColor(contentColor == -1 ? Color.DKGRAY : context.getResources().getColor(contentColor));
        tvContent.setPadding(padding, padding, padding, padding);
        root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // The rule is 1 pixel high, not 1 dp, so it stays a hairline on every density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Each button gets width 0 and weight 1, so two buttons split the row evenly and a lone
        // right button fills it; each is 48 dp high.
        if (!singleButton) {
            buttons.addView(createButton(context, dialog, leftText, leftColor, leftListener),
                    new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(context, 48), 1));
            View divider = new View(context);
            divider.setBackgroundColor(Color.LTGRAY);
            // A 1-pixel vertical divider as tall as the row separates the two buttons; it is only
            // added when both exist.
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        buttons.addView(createButton(context, dialog, rightText, rightColor, rightListener),
                new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(context, 48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Worked example: a 1080-pixel-wide window at density 3 gives 1080 − 60 × 3 = 900 pixels
        // of dialog width, with the height following the content.
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 60), ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent window background leaves only the white root visible, without the default
        // dialog frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    private static TextView createButton(Context context, final Dialog dialog, String text, int color,
                                         final OnActionListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color == -1 ? Color.DKGRAY : context.getResources().getColor(color));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still closes the dialog; in that case the button does nothing
                // more.
                dialog.dismiss();
                if (listener != null) {
                    listener.OnClickCallBack();
                }
            }
        });
        return button;
    }
}
