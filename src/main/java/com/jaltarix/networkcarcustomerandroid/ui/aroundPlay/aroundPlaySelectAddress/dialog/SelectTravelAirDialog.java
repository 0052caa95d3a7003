/*
 * Generic bottom dialog that shows a titled single wheel of IWheelEntity items and hands the
 * chosen item to a CallBack. Views are bound in the constructor, so setData can set the title and
 * list at any time after construction. OK passes the selected item, cast to T, to the callback and
 * closes the dialog, while Cancel only closes it.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPlaySelectAddress.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.jaltarix.networkcarcustomerandroid.R;
import com.zyyoona7.wheel.IWheelEntity;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

/**
 * 选择可能激活 选择界面dialog
 * 泛型T extends IWheelEntity
 * 1.getEntityContent 返回的泛型
 * 2.callback 返回的实体
 */
public class SelectTravelAirDialog<T extends IWheelEntity> extends BaseDialog {

    private WheelView<T> wv1;
    private TextView tv_cancel, tv_ok,tv_title;

    /**
     * Held as a raw CallBack, so the item type is not checked against T at compile time.
     */
    private CallBack callBack;

    public interface CallBack<T extends IWheelEntity> {
        void chooseSite(T t);
    }

    public SelectTravelAirDialog(@NonNull Context context, CallBack callBack) {
        super(context);
        this.setDialogWidth(DisplayUtil.getWindowWidth(context));
        this.callBack = callBack;
        init();
    }

    private void init() {
        wv1 = findViewById(R.id.wv1);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        tv_title = findViewById(R.id.tv_title);
        initLisenter();
    }

    /**
     * Replaces both the wheel items and the title text.
     */
    public void setData(String title,List<T> list) {
        tv_title.setText(title);
        wv1.setData(list);
    }

    private void initLisenter() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selected item, a toast reports empty data and the dialog stays open.
                if (wv1.getSelectedItemData() == null) {
                    XToastUtil.showToast("数据为空！");
                } else {
                    // Unchecked cast; the object is whatever item setData put on the wheel.
                    callBack.chooseSite((T) wv1.getSelectedItemData());
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getAnimStyle() {
        return R.style.bottomOpenDialogAnim;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_travelari;
    }
}
