/*
 * Bottom-anchored dialog that asks the user to confirm cancelling an order. The constructor sizes
 * the dialog, stores its arguments and then wires the views, so the hint text and callback are
 * ready before the first show. The sure button runs cancelOk and then closes the dialog, while the
 * cancel button only closes it.
 */
package com.jaltarix.center_module.ui.pop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.jaltarix.center_module.R;

public class CancelOrderDialog extends BaseDialog {
    String orderId;
    private boolean isPay = false;
    private CancelCallBack cancelCallBack;
    private TextView mTvSure,mTvHint,mTvCancle;
    private String mMsg ="";

    public CancelOrderDialog(@NonNull Context context, String orderId, boolean isPay,String msg,CancelCallBack cancelCallBack) {
        super(context);
        // The dialog width is the window width minus 30dp, which leaves that much of the screen
        // width uncovered.
        setDialogWidth(DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 30));
        this.orderId = orderId;
        this.isPay = isPay;
        this.cancelCallBack = cancelCallBack;
        this.mMsg = msg;
        // This call must come after the assignments, because initView reads mMsg and the click
        // listeners use cancelCallBack.
        initView();
    }

    private void initView() {
        mTvSure = findViewById(R.id.tv_sure);
        mTvHint = findViewById(R.id.tv_hint);
        mTvCancle = findViewById(R.id.tv_cancle);
        // A null or empty message keeps the hint text defined in the layout.
        if (!TextUtils.isEmpty(mMsg)){
            mTvHint.setText(mMsg);
        }
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires before the dialog is dismissed.
                cancelCallBack.cancelOk();
                dismiss();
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
        return R.layout.dialog_sub_cancel_order1;
    }

    public interface CancelCallBack {
        void cancelOk();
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
