/*
 * Shows a given message in a confirmation dialog anchored to the bottom of the screen. The confirm
 * button dismisses the dialog and then runs the supplied callback, while the cancel button only
 * dismisses it. The width is the screen width less 30dp, and the layout, animation and gravity
 * come from the overridden hooks.
 */
package com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment.tab1.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.base.utils.listener.RunnablePack;
import com.jaltarix.center_module.R;

public class CancelOrderDialog extends BaseDialog {

    private TextView tv_title;
    private TextView tv_msg;
    private TextView mTvSure;
    private TextView mTvCancle;
    private String msg = "";
    /**
     * Optional; confirm still dismisses the dialog when this is null.
     */
    private RunnablePack runnablePack;

    public CancelOrderDialog(@NonNull Context context, String msg, RunnablePack runnablePack) {
        super(context);
        this.runnablePack = runnablePack;
        int windowWidth = DisplayUtil.getWindowWidth(context);
        // For example, on a 1080px-wide screen at density 3, 30dp is 90px, so the dialog is 990px
        // wide.
        setDialogWidth(windowWidth - DisplayUtil.dip2px(context, 30));
        // msg must be assigned before initView, because initView copies it into the message view.
        this.msg = msg;
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_msg = findViewById(R.id.tv_msg);
        mTvSure = findViewById(R.id.tv_sure);
        mTvCancle = findViewById(R.id.tv_cancle);
        tv_msg.setText(msg);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so it is already closed when
                // the callback starts its request.
                dismiss();
                if (runnablePack != null) {
                    runnablePack.run();
                }
            }
        });

        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_around_play_cancel_order;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.bottomOpenDialogAnim;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
