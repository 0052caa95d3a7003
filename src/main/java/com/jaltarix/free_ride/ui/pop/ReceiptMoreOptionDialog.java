/*
 * Shows a bottom dialog, sized to the window width less 30 dp, whose cancel-order entry opens a
 * CancelOrderDialog.
 */
package com.jaltarix.free_ride.ui.pop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.jaltarix.free_ride.R;

public class ReceiptMoreOptionDialog extends BaseDialog {
    private TextView tvCancelOrder;

    public ReceiptMoreOptionDialog(@NonNull Context context) {
        super(context);
        this.setDialogWidth(DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 30));
        initView();
    }

    private void initView() {
        tvCancelOrder = (TextView) findViewById(R.id.tv_cancel_order);
        // Each tap builds and shows a new CancelOrderDialog with this dialog's context. This
        // dialog is not dismissed, so it stays open.
        tvCancelOrder.setOnClickListener(v -> {
            new CancelOrderDialog(getContext()).show();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_receipt_more_option;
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
