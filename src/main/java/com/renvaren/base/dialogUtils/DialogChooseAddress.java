/*
 * Shows a list of map POI results in a bottom-anchored dialog and reports which row the user
 * tapped. The constructors size the dialog and connect the XRecyclerView to AddressHolder. setData
 * hands the list to the adapter, and each row's ItemHolder binds one PoiItem to its two text
 * views. A tap passes the row position to the listener set by setClickListener and then dismisses
 * the dialog, so the caller maps that position back into the list it supplied.
 */
package com.renvaren.base.dialogUtils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.OnItemClickListener;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.support.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 */

public class DialogChooseAddress extends BaseDialog {

    private XRecyclerView xRecyclerView;
    /**
     * Starts as an empty list so the field is not null before setData; setData replaces it with
     * the caller's own list reference.
     */
    private List<PoiItem> items = new ArrayList<>();
    private OnItemClickListener clickListener;

    public DialogChooseAddress(Context context) {
        super(context);
        initView();
    }

    public DialogChooseAddress(Context context, int topSpace) {
        super(context);
        // Height fills the window except for topSpace and a 20dp margin; e.g. a 1920px window,
        // topSpace 200 and 20dp converting to 60px give 1660px.
        setDialogHeight(DisplayUtil.getWindowHeight(context) - topSpace - DisplayUtil.dip2px(context, 20));
        initView();
    }

    private void initView() {
        // The lookups rely on the dialog's layout being in place once super(context) returns,
        // which is why both constructors call initView after it.
        xRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        xRecyclerView.setLayout(new LinearLayoutManager(getContext()));
        xRecyclerView.getAdapter().bindHolder(new AddressHolder());
    }

    public void setData(List<PoiItem> items) {
        this.items = items;
        xRecyclerView.getAdapter().setData(0, this.items);
    }

    public DialogChooseAddress setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choose_adress;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.bottomOpenDialogAnim;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    class AddressHolder extends IViewHolder {
        @Override
        protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
            return new ItemHolder(view, adapter);
        }

        @Override
        public int getLayout() {
            return R.layout.item_dialog_choose_address;
        }

        class ItemHolder extends XViewHolder<PoiItem> {

            private TextView tvTitle, tvContent;

            public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
                super(itemView, adapter);
            }

            @Override
            protected void initView(View view) {
                tvTitle = (TextView) findViewById(R.id.tv_title);
                tvContent = (TextView) findViewById(R.id.tv_content);
            }

            @Override
            protected void onBindData(PoiItem item) {
                tvTitle.setText(item.getTitle());
                // Joins city, district, title and snippet with no separator between them; Java
                // string concatenation turns any null part into the text null.
                tvContent.setText(item.getCityName() + item.getAdName() + item.getTitle() + item.getSnippet());
            }

            @Override
            public void onClick(View v) {

                // The listener runs before dismiss, and with no listener set the tap still closes
                // the dialog.
                if (clickListener != null) {
                    clickListener.onItemClick(getLayoutPosition());
                }
                DialogChooseAddress.this.dismiss();
            }
        }

    }

}
