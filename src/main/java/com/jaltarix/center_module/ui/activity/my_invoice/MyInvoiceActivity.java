/*
 * Shows the invoices of the user returned by X.user().getUserInfo() in a vertical list and reloads
 * them each time the screen resumes. initView reads that user and sets up the list's holders.
 * onResume asks the presenter for that user's invoices, and the presenter calls getInvoiceList
 * back to replace the list data. A click on the invoice label opens the trip-choosing screen.
 */
package com.jaltarix.center_module.ui.activity.my_invoice;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.holder.MyInvoiceHolder;
import com.jaltarix.res_image.java_bean.MyInvoiceModel;

import java.util.ArrayList;
import java.util.List;

/*
 *我的发票
 * */
@Route(path = "/center/module/MyInvoiceActivity", name = "我的发票")
public class MyInvoiceActivity extends BaseActivity<MyInvoicePresenter> implements MyInvoiceView {
    private TextView tvTitle;
    private LoginModel loginModel;
    private XRecyclerView mXRecyclerView;
    private List<MyInvoiceModel> mData = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_my_invoice;
    }

    @Override
    protected MyInvoicePresenter createPresenter() {
        return new MyInvoicePresenter();
    }

    @Override
    protected void initView() {
        // Read only here, so onResume uses this same user id on every reload.
        loginModel = X.user().getUserInfo();
        tvTitle = findViewById(R.id.tv_title);
        mXRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(layout);
        mXRecyclerView.getAdapter().bindHolder(new MyInvoiceHolder());
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "您还没有已开票信息"));

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the fetch sits in onResume rather than initData, the list refreshes whenever the
        // screen comes back to the front, for example after InvoiceChooseTripActivity closes.
        mPresenter.getInvoiceList(loginModel.getId() + "");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_invoice) {
            ARouter.getInstance().build("/center/module/InvoiceChooseTripActivity").navigation();
        }
    }

    @Override
    public void getInvoiceList(List<MyInvoiceModel> data) {
        // Replaces the held list with the response's list rather than merging the two, then hands
        // it to the adapter.
        mData = data;
        mXRecyclerView.getAdapter().setData(0, mData);
    }
}
