/*
 * Bottom dialog that takes a money amount and one of two payout choices, then reports both on
 * confirm. Tapping a choice row calls setState, which clears both check marks and sets one,
 * keeping type in step: position 0 gives type 2 and position 1 gives type 1. The width is the
 * window width minus a 30dp margin.
 */
package com.renvaren.base.dialogUtils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.support.R;

/**
 * 选择提现方式
 */
public class ChoosePayModelDialog extends BaseDialog  {
    private EditText etMoney;
    private ImageView ivWx, ivAlipay;
    /**
     * init's setState(0) sets this to 2 again, so the first row starts selected.
     */
    private int type = 2;//提现类型  1：支付宝   2：微信
    private CallBack callBack;


    public ChoosePayModelDialog(@NonNull Context mContext, CallBack callBack) {
        super(mContext);
        // Window width minus DisplayUtil.dip2px(mContext, 30).
        setDialogWidth(DisplayUtil.getWindowWidth(mContext) - DisplayUtil.dip2px(mContext, 30));
        this.callBack = callBack;
        init();
    }

    private void init() {
        etMoney = findViewById(R.id.edit_money);
        ivWx = findViewById(R.id.iv_checked_wx);
        ivAlipay = findViewById(R.id.iv_checked_alipay);
        setState(0);
        initListener();
    }



    private void initListener() {
        findViewById(R.id.ll_checked_wx).setOnClickListener((View v) -> setState(0));
        findViewById(R.id.ll_checked_alipay).setOnClickListener((View v) -> setState(1));
        findViewById(R.id.tv_confirm).setOnClickListener((View v) -> {
            // The dialog closes before the check, so with an empty amount the toast appears after
            // it is gone and nothing is reported.
            dismiss();
            if (!TextUtils.isEmpty(etMoney.getText())) {
                // callBack must be non-null; the amount is passed as the raw text from the field.
                callBack.onConfirm(etMoney.getText().toString(), type);
            } else {
                XToastUtil.showToast("请输入提现金额");
            }
        });
    }

    private void setState(int pos) {
        resetState();
        // Any pos other than 0 or 1 leaves both rows unchecked and type unchanged.
        switch (pos) {
            case 0:
                ivWx.setSelected(true);
                type = 2;
                break;
            case 1:
                ivAlipay.setSelected(true);
                type = 1;
                break;
        }
    }
    /**
     * 重置选中状态
     */
    private void resetState() {
        ivWx.setSelected(false);
        ivAlipay.setSelected(false);

    }


    /**
     * 回调
     */
    public interface CallBack {
        void onConfirm(String money, int type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choose_pay_model;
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
