/*
 * Bottom dialog that lays out a vehicle's seats as a grid of ChooseSeatModel items and returns the
 * seats the user checks. Item type sets how a cell looks: 0 is a seat with number and price, 2 is
 * the driver cell that cannot be picked, and 1 is a hidden cell. Only idle seats can be toggled.
 * Each toggle restyles its cell and enables confirm while any item in the list is checked. Checked
 * state lives on the model objects, which are shared with the caller's list. Confirm gathers the
 * checked items into a new list for the callback and then dismisses.
 */
package com.renvaren.base.dialogUtils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.view.NoScrollWebView;
import com.renvaren.support.R;
import com.jaltarix.res_image.java_bean.ChooseSeatModel;
import com.jaltarix.res_image.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择座位
 */
public class ChooseSeatDialog extends BaseDialog implements View.OnClickListener {
    private TextView tvCancel;
    private Button btOk;
    private XRecyclerView mXRecyclerView;

    private NoScrollWebView webView;
    private List<ChooseSeatModel> mDatas = new ArrayList<>();
    private ChooseSeatDialog.CallBack callBack;
    /**
     * The constructor replaces the default 3 before init builds the GridLayoutManager.
     */
    private int spanCount = 3;//每行座位数
    /**
     * Shown only after setmContent is called; init never loads it into the web view.
     */
    private String contentHint = "因为座位舒适度不同，价格不一致。";

    public ChooseSeatDialog(@NonNull Context mContext, List<ChooseSeatModel> mDatas,
                            int spanCount, ChooseSeatDialog.CallBack callBack) {
        super(mContext);
        setDialogWidth(DisplayUtil.getWindowWidth(mContext));
        // Full window width and two thirds of the window height, in integer math: 1920 px tall
        // gives 1920 * 2 / 3 = 1280 px.
        setDialogHeight(DisplayUtil.getWindowHeight(mContext) * 2 / 3);
        // The caller's list is kept as-is, so toggling a seat changes that caller's items.
        this.mDatas = mDatas;
        this.callBack = callBack;
        this.spanCount = spanCount;
        init();
    }

    private void init() {
        tvCancel = findViewById(R.id.tv_cancel);
        webView = findViewById(R.id.webview);
        btOk = findViewById(R.id.bt_Ok);
        mXRecyclerView = findViewById(R.id.recyclerView);
        // Sets the layout manager on the inner RecyclerView with spanCount columns, for example
        // four cells per row when spanCount is 4.
        mXRecyclerView.getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        mXRecyclerView.getAdapter().bindHolder(new ChooseSeatHolder());
        mXRecyclerView.getAdapter().setData(0, mDatas);
        initListener();
    }

    private void initListener() {
        tvCancel.setOnClickListener(this);
        btOk.setOnClickListener(this);
        // Confirm starts enabled only if the given list already holds a checked item.
        btOk.setEnabled(resetData());
    }

