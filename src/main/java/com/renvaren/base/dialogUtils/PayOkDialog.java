/*
 * Centered payment-success notice whose message is set through setmContent and which closes from
 * its close icon. It reports nothing back to the caller.
 */
package com.renvaren.base.dialogUtils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.support.R;

public class PayOkDialog extends BaseDialog {

    private TextView mTvContent;

    /**
     * Holds the last text passed to setmContent and starts as an empty string until that call.
     */
    private String mContent="";

    public PayOkDialog(@NonNull Context context) {
        super(context);
        setDialogWidth(DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 30));
        initView();
    }

    private void initView(){
        mTvContent = (TextView) findViewById(R.id.tv_content);
        initListener();
    }

    private void initListener(){
        // The close icon is the only control wired here, and it just dismisses the dialog.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
        mTvContent.setText(mContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bus_pay_ok;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.defDialogAnim;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
