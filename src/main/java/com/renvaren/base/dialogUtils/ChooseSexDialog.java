/*
 * Bottom dialog with a wheel picker whose default items are two fixed strings; on confirm it
 * reports the selected one. setData can replace both the title and the wheel items after
 * construction. Confirm turns the selected item into text with String.valueOf, so a null selection
 * arrives as the text "null", and then dismisses.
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
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择性别
 */
public class ChooseSexDialog extends BaseDialog {
    private TextView tvConfirm, tvTitle;
    private WheelView wv1;
    /**
     * Must be non-null by the time confirm is tapped.
     */
    CallBack callBack;


    public ChooseSexDialog(@NonNull Context mContext, CallBack callBack) {
        super(mContext);
        // Window width minus DisplayUtil.dip2px(mContext, 30).
        setDialogWidth(DisplayUtil.getWindowWidth(mContext) - DisplayUtil.dip2px(mContext, 30));
        this.callBack = callBack;
        init();
    }

    private void init() {
        wv1 = findViewById(R.id.wv1);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        initData();
        initLisenter();
    }

    private void initData() {
        // Default items, kept until setData replaces them.
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        wv1.setData(list);
    }

    public void setData(String title, List<String> list) {
        tvTitle.setText(title);
        // Replaces the default items, so the reported string can be any of the given entries.
        wv1.setData(list);
    }

    private void initLisenter() {
        tvConfirm.setOnClickListener((View v) -> {
            callBack.chooseSex(String.valueOf(wv1.getSelectedItemData()));
            dismiss();

        });
    }

    /**
     * 回调
     */
    public interface CallBack {
        void chooseSex(String sex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_choose_sex;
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
