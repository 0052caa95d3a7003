/*
 * Shows one carpool order that the driver can accept. The route extra orderId is injected in
 * initView, checked in initListener, and used on every onResume to ask the presenter for details.
 * Those details come back through setLiftOrderDetails, which fills the widgets. Tapping the accept
 * button sends the current uid and orderId to the presenter, and its success callback
 * setAccepOrder closes the screen.
 */
package com.e.free_ride_driver.ui.activity.trip_detail.receipt_carpooling;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.Toolbar;
import com.e.free_ride_driver.R;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.TextViewUtils;
import com.renvaren.base.utils.YStringUtils;
import com.jaltarix.res_image.java_bean.LiftOrderDetailsEntity;

/**
 * 订单详情 行程详情    拼车 去接单
 *
 */
@Route(path = "/free_driver/app/TripDetailReceiptCarpoolActivity", name = "订单详情 行程详情    拼车 去接单")
public class TripDetailReceiptCarpoolActivity extends BaseActivity<TripDetailReceiptCarpoolPresenter> implements TripDetailReceiptCarpoolView {
    protected TextView tvTitle;
    protected ImageView imgHead;
    protected TextView tvName;
    protected TextView tvOrderType;
    protected TextView tvPeopleNum;
    protected ImageView ivTypePeople;
    protected TextView tvMoney;
    protected ImageView ivTypeMoney;
    protected TextView tvTimePublish;
    protected ImageView ivTypeReceiptTime;
    protected TextView tvStartAddress;
    protected TextView tvTypeStartAddress;
    protected TextView tvEndAddress;
    protected TextView tvTypeEndAddress;
    protected TextView tvReceipt;
    protected FrameLayout frOrderType;//拼车或不拼车
    protected ImageView ivChengdan;//是否承担费用
    protected TextView tvChengdan;
    protected ImageView ivInfo;//备注
    protected TextView tvInfo;

    //订单id
    @Autowired(name = "orderId", desc = "订单id")
    String orderId;

    @Override
    protected int getLayout() {
        return R.layout.activity_trip_detail_receipt_carpool;
    }

    @Override
    protected TripDetailReceiptCarpoolPresenter createPresenter() {
        return new TripDetailReceiptCarpoolPresenter();
    }

    @Override
    protected void initView() {
        // This must run before anything reads orderId, because injection is what copies the intent
        // extra into that field.
        ARouter.getInstance().inject(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imgHead = (ImageView) findViewById(R.id.img_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvOrderType = (TextView) findViewById(R.id.tv_order_type);
        tvPeopleNum = (TextView) findViewById(R.id.tv_people_num);
        ivTypePeople = (ImageView) findViewById(R.id.iv_type_people);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        ivTypeMoney = (ImageView) findViewById(R.id.iv_type_money);
        tvTimePublish = (TextView) findViewById(R.id.tv_time_publish);
        ivTypeReceiptTime = (ImageView) findViewById(R.id.iv_type_receipt_time);
        tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
        tvTypeStartAddress = (TextView) findViewById(R.id.tv_type_start_address);
        tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
        tvTypeEndAddress = (TextView) findViewById(R.id.tv_type_end_address);
        tvReceipt = (TextView) findViewById(R.id.tv_receipt);
        frOrderType = (FrameLayout) findViewById(R.id.fr_order_type);
        ivChengdan = (ImageView) findViewById(R.id.iv_chengdan);
        tvChengdan = (TextView) findViewById(R.id.tv_chengdan);
        ivInfo = (ImageView) findViewById(R.id.iv_info);
        tvInfo = (TextView) findViewById(R.id.tv_info);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // A null or empty id shows a toast and closes the screen, since both the details request
        // and the accept request send this id.
        if (TextUtils.isEmpty(orderId)) {
            XToastUtil.showToast("数据异常");
            finish();
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_receipt://去接单
                //购买拼车订单
                //订单id、用户id、
                mPresenter.acceptOrder(X.user().getUserInfo().getUid(), orderId);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details are reloaded on every resume rather than once in initData, so the screen
        // refreshes whenever the driver returns to it.
        mPresenter.getLiftOrderDetails(orderId);
    }

    @Override
    public void setLiftOrderDetails(LiftOrderDetailsEntity mLiftOrderDetails) {
        // A null entity, for example a response that carries no data, leaves every widget
        // unchanged.
        if (mLiftOrderDetails != null) {
            // The start time goes through MyTime with a full date-time pattern and an HH:mm
            // pattern, and is prefixed with 出发时间.
            tvTimePublish.setText("出发时间："+ MyTime.formatTimeInterval("yyyy-MM-dd HH:mm",mLiftOrderDetails.getSetOutStartTime(),"yyyy-MM-dd HH:mm","HH:mm"));
            tvPeopleNum.setText("订单人数："+mLiftOrderDetails.getNum());
            // A way of "1" labels the order 不拼车 with the 39afa4 background; any other value,
            // including null, labels it 拼车 with the ff9c00 background.
            tvOrderType.setText(TextUtils.equals(mLiftOrderDetails.getWay(),"1") ? "不拼车" : "拼车");
            frOrderType.setBackgroundResource(TextUtils.equals(mLiftOrderDetails.getWay(),"1") ? R.drawable.shape_rect_left_20_color_39afa4 :R.drawable.shape_rect_left_20_color_ff9c00);
            tvStartAddress.setText(mLiftOrderDetails.getStartStation());
            tvEndAddress.setText(mLiftOrderDetails.getEndStation());
            tvMoney.setText("订单金额：¥"+ NumberUtils.getNewDoubleString(mLiftOrderDetails.getMoney(), 2));
            // Only "1" counts as willing to pay extra; any other value shows the refusal text,
            // passing 0xFFFF9C00 and the substring 不 to TextViewUtils.setColor.
            if(TextUtils.equals("1",mLiftOrderDetails.getIsUndertake())){
                tvChengdan.setText("愿意承担额外费用");
            }else{
                tvChengdan.setText(TextViewUtils.setColor(0xFFFF9C00,"不愿意承担额外费用","不"));
            }
            tvInfo.setText(YStringUtils.getReplaceNullStr(mLiftOrderDetails.getRemark(),""));
            // The phone is cut to its last four characters: "13800001234" gives 尾号1234, a phone of
            // four or fewer characters such as "123" is shown whole, and null becomes empty,
            // giving just 尾号.
            String phone = mLiftOrderDetails.getPhone() == null ? "" : mLiftOrderDetails.getPhone();
            tvName.setText("尾号" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone));
            X.image().loadCircleImage(mContext,mLiftOrderDetails.getHeadPortrait(),imgHead, R.mipmap.default_head);
        }
    }

    @Override
    public void setAccepOrder() {
        finish();
    }
}