    /**
     * 是否选中座位
     *
     * @return
     */
    private boolean resetData() {
        // Stops at the first checked item; stays false when EmptyUtils reports the list empty or
        // no item is checked.
        boolean b = false;
        if (!EmptyUtils.isEmpty(mDatas)) {
            for (ChooseSeatModel mData : mDatas) {
                if (mData.isChecked()) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }


    public void setmContent(String mContent) {
        contentHint = mContent;
        // Wraps the text with CheckUtils.getHtmlData and loads it with no base URL; valid only
        // after construction, once webView is set.
        webView.loadDataWithBaseURL(null, CheckUtils.getHtmlData(contentHint), "text/html", "UTF-8", null);
    }


    /**
     * 确认 获取选择座位数据
     */
    private void getSeatData() {
        // Keeps list order; callBack must be non-null.
        List<ChooseSeatModel> carsDatas = new ArrayList<>();
        if (!EmptyUtils.isEmpty(mDatas)) {
            for (ChooseSeatModel mData : mDatas) {
                if (mData.isChecked()) {
                    carsDatas.add(mData);
                }
            }
        }
        callBack.chooseSeat(carsDatas);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_choose_seat;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.bottomOpenDialogAnim;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.bt_Ok) {//确认
            // The callback runs before the dialog is dismissed.
            getSeatData();
            dismiss();
        }
    }

    @Override
    protected int getGravity() {
        // Fixed at the bottom, so setGravity does not move this dialog.
        return Gravity.BOTTOM;
    }

    /**
     * 回调
     */
    public interface CallBack {
        void chooseSeat(List<ChooseSeatModel> mDatas);
    }

    class ChooseSeatHolder extends IViewHolder {
        @Override
        protected XViewHolder create(View v, XRecyclerViewAdapter mAdapter) {
            return new ItemHolder(v, mAdapter);
        }

        @Override
        public int getLayout() {
            // One grid cell per item, built by ItemHolder.
            return R.layout.item_choose_seat_dialog;
        }

        class ItemHolder extends XViewHolder<ChooseSeatModel> {
            private LinearLayout llSeat;
            private TextView tvSeat, tvMoney;

            public ItemHolder(View v, XRecyclerViewAdapter mAdapter) {
                super(v, mAdapter);
            }

            @Override
            protected void initView(View v) {
                llSeat = (LinearLayout) findViewById(R.id.ll_seat);
                tvSeat = (TextView) findViewById(R.id.tv_seat);
                tvMoney = (TextView) findViewById(R.id.tv_money);
                // Clicks are taken on the seat container, and onClick filters on its id.
                llSeat.setOnClickListener(this);
            }

            @Override
            protected void onBindData(ChooseSeatModel data) {
                // This is also the default for any type other than 0, 1 or 2, which then stays
                // hidden.
                llSeat.setVisibility(View.GONE);

                if (data.getType() == 1) {//空数据
                    llSeat.setVisibility(View.GONE);

                } else if (data.getType() == 2) {//车头
                    llSeat.setVisibility(View.VISIBLE);
                    tvSeat.setText("司机");
                    tvMoney.setText("不可选择");

                } else if (data.getType() == 0) {//座位
                    llSeat.setVisibility(View.VISIBLE);
                    tvSeat.setText(data.getSeatNumber() + "号座");
                    tvMoney.setText("￥" + data.getMoney());

                }

                // Only idle seats get the checked or unchecked style; every other cell, the driver
                // cell and busy seats included, gets the grey disabled look.
                if (data.getIsIdle() == 1&&data.getType() == 0) {//座位
                    resetState();

                } else  {
                    llSeat.setBackgroundResource(R.drawable.shape_rect_full_4_color_efefef);
                    tvSeat.setTextColor(mContext.getResources().getColor(R.color.color_99));
                    tvMoney.setTextColor(mContext.getResources().getColor(R.color.color_99));
                }

            }

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ll_seat) {
                    // The same idle-seat test as in onBindData, so greyed cells ignore taps.
                    if(itemData.getIsIdle() == 1&&itemData.getType() == 0) {//座位
                        // Flips the flag on the shared model, restyles only this cell, then
                        // rescans the whole list to set the confirm button.
                        itemData.setChecked(!itemData.isChecked());
                        resetState();
                        btOk.setEnabled(resetData());
                    }
                }
            }

            /**
             * 重置选中状态
             */
            private void resetState() {
                // Picks the accent style for a checked seat and the grey outline for an unchecked
                // one.
                if (itemData.isChecked()) {
                    llSeat.setBackgroundResource(R.drawable.shape_rect_full_4_color_e5f8f4);
                    tvSeat.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    tvMoney.setTextColor(mContext.getResources().getColor(R.color.colorAccent));

                } else {
                    llSeat.setBackgroundResource(R.drawable.shape_rect_4_color_cc);
                    tvSeat.setTextColor(mContext.getResources().getColor(R.color.color_99));
                    tvMoney.setTextColor(mContext.getResources().getColor(R.color.color_99));
                }
            }

            /**
             * 重置
             */
            private void resetDataState() {
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setChecked(false);
                    notifyDataetChanged();
                }
            }
        }
    }
}
