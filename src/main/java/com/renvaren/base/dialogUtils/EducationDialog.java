/*
 * Bottom sheet that lets the user pick one entry from a WheelView and returns it through
 * CallBack.chooseSite. The constructor sets the width and wires the confirm button. setData then
 * supplies the title and the wheel entries. Confirming with no selected entry shows a toast and
 * keeps the dialog open.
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
import com.zyyoona7.wheel.IWheelEntity;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

/**
 * 选择校区
 */
public class EducationDialog<T extends IWheelEntity> extends BaseDialog {

    private WheelView<T> wv1;
    private TextView tvConfirm, tvTitle;

    public interface CallBack<T> {
        void chooseSite(T school);
    }


    CallBack callBack;

    public EducationDialog(@NonNull Context context, CallBack callBack) {
        super(context);
        // Width is the window width less 30dp; e.g. a 1080px window with 30dp converting to 90px
        // gives 990px.
        setDialogWidth(DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 30));
        this.callBack = callBack;
        init();
    }

    private void init() {
        wv1 = (WheelView) findViewById(R.id.wv1);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        initLisenter();
    }

    public void setData(String mTitle, List<T> data) {
        tvTitle.setText(mTitle);
        wv1.setData(data);
    }

    private void initLisenter() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel has no selected item when it holds no data; returning here skips both
                // the callback and dismiss, so the dialog stays open.
                if (wv1.getSelectedItemData() == null) {
                    XToastUtil.showToast("数据为空！");
                    return;
                }
                // The chosen item is handed to the callback before the dialog closes.
                callBack.chooseSite(wv1.getSelectedItemData());
                EducationDialog.this.dismiss();
            }
        });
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
