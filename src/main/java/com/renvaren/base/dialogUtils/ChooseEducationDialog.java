/*
 * Bottom dialog that shows strings as a vertical list and reports the row the user taps. The
 * constructor wires the list and the cancel button once BaseDialog has inflated the layout.
 * setData then fills the list. Tapping a row passes its text to the callback and closes the
 * dialog; the animation is BaseDialog's default style.
 */
package com.renvaren.base.dialogUtils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.support.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学历
 */
public class ChooseEducationDialog extends BaseDialog {

    private XRecyclerView xRecyclerView;
    private List<String> mDatas = new ArrayList<>();
    /**
     * May be null; a row tap then only dismisses.
     */
    private ChooseEducationDialog.CallBack callBack;

    public ChooseEducationDialog(@NonNull Context mContext, ChooseEducationDialog.CallBack callBack) {
        super(mContext);
        this.callBack = callBack;
        // Runs after super, which has already inflated the layout, so findViewById can resolve the
        // views.
        initView();
    }

    private void initView() {
        xRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayout(linearLayoutManager);
        // ChooseHolder supplies the row layout and one ItemHolder for each row.
        xRecyclerView.getAdapter().bindHolder(new ChooseEducationDialog.ChooseHolder());
        initListener();
    }

    private void initListener() {
        findViewById(R.id.tv_cancel).setOnClickListener((View v) -> dismiss());
    }

    public void setData(List<String> data) {
        // Keeps the caller's list reference and hands it to the adapter; call it only after
        // construction, when xRecyclerView is set.
        this.mDatas = data;
        xRecyclerView.getAdapter().setData(0, mDatas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choose_education;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * 回调
     */
    public interface CallBack {
        /**
         * Receives the text of the tapped row.
         */
        void choose(String s);
    }

    class ChooseHolder extends IViewHolder {
        @Override
        protected XViewHolder create(View v, XRecyclerViewAdapter mAdapter) {
            return new ItemHolder(v, mAdapter);
        }

        @Override
        public int getLayout() {
            return R.layout.item_choose_education;
        }

        class ItemHolder extends XViewHolder<String> {
            private TextView tvContent;

            public ItemHolder(View v, XRecyclerViewAdapter mAdapter) {
                super(v, mAdapter);
            }

            @Override
            protected void initView(View v) {
                tvContent = (TextView) findViewById(R.id.tv_content);
            }

            @Override
            protected void onBindData(String data) {
                tvContent.setText(data);
            }

            @Override
            public void onClick(View v) {
                // Reports this row's itemData and then dismisses, even when no callback was given.
                if (callBack != null) {
                    callBack.choose(itemData);
                }
                dismiss();
            }


        }
    }
}
