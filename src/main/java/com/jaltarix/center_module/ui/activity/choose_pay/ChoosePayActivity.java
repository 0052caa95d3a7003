/*
 * Shows either a payment-method chooser or a refund section, depending on the parity of the
 * injected "index" extra. Tapping the ll_checked_wx or ll_checked_alipay row marks the matching
 * check icon selected and clears the other. The confirm button routes to the comment screen.
 * initData relies on initView having already injected dex and found both layouts.
 */
package com.jaltarix.center_module.ui.activity.choose_pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;

/**
 * 描    述：选择支付方式
 */
@Route(path = "/center/module/ChoosePayActivity", name = "支付订单")
public class ChoosePayActivity extends BaseActivity<ChoosePayPresenter> implements ChoosePayView {

    private TextView tvMoney;
    private TextView tvHint;
    private TextView tvHintReturn;
    private ImageView ivWx;
    private ImageView ivAlipay;
    private LinearLayout llChoosePayModel;
    private LinearLayout llReturnMoney;

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_pay;
    }

    @Override
    protected ChoosePayPresenter createPresenter() {
        return new ChoosePayPresenter();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Filled by ARouter injection from the "index" extra; it stays 0 when the extra is absent,
     * which selects the even branch in initData.
     */
    @Autowired(desc = "随机数", name = "index")
    int dex = 0;

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        tvMoney = findViewById(R.id.tv_money);
        tvHint = findViewById(R.id.tv_hint);
        tvHintReturn = findViewById(R.id.tv_hint_return);
        ivWx = findViewById(R.id.iv_checked_wx);
        ivAlipay = findViewById(R.id.iv_checked_alipay);
        llChoosePayModel = findViewById(R.id.ll_choose_pay_model);
        llReturnMoney = findViewById(R.id.ll_return_money);
    }

    @Override
    protected void initData() {
        // Java's % keeps the sign, so 4 and -2 give 0 and show the chooser, while 3 gives 1 and -3
        // gives -1, and both of those show the refund section.
        if (dex % 2 == 0) {
            llChoosePayModel.setVisibility(View.VISIBLE);
            llReturnMoney.setVisibility(View.GONE);
        } else {
            llChoosePayModel.setVisibility(View.GONE);
            llReturnMoney.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only three ids are handled here, after the base handler runs; any other clicked view does
     * nothing in this method.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_checked_wx) {
            setState(0);
        } else if (id == R.id.ll_checked_alipay) {
            setState(1);
        } else if (id == R.id.tv_confirm) {
            // No extras are attached, so on the target screen mData stays null and the order,
            // driver and type ids keep their default of 0.
            ARouter.getInstance().build("/center/module/CommentDriverActivity").navigation();
        }
    }

    /**
     * Clearing both icons first keeps at most one selected; a type other than 0 or 1 leaves both
     * cleared.
     */
    private void setState(int type) {
        resetState();
        if (type == 0) {
            ivWx.setSelected(true);
        } else if (type == 1) {
            ivAlipay.setSelected(true);
        }
    }

    private void resetState() {
        ivWx.setSelected(false);
        ivAlipay.setSelected(false);
    }
}
