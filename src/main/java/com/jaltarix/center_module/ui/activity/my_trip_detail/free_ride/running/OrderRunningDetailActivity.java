/*
 * Shows a free-ride order that is waiting for a driver, together with a list of similar trips. It
 * first fills the labels from the launch extras that ARouter injects. When an order id is present,
 * it asks the presenter for the order detail and the similar-trip list. The presenter's callbacks
 * then overwrite the labels and fill the list. Both the toolbar's up button and the hardware back
 * key go through gotoHome. That method may open a main screen, chosen by a stored preference,
 * before it leaves this one.
 */
package com.jaltarix.center_module.ui.activity.my_trip_detail.free_ride.running;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.holder.SimilarOrderHolder;
import com.jaltarix.res_image.java_bean.FreeOrderDetail;
import com.jaltarix.res_image.java_bean.SimilarOrderModel;
import com.jaltarix.res_image.utils.UpdateTextSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情，正在通知车主接单，并显示相似行程
 */
@Route(path = "/center/module/OrderRunningDetailActivity", name = "正在通知车主接单...")
public class OrderRunningDetailActivity extends BaseActivity<OrderRunningDetailPresenter> implements OrderRunningDetailView {
    @Autowired(name = "orderId", desc = "订单号")
    String orderId = "";
    @Autowired(name = "time", desc = "时间")
    String time = "";
    @Autowired(name = "num", desc = "人数")
    String num = "";
    @Autowired(name = "money", desc = "价格")
    String money = "";
    @Autowired(name = "slocation", desc = "出发地")
    String slocation = "";
    @Autowired(name = "elocation", desc = "目的地")
    String elocation = "";
    /**
     * When true, gotoHome skips opening a main screen and only goes back.
     */
    @Autowired(name = "isHome", desc = "是否不返回首页")
    boolean mIsHome = false;
    private TextView tvTitle;
    private TextView tvState;
    private TextView tvTime;
    private TextView tvStartAddress;
    private TextView tvEndAddress;
    private TextView tvMoney;
    private XRecyclerView mXRecyclerView;
    /**
     * Replaced as a whole by each getLiftDriverTrip callback, not appended to.
     */
    private List<SimilarOrderModel> mData = new ArrayList<>();

    @Override
    protected OrderRunningDetailPresenter createPresenter() {
        return new OrderRunningDetailPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_running_detail;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        mXRecyclerView = findViewById(R.id.recyclerView);
        tvTitle = findViewById(R.id.tv_title);
        tvState = findViewById(R.id.tv_state);
        tvTime = findViewById(R.id.tv_time);
        tvStartAddress = findViewById(R.id.tv_start_address);
        tvEndAddress = findViewById(R.id.tv_end_address);
        tvMoney = findViewById(R.id.tv_money);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(linearLayoutManager);
        //默认 数据适配器
        mXRecyclerView.getAdapter().bindHolder(new SimilarOrderHolder(orderId));
        // Registered as the adapter's default holder, with a picture and a no-similar-trips
        // message.
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xc_qs, "暂无相似行程哦"));

        // toolbar and showBack come from BaseActivity; the up arrow enabled here is handled by the
        // android.R.id.home case below.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (showBack)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initData() {
        // For example, time "08:00" and num "3" give "08:00出发3人".
        tvTime.setText(time + "出发" + num + "人");
        tvStartAddress.setText(slocation);
        tvEndAddress.setText(elocation);
        tvMoney.setText("￥" + money);

        // With an empty order id, no request is made and the labels keep the values from the
        // extras.
        if (!TextUtils.isEmpty(orderId)) {
            mPresenter.getFreeOrderDetail(orderId);
            mPresenter.getLiftDriverTrip(orderId);
        }
        // The currency sign is the first character, so indexOf returns 0 and the range 0..1 covers
        // only the sign, which gets the text_size_16 size. If the sign were missing, indexOf would
        // give -1 and the range would be empty.
        tvMoney.setText(UpdateTextSize.updateSize(tvMoney.getText(), 0, TextUtils.indexOf(tvMoney.getText(), "￥") + 1,
                mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16)));
    }

    @Override
    public void getFreeOrderDetail(FreeOrderDetail model) {
        // Server values replace the extras-based text. The size change must be applied again,
        // because setText at 202 drops the earlier span.
        tvTime.setText(model.getSetOutStartTime() + "出发" + model.getNum() + "人");
        tvStartAddress.setText(model.getStartStation());
        tvEndAddress.setText(model.getEndStation());
        tvMoney.setText("￥" + model.getMoney());
        tvMoney.setText(UpdateTextSize.updateSize(tvMoney.getText(), 0, TextUtils.indexOf(tvMoney.getText(), "￥") + 1,
                mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16)));
    }

    @Override
    public void getLiftDriverTrip(List<SimilarOrderModel> list) {
        mData = list;
        // The adapter receives the new list as given, with 0 as its first argument.
        mXRecyclerView.getAdapter().setData(0, mData);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // gotoHome ends with onBackPressed, so returning here bypasses the superclass
                // handling of the home item.
                gotoHome();
                return false;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is diverted into gotoHome, and super.onKeyDown is not called for it, so the
        // default back handling is not run a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoHome();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void gotoHome() {
        if (!mIsHome) {
            // The preference value "2" selects the free-driver main screen; any other value, or no
            // value, selects the regular home screen.
            String type = X.prefer().getString("isFreeRide", "");
            if (TextUtils.equals(type, "2")) {
                ARouter.getInstance().build("/free_driver/app/MainActivity").navigation();
            } else {
                ARouter.getInstance().build("/main/app/HomeActivity").navigation();
            }
        }
        // This runs whether or not a main screen was opened, so this screen is always left.
        onBackPressed();
    }
}
