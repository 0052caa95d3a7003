/*
 * Lets the user pick a count from one to four, toggle a flag, and then finish with one of two
 * actions; each action closes the dialog and reports the count, the flag and an action code to a
 * Listener. Number taps go through change, which stores the count in num and restyles the four
 * buttons so only the chosen one looks selected. The flag lives in ivSelector's tag as a Boolean,
 * which initView sets to false and which taps or setChooseStatus change. The action handlers read
 * num and the tag only when tapped, so they report whatever state the user left.
 */
package com.jaltarix.free_ride.ui.pop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.jaltarix.free_ride.R;

public class ChooseNumberDialog extends BaseDialog implements View.OnClickListener {
    public static final int requestCode = 10;
    protected TextView tvNum1;
    protected TextView tvNum2;
    protected TextView tvNum3;
    protected TextView tvNum4;
    protected ImageView ivSelector;
    /**
     * Count that is reported when no number button has been tapped.
     */
    int num = 1;
    private Listener listener;
    private TextView tvRide;
    private TextView tvHelperOther;

    public ChooseNumberDialog(@NonNull Context context, final Listener listener) {
        super(context);

        this.listener = listener;
        this.setDialogWidth(DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 30));
        tvHelperOther = findViewById(R.id.tv_helper_other);
        tvRide = findViewById(R.id.tv_ride);

        // This view reports type 1 and tvRide reports type 2; both dismiss before calling back.
        // The lambdas read ivSelector, which initView assigns later in this constructor, before
        // any tap can happen.
        tvHelperOther.setOnClickListener(v -> {
            ChooseNumberDialog.this.dismiss();
            boolean tag = (boolean) ivSelector.getTag();
            if (listener != null) {
                listener.callback(num, tag, 1);
            }
        });

        tvRide.setOnClickListener(v -> {
            ChooseNumberDialog.this.dismiss();
            boolean tag = (boolean) ivSelector.getTag();
            if (listener != null) {
                listener.callback(num, tag, 2);
            }
        });

        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choose_number;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.bottomOpenDialogAnim;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    private void initView() {
        tvNum1 = (TextView) findViewById(R.id.tv_num_1);
        tvNum1.setOnClickListener(this);
        tvNum2 = (TextView) findViewById(R.id.tv_num_2);
        tvNum2.setOnClickListener(this);
        tvNum3 = (TextView) findViewById(R.id.tv_num_3);
        tvNum3.setOnClickListener(this);
        tvNum4 = (TextView) findViewById(R.id.tv_num_4);
        tvNum4.setOnClickListener(this);
        ivSelector = (ImageView) findViewById(R.id.iv_selector);
        ivSelector.setOnClickListener(this);

        tvRide = (TextView) findViewById(R.id.tv_ride);
        tvHelperOther = (TextView) findViewById(R.id.tv_helper_other);

        // Must be set here, because onClick and both action handlers unbox the tag to boolean,
        // which fails on a null tag.
        ivSelector.setTag(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_num_1) {
            change(1);
        } else if (v.getId() == R.id.tv_num_2) {
            change(2);
        } else if (v.getId() == R.id.tv_num_3) {
            change(3);
        } else if (v.getId() == R.id.tv_num_4) {
            change(4);
        } else if (v.getId() == R.id.iv_selector) {
            boolean tag = (boolean) ivSelector.getTag();
            if (tag) {
                ivSelector.setImageResource(R.mipmap.ic_xz_xz_false);
                ivSelector.setTag(false);
            } else {
                ivSelector.setImageResource(R.mipmap.ic_xz_xz);
                ivSelector.setTag(true);
            }
        }
    }

    /**
     * Lets a caller preset the flag after construction; it updates the icon and the tag together
     * so later reads match what is shown.
     */
    public void setChooseStatus(boolean status) {
        if (status) {
            ivSelector.setImageResource(R.mipmap.ic_xz_xz);
            ivSelector.setTag(true);
        } else {
            ivSelector.setImageResource(R.mipmap.ic_xz_xz_false);
            ivSelector.setTag(false);
        }
    }

    /**
     * Resets all four buttons to the unselected look, then marks only the one matching num; for
     * example change(3) leaves buttons 1, 2 and 4 reset and restyles button 3. A value outside 1
     * to 4 would still be stored but would leave every button unselected.
     */
    private void change(int num) {
        this.num = num;
        tvNum1.setBackgroundResource(R.drawable.shape_circle_nar_e5f8f4);
        tvNum1.setTextColor(0xff333333);

        tvNum2.setBackgroundResource(R.drawable.shape_circle_nar_e5f8f4);
        tvNum2.setTextColor(0xff333333);

        tvNum3.setBackgroundResource(R.drawable.shape_circle_nar_e5f8f4);
        tvNum3.setTextColor(0xff333333);

        tvNum4.setBackgroundResource(R.drawable.shape_circle_nar_e5f8f4);
        tvNum4.setTextColor(0xff333333);

        switch (num) {
            case 1:
                tvNum1.setBackgroundResource(R.drawable.shape_circle_sel_e5f8f4);
                tvNum1.setTextColor(0xff49b7a0);
                break;
            case 2:
                tvNum2.setBackgroundResource(R.drawable.shape_circle_sel_e5f8f4);
                tvNum2.setTextColor(0xff49b7a0);
                break;
            case 3:
                tvNum3.setBackgroundResource(R.drawable.shape_circle_sel_e5f8f4);
                tvNum3.setTextColor(0xff49b7a0);
                break;
            case 4:
                tvNum4.setBackgroundResource(R.drawable.shape_circle_sel_e5f8f4);
                tvNum4.setTextColor(0xff49b7a0);
                break;
        }

    }

    /**
     * rideNum is 1 to 4, isSub is the flag's state, and type is 1 or 2 depending on which action
     * was tapped.
     */
    public interface Listener {
        void callback(int rideNum, boolean isSub, int type);
    }
}
