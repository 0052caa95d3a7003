/*
 * Bottom-anchored logout confirmation with a confirm button and a cancel button. Only confirm
 * reaches CallBack.loginOut; cancel just closes the dialog.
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

/**
 * Description: 　退出登录对话框
 */

public class LoginOutDialog extends BaseDialog {

    private TextView tvConfirm;
    private TextView tvCancel;

    public interface CallBack{
        void loginOut();
    }

    private CallBack callBack;

    public LoginOutDialog(@NonNull Context context, CallBack callBack) {
        super(context);
        // Width is the window width less 30dp, leaving a margin on the sides.
        setDialogWidth(DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 30));
        this.callBack=callBack;
        init();
    }

    private void init(){
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvCancel= (TextView) findViewById(R.id.tv_cancel);
        initListener();
    }

    private void initListener(){
        tvConfirm.setOnClickListener(v -> {
            // Dismisses first and then calls loginOut, so the dialog is already closing when the
            // callback starts; with a null callback, confirm behaves like cancel.
            LoginOutDialog.this.dismiss();
            if (callBack!=null){
                callBack.loginOut();
            }
        });
        tvCancel.setOnClickListener(v -> LoginOutDialog.this.dismiss());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_login_out;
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
