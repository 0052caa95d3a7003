/*
 * Pop-up filter of five order-type options, an "all" option and four others, shown full width
 * under an anchor. Tapping an option highlights it alone, reports its index to the Listener and
 * closes the pop-up. The constructor inflates the layout and preselects the "all" option, which
 * happens before setListener can be called, so that first selection reaches no listener.
 */
package com.e.free_ride_driver.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.e.free_ride_driver.R;

public class AllOrderDailog extends PopupWindow implements View.OnClickListener {
    protected TextView tvAll;
    protected TextView tv1;
    protected TextView tv2;
    protected TextView tv3;
    protected TextView tv4;

    /**
     * Receives the chosen index: 0 for the "all" option, 1 to 4 for the others in layout order.
     */
    public interface Listener {
        public void onSelect(int index);
    }
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public AllOrderDailog(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches and focus let a tap outside or the back key close the pop-up; a
        // background drawable, here fully transparent, is set since older Android versions only
        // dismiss on outside touch when one is present.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Inflated with no parent, so the size set on the pop-up above decides its layout.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_all_order, null, false);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        tvAll = (TextView) view.findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tv1 = (TextView) view.findViewById(R.id.tv_1);
        tv1.setOnClickListener(this);
        tv2 = (TextView) view.findViewById(R.id.tv_2);
        tv2.setOnClickListener(this);
        tv3 = (TextView) view.findViewById(R.id.tv_3);
        tv3.setOnClickListener(this);
        tv4 = (TextView) view.findViewById(R.id.tv_4);
        tv4.setOnClickListener(this);
        selectIndex(0);
    }

    @Override
    public void onClick(View view) {
        // A view id outside these five leaves the selection unchanged.
        if(view.getId() == R.id.tv_all){
            selectIndex(0);
        }else if(view.getId() == R.id.tv_1){
            selectIndex(1);
        }else if(view.getId() == R.id.tv_2){
            selectIndex(2);
        }else if(view.getId() == R.id.tv_3){
            selectIndex(3);
        }else if(view.getId() == R.id.tv_4){
            selectIndex(4);
        }
    }

    /**
     * Last selected index, 0 to 4.
     */
    int index;

    private void selectIndex(int index){
        this.index = index;
        // The listener is told before the styling is updated.
        if(listener != null){
            listener.onSelect(index);
        }
        // Every option is first reset to unselected grey, so exactly one ends up highlighted.
        tvAll.setTextColor(0xFF333333);
        tvAll.setBackgroundResource(R.drawable.bg_order_type);
        tvAll.setSelected(false);
        tv1.setTextColor(0xFF333333);
        tv1.setBackgroundResource(R.drawable.bg_order_type);
        tv1.setSelected(false);
        tv2.setTextColor(0xFF333333);
        tv2.setBackgroundResource(R.drawable.bg_order_type);
        tv2.setSelected(false);
        tv3.setTextColor(0xFF333333);
        tv3.setBackgroundResource(R.drawable.bg_order_type);
        tv3.setSelected(false);
        tv4.setTextColor(0xFF333333);
        tv4.setBackgroundResource(R.drawable.bg_order_type);
        tv4.setSelected(false);
        // An index outside 0 to 4 would leave all five unselected.
        switch (index){
            case 0:
                tvAll.setSelected(true);
                tvAll.setTextColor(0xFFFFFFFF);
                break;
            case 1:
                tv1.setSelected(true);
                tv1.setTextColor(0xFFFFFFFF);
                break;
            case 2:
                tv2.setSelected(true);
                tv2.setTextColor(0xFFFFFFFF);
                break;
            case 3:
                tv3.setSelected(true);
                tv3.setTextColor(0xFFFFFFFF);
                break;
            case 4:
                tv4.setSelected(true);
                tv4.setTextColor(0xFFFFFFFF);
                break;
        }
        // Each selection, including the one made during construction, closes the pop-up.
        dismiss();
    }
}
