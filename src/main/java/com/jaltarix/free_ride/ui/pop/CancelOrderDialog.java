/*
 * Declares a bottom-anchored dialog that only supplies its layout, the bottomOpenDialogAnim style
 * and gravity to BaseDialog, and sizes itself to the window width less 30 dp; it wires no click
 * handling of its own.
 */
package com.jaltarix.free_ride.ui.pop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.jaltarix.free_ride.R;

public class CancelOrderDialog extends BaseDialog {

    public CancelOrderDialog(@NonNull Context context) {
        super(context);
        this.setDialogWidth(DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 30));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sub_cancel_order;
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
