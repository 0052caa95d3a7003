/*
 * Shows one driver trip with its passengers. From here the driver can cancel or complete the trip
 * and agree to or refuse each passenger's request. The entity arrives through a static field that
 * startActivity sets before routing, and initListener draws the whole screen from it. Each button
 * only records the pending action in type, plus the order and user ids for passenger buttons, then
 * opens one shared confirm dialog. confirmDialog sends the matching request through the presenter.
 * The dialog's cancel callback and the success callback both go to the home screen chosen by a
 * stored preference and close this screen.
 */
package com.e.free_ride_driver.ui.activity.myDriverTripOrderDetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.Toolbar;
import com.e.free_ride_driver.R;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.IntentUtils;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.res_image.java_bean.MyDriverTripOrderEntity;

/**
 * 我的行程-司机-订单详情
 */
@Route(name = "我的行程-司机-详情", path = "/free_driver/app/MyDriverTripOrderDetailsActivity")
public class MyDriverTripOrderDetailsActivity extends
        BaseActivity<MyDriverTripOrderDetailsPresenter> implements
        MyDriverTripOrderDetailsView,
        CallBack {
    /**
     * Holds the entity between startActivity and initListener. Because it is static, only the most
     * recently started trip is kept, and it stays null if the screen is opened by another route.
     */
    private static MyDriverTripOrderEntity itemData;
    private LoginModel mUserInfo;
    protected TextView tvTitle;//标题
    protected TextView tvTime; //: 上车 12:00  乘客人数 7人
    protected TextView tvStartAddress;//上车地址
    protected TextView tvEndAddress;//: 下车地址
    protected TextView tvStatus;//: 已完成
    protected TextView tvCancel; //取消按钮
    protected TextView tvTimeOk; //完成时间 12:00
    protected LinearLayout llTimeOk; //完成时间 12:00
    protected TextView tvNum; //乘客人数（2人）
    protected LinearLayout llItems; //乘客列表
    /**
     * The action confirmDialog will run. It must be set before showHint so that confirming matches
     * the button that opened the dialog.
     */
    protected int type  = 1;//1 取消行程；2 完成行程；3同意；4拒绝
    protected String orderId = "";//同意或者拒绝时使用的乘客订单id
    protected String userIdDriver = "";//同意或者拒绝时选中乘客的用户id
    protected SecondReturnHintDialog hintDialog;

    public static void startActivity(Context context, MyDriverTripOrderEntity item) {
        // The entity travels in the static field, not in the route, so it must be stored before
        // navigation starts the activity.
        itemData = item;
        ARouter.getInstance().build("/free_driver/app/MyDriverTripOrderDetailsActivity").navigation();
    }

    @Override
    protected MyDriverTripOrderDetailsPresenter createPresenter() {
        return new MyDriverTripOrderDetailsPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_driver_trip_order_details;
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);//公用标题栏
        tvTitle = (TextView) findViewById(R.id.tv_title);//标题
        tvTime = (TextView) findViewById(R.id.tv_time);//: 上车 12:00  乘客人数 7人
        tvStartAddress = (TextView) findViewById(R.id.tv_start_address);//上车地址
        tvEndAddress = (TextView) findViewById(R.id.tv_end_address);//: 下车地址
        tvStatus = (TextView) findViewById(R.id.tv_status);//: 已完成
        tvCancel = (TextView) findViewById(R.id.tv_cancel);//  取消
        tvCancel.setOnClickListener(this);
        tvTimeOk = (TextView) findViewById(R.id.tv_time_ok);//完成时间
        llTimeOk = (LinearLayout) findViewById(R.id.ll_time_ok);//完成时间
        tvNum = (TextView) findViewById(R.id.tv_num);//： 乘客人数（2人）
        llItems = (LinearLayout) findViewById(R.id.ll_items);
        // Cached for the call button, which checks the user's privacy status.
        mUserInfo = (LoginModel) X.user().getUserInfo();
    }

    @Override
    protected void initData() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initListener() {
        // Without an entity there is nothing to draw, so the screen closes right away.
        if (itemData == null) {
            XToastUtil.showToast("数据异常");
            finish();
            return;
        }

        tvTime.setText( MyTime.formatTimeInterval(null, itemData.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
        tvStartAddress.setText(itemData.getStartStation());
        tvEndAddress.setText(itemData.getEndStation());

        // Starts with no action button and no completion time row. Status 1 and 3 show the button,
        // and status 2 shows the completion time row.
        tvCancel.setVisibility(View.INVISIBLE);
        llTimeOk.setVisibility(View.GONE);
        if (itemData.getStatus() == 0){
            tvStatus.setText("订单状态：已取消");
        }else if (itemData.getStatus() == 1){
            type = 1;
            tvStatus.setText("订单状态：待出发");

            tvCancel.setVisibility(View.VISIBLE);
        }else if (itemData.getStatus() == 2) {
            tvStatus.setText("订单状态：已完成");
            tvTimeOk.setVisibility(View.VISIBLE);
            tvTimeOk.setText("完成时间："+MyTime.formatTimeInterval(null, itemData.getCompleteTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
            llTimeOk.setVisibility(View.VISIBLE);
        } else if (itemData.getStatus() == 3) {
            tvStatus.setText("订单状态：进行中");

            // For a trip in progress the same button becomes the complete action, restyled with
            // the accent color.
            tvCancel.setText("已完成");
            type = 2;
            tvCancel.setTextColor(getResources().getColor(R.color.colorAccent));
            tvCancel.setBackgroundResource(R.drawable.shape_rect_2_color_accent);
            tvCancel.setVisibility(View.VISIBLE);
        }
        // With three passengers this shows "乘客人数(3人)" and the next line adds "·3人" to the time
        // text. With none it shows "乘客人数(0人)" and the time text stays as it was.
        tvNum.setText("乘客人数(" + ((itemData.getLiftOrderList() == null || EmptyUtils.isEmpty(itemData.getLiftOrderList())) ? "0" : itemData.getLiftOrderList().size()) + "人)");
        tvTime.setText(tvTime.getText().toString() + (itemData.getLiftOrderList() == null || EmptyUtils.isEmpty(itemData.getLiftOrderList()) ? "" : "·" + itemData.getLiftOrderList().size() + "人"));
        // Cleared first so drawing again does not stack a second copy of the passenger rows.
        llItems.removeAllViews();
        /**
         * 乘客列表集合
         */
        if (itemData.getLiftOrderList() != null && !EmptyUtils.isEmpty(itemData.getLiftOrderList())){
            for (MyDriverTripOrderEntity.LiftOrder liftOrder : itemData.getLiftOrderList()){
                // Inflated with the container as parent but not attached, then added by hand, so
                // the row's layout params come from the container.
                View items = LayoutInflater.from(mContext).inflate(R.layout.item_my_drive_trip_order_details_item, llItems, false);
                llItems.addView(items);

                ImageView ivHeader = (ImageView) items.findViewById(R.id.iv_header);
                TextView tvName = (TextView) items.findViewById(R.id.tv_name);
                TextView tvFen = (TextView) items.findViewById(R.id.tv_fen);
                TextView tvTime = (TextView) items.findViewById(R.id.tv_time);
                TextView tvPhone = (TextView) items.findViewById(R.id.tv_phone);
                TextView tvCall = (TextView) items.findViewById(R.id.tv_call);
                TextView tvConfirm = (TextView) items.findViewById(R.id.tv_confirm);
                TextView tvCancel = (TextView) items.findViewById(R.id.tv_cancel);
                TextView tvState = (TextView) items.findViewById(R.id.tv_state);

                // The passenger is stored as the view's tag and read back inside the click
                // listener.
                tvCall.setTag(liftOrder);
                //拨打电话
                tvCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDriverTripOrderEntity.LiftOrder item = (MyDriverTripOrderEntity.LiftOrder) v.getTag();
                        // The third argument is true when the user's privacy status is "1" or the
                        // trip's privacy status is 1.
                        IntentUtils.CallPhone(mContext, item.getContactPhone(), (mUserInfo != null  &&  TextUtils.equals(mUserInfo.getPrivacyStatus(), "1")) || itemData.getPrivacyStatus() == 1);
                    }
                });

                //拒绝某个乘客一起同行
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each passenger button records which order and user it is for before the
                        // dialog opens, since one dialog serves all rows.
                        userIdDriver = liftOrder.getUserId();
                        orderId = liftOrder.getId();
                        type  = 4;
                        showHint("是否拒绝该乘客一起同行？");
                    }
                });
                //同意某个乘客一起同行
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userIdDriver = liftOrder.getUserId();
                        orderId = liftOrder.getId();
                        type  = 3;
                        showHint("是否同意该乘客一起同行？");
                    }
                });

                tvCancel.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.GONE);
                tvState.setVisibility(View.GONE);
                // A callStatus of 0 is a pending request and shows both the agree and refuse
                // buttons. 1, 2 and 3 show a fixed label instead, and any other value shows
                // neither.
                if (liftOrder.getCallStatus() == 0){
                    tvCancel.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.VISIBLE);
                }else if (liftOrder.getCallStatus() == 1){
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("已同意");
                    tvState.setTextColor(getResources().getColor(R.color.colorAccent));
                }else if (liftOrder.getCallStatus() == 2){
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("已拒绝");
                    tvState.setTextColor(getResources().getColor(R.color.color_99));
                }else if (liftOrder.getCallStatus() == 3){
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("已过期");
                    tvState.setTextColor(getResources().getColor(R.color.color_99));
                }
                X.image().loadCircleImage( mContext , liftOrder.getHeadPortrait(), ivHeader, R.mipmap.default_head);

                // Shows the last four characters of the phone, e.g. a number ending 1234 shows
                // "尾号1234".
                String phone = liftOrder.getPhone() == null ? "" : liftOrder.getPhone();
                tvName.setText("尾号" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone));
                tvFen.setText( NumberUtils.getNewDoubleStringSub(liftOrder.getAverage(), 1) +"分");
                tvTime.setText("拼车时间："+MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", liftOrder.getSetOutStartTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
                // The contact phone is masked by getNewMobile with the middle digits hidden and no
                // spaces.
                tvPhone.setText( "手机：" + getNewMobile(liftOrder.getContactPhone(), true, false));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The action for this button is set as type here: 1 cancels the trip, 2 completes it.
        if (v.getId() == R.id.tv_cancel){
            // Passenger buttons may have left type at 3 or 4, so it is set again here from the
            // trip status. For any other status the dialog does not open.
            if (itemData.getStatus() == 1){
                type = 1;
                showHint("您确定要取消行程吗？");
            }else if (itemData.getStatus() == 3) {
                type = 2;
                showHint("您确定要完成订单吗？");
            }
        }
    }
    private void showHint(String message){
        // Built once and reused. This activity is both its owner and its CallBack, so the dialog's
        // callbacks land in confirmDialog and cancelDialog.
        if (hintDialog == null){
            hintDialog = new SecondReturnHintDialog(this, this);
        }
        hintDialog.setTitle("温馨提示");
        hintDialog.setContent(message);
        hintDialog.setGravityContent(Gravity.CENTER_HORIZONTAL);
        hintDialog.setLeftMsg("取消");
        hintDialog.setRightMsg("确定");
        hintDialog.show();
    }

    /**
     * Keeps the first three and last four characters: "13812345678" becomes "138****5678", or "138
     * **** 5678" with isSpace. With hasHigh false the middle four characters are kept. A null
     * input, or one too short for the substrings, ends in the catch and is returned unchanged.
     */
    public static String getNewMobile(String str, boolean hasHigh, boolean isSpace) {
        String mobile = str;
        try {
            mobile = str.substring(0, 3) + (isSpace ? " " : "") + (hasHigh ? "****" : str.substring(3, 7)) + (isSpace ? " " : "") + str.substring(str.length() - 4, str.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobile;
    }
    /**
     * 按 type 执行：1 取消行程；2 完成行程；3同意；4拒绝
     */
    @Override
    public void confirmDialog() {
        // Reads type and the ids the last button stored, and a type outside 1 to 4 sends nothing.
        // Only the trip cancel leaves out the user's uid.
        if (type == 3 ){
            mPresenter.agreeCall( orderId,  itemData.getId(),  X.user().getUserInfo().getUid());
        }else if(type == 4){
            mPresenter.disAgreeCall( orderId,  itemData.getId(),  X.user().getUserInfo().getUid());
        }else if(type == 2){
            mPresenter.endTrip( X.user().getUserInfo().getUid(),  itemData.getId());
        }else if(type == 1){
            mPresenter.cancelTrip( itemData.getId());
        }
    }

    @Override
    public void cancelDialog() {
        // The dialog's cancel callback also leaves this screen for the home screen.
        gotoHome();
    }
    private void gotoHome(){//返回首页
        // A stored isFreeRide value of "2" routes to the driver app's main screen. Any other
        // value, including a missing one, routes to the general home screen, and onBackPressed
        // then closes this screen.
        if (TextUtils.equals(X.prefer().getString("isFreeRide", ""), "2")){
            ARouter.getInstance().build("/free_driver/app/MainActivity").navigation();
        }else {
            ARouter.getInstance().build("/main/app/HomeActivity").navigation();
        }
        onBackPressed();
    }
    @Override
    public void success() {
        gotoHome();
    }
}
