/*
 * Shows the trips attached to an invoice as a vertical list. initView sets up the XRecyclerView
 * with a linear manager, InvoiceTripHolder for rows and NoDataDefaultHolder as the adapter's
 * default holder. initData then fills mData with five default-constructed InvoiceTripModel entries
 * and hands that list to the adapter, so nothing is loaded from the network.
 */
package com.jaltarix.center_module.ui.activity.invoice_trip;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.holder.InvoiceTripHolder;
import com.jaltarix.res_image.java_bean.InvoiceTripModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票行程
 */
@Route(path = "/center/module/InvoiceTripActivity", name = "发票行程")
public class InvoiceTripActivity extends BaseActivity<InvoiceTripPresenter> implements InvoiceTripView{

    private TextView tvTitle;
    private XRecyclerView mXRecyclerView;
    private List<InvoiceTripModel> mData = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_invoice_trip;
    }

    @Override
    protected InvoiceTripPresenter createPresenter() {
        return new InvoiceTripPresenter();
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);

        // A vertical LinearLayoutManager stacks rows top to bottom before the holders are
        // registered on the adapter.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(manager);
        // Each row is rendered by InvoiceTripHolder; the default holder is registered separately
        // on the same adapter.
        mXRecyclerView.getAdapter().bindHolder(new InvoiceTripHolder());
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder());
    }

    @Override
    protected void initData() {
        // Five empty models give five rows, each drawn from a model with default field values.
        mData.add(new InvoiceTripModel());
        mData.add(new InvoiceTripModel());
        mData.add(new InvoiceTripModel());
        mData.add(new InvoiceTripModel());
        mData.add(new InvoiceTripModel());
        // mData is handed over only after all five adds, so the adapter receives the full list in
        // one call.
        mXRecyclerView.getAdapter().setData(0,mData);
    }

    @Override
    protected void initListener() {
    }


}
