/*
 * Bottom dialog that shows a bus line's stops in a wheel picker and returns the chosen stop
 * together with a type code from the caller. setData fills the wheel, and type 1 also sets the
 * title; any other value keeps the layout's title. Confirm with no selection shows a toast and
 * leaves the dialog open; otherwise it calls back and dismisses.
 */
package com.renvaren.base.dialogUtils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.support.R;
import com.jaltarix.res_image.java_bean.BusLineSiteModel;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

/**
 * 选择站点
 */
public class ChooseSiteDialog extends BaseDialog {

    private TextView tvConfirm, tvTitle;
    private WheelView<BusLineSiteModel> wv1;
    /**
     * Set by setData and passed back unchanged to chooseSite; it stays 0 until setData is called.
     */
    private int type;//1：下站
    CallBack callBack;


    public ChooseSiteDialog(@NonNull Context mContext, CallBack callBack) {
        super(mContext);
        setDialogWidth(DisplayUtil.getWindowWidth(mContext) - DisplayUtil.dip2px(mContext, 30));
        this.callBack = callBack;
        init();
    }

    private void init() {
        wv1 = findViewById(R.id.wv1);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        initLisenter();
    }

    public void setData(int type, List<BusLineSiteModel> list) {
        // type is stored for the callback, and the list goes straight to the wheel.
        this.type = type;
        if (type == 1) {//下站
            tvTitle.setText("选择下车点");
        }
        wv1.setData(list);
    }

    private void initLisenter() {

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null selection shows a toast and keeps the dialog open, so the callback never
                // gets a null stop.
                if (wv1.getSelectedItemData() == null) {
                    XToastUtil.showToast("数据为空！");
                } else {
                    callBack.chooseSite(type, wv1.getSelectedItemData());
                    dismiss();
                }
            }
        });
    }

    /**
     * 回调
     */
    public interface CallBack {
        /**
         * type is the value last passed to setData.
         */
        void chooseSite(int type, BusLineSiteModel businessCarsModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_choose_site;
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
