/*
 * A form screen for one rider: name, phone, an ID number when the plan is real-name, and an
 * optional backup contact, sent back to the calling screen through EventBus. When `from` is "1",
 * "2" or "3", a valid confirm posts the rider at once and closes the screen. Otherwise onResume
 * loads the seat map and a hint text through the presenter. The first valid confirm then opens
 * ChooseSeatDialog, and the chosen seats lead to a price request whose reply sets isChooseSeat.
 * Only a confirm after that posts the rider, with seats and money, as event 100117.
 */
package com.jaltarix.shuttle_bus.addNewRider;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.ChooseSeatDialog;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.res_image.java_bean.AddRiderModel;
import com.jaltarix.res_image.java_bean.AllSeatModel;
import com.jaltarix.res_image.java_bean.BusLineSiteModel;
import com.jaltarix.res_image.java_bean.ChooseSeatModel;
import com.jaltarix.res_image.java_bean.FileDataModel;
import com.jaltarix.res_image.utils.CheckUtils;
import com.jaltarix.shuttle_bus.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ShuttleBus/AddNewRiderActivity", name = "添加乘车人")
public class AddNewRiderActivity extends BaseActivity<AddNewRiderPresenter> implements AddNewRiderView, ChooseSeatDialog.CallBack {
    private EditText etName;
    private EditText etPhone;
    private EditText etCard;
    private EditText etName2;
    private EditText etPhone2;
    private LoginModel model;
    private LinearLayout llCard;

    @Autowired(name = "name", desc = "乘车人姓名")
    String name;
    @Autowired(name = "mobile", desc = "乘车人电话")
    String phone;
    @Autowired(name = "planId", desc = "排班计划id")
    String planId;
    @Autowired(name = "isRealName", desc = "是否实名制(0否 1是)")
    boolean isRealName;
    @Autowired(name = "startSite", desc = "上车点")
    BusLineSiteModel mStartSite;
    @Autowired(name = "endSite", desc = "下车点")
    BusLineSiteModel mEndSite;
    @Autowired(name = "from", desc = "来源页面,1为顺风拼车选人,2为旅游包车选人,3为机场高铁选人,其他未知")
    String from;
    @Autowired(name = "rebook", desc = "是否改签")
    boolean mIsRebook = false;    // 是否改签

    /**
     * Created on the first valid confirm and reused afterwards, so the seats and money that
     * getMoney stores stay on it until the second confirm posts it.
     */
    AddRiderModel riderModel;

    /**
     * Filled by getAllSeat; while it is empty, chooseSeat() returns without opening the dialog.
     */
    private List<ChooseSeatModel> seats = new ArrayList<>();
    private List<ChooseSeatModel> chooseSeat;

    ChooseSeatDialog mSeatDialog;
    private double mMoney = 0;
    /**
     * Grid column count for the seat dialog, replaced by the server's column count when the seat
     * map arrives.
     */
    private int spanCount = 3;
    /**
     * Set true by getMoney and back to false by event 100137; it decides whether a confirm opens
     * the seat dialog or posts the rider.
     */
    private boolean isChooseSeat = false;
    private String contentHint = "因为座位舒适度不同，价格不一致。";

    @Override
    protected int getLayout() {
        return R.layout.activity_add_new_rider;
    }

    @Override
    protected AddNewRiderPresenter createPresenter() {
        return new AddNewRiderPresenter();
    }


    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Fills planId, from, isRealName, the sites and the other annotated fields; nothing may
        // read them before this runs.
        ARouter.getInstance().inject(this);
        etName = (EditText) findViewById(R.id.edit_name);
        etPhone = (EditText) findViewById(R.id.edit_mobile);
        etCard = (EditText) findViewById(R.id.edit_card_no);
        etName2 = (EditText) findViewById(R.id.edit_name2);
        etPhone2 = (EditText) findViewById(R.id.edit_mobile2);
        llCard = (LinearLayout) findViewById(R.id.ll_card_no);
        model = (LoginModel) X.user().getUserInfo();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Only event type 100137 is handled: it clears isChooseSeat so that the next confirm reopens
     * the seat dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 100137:    // 重新选择选座
                this.isChooseSeat = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // The ID row is shown only for real-name plans, matching the confirm check that requires
        // an ID only when isRealName is true.
        if (isRealName) {
            llCard.setVisibility(View.VISIBLE);
        } else {
            llCard.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the seat map and hint are fetched again each
        // time; skipped when there is no user info or when `from` is 1, 2 or 3.
        if (model != null) {
            // 获取座位表
            if (!TextUtils.equals("1", from) && !TextUtils.equals("2", from) && !TextUtils.equals("3", from)) {
                mPresenter.getAllSeat(planId);
                // 获取文案
                mPresenter.getFileData("19");
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Checks run in order and stop at the first failure with a toast; an invalid phone number
        // is also cleared from its field.
        if (v.getId() == R.id.btn_confirm) {      // 确定
            if (TextUtils.isEmpty(etName.getText())) {
                XToastUtil.showToast("请输入乘车人的姓名");
                return;
            }
            if (TextUtils.isEmpty(etPhone.getText())) {
                XToastUtil.showToast("请输入乘车人的手机号");
                return;
            } else {
                boolean isPhone = CheckUtils.isPhone(etPhone.getText().toString());
                if (!isPhone) {
                    XToastUtil.showToast("您输入的乘车人的手机号码格式不符合，请重输");
                    etPhone.setText(null);
                    return;
                }
            }

            // An ID is required only for real-name plans, but any ID entered is validated; a
            // non-empty result from IdentityCardVerification is the error text shown.
            if (TextUtils.isEmpty(etCard.getText()) && isRealName) {
                XToastUtil.showToast("请输入乘车联系人的身份证号");
                return;
            } else {
                if (!TextUtils.isEmpty(etCard.getText())) {
                    String checkCard = CheckUtils.IdentityCardVerification(etCard.getText().toString());
                    if (!TextUtils.isEmpty(checkCard)) {
                        XToastUtil.showToast(checkCard);
                        return;
                    }
                }
            }
            // The backup name and phone must be given together or both left blank; the backup
            // phone's format is checked only once both are present.
            if (TextUtils.isEmpty(etName2.getText()) && !TextUtils.isEmpty(etPhone2.getText())) {
                XToastUtil.showToast("请输入备用联系人的姓名");
                return;
            } else if (!TextUtils.isEmpty(etName2.getText()) && TextUtils.isEmpty(etPhone2.getText())) {
                XToastUtil.showToast("请输入备用联系人的手机号");
                return;
            }
            if (!TextUtils.isEmpty(etPhone2.getText()) && !CheckUtils.isPhone(etPhone2.getText().toString())) {
                XToastUtil.showToast("您输入的备用联系人的手机号码格式不符合，请重输");
                etPhone2.setText(null);
                return;
            }
            if (riderModel == null) {
                riderModel = new AddRiderModel();
            }
            riderModel.setName(etName.getText().toString());
            riderModel.setPhone(etPhone.getText().toString());
            // Optional fields left blank are stored as null rather than as empty strings.
            riderModel.setIdCard(TextUtils.isEmpty(etCard.getText()) ? null : etCard.getText().toString());
            riderModel.setName2(TextUtils.isEmpty(etName2.getText()) ? null : etName2.getText().toString());
            riderModel.setPhone2(TextUtils.isEmpty(etPhone2.getText()) ? null : etPhone2.getText().toString());
            if (TextUtils.equals("1", from) || TextUtils.equals("2", from) || TextUtils.equals("3", from)) {
                List<AddRiderModel> riders = new ArrayList<>();
                if (riderModel != null) {
                    riders.add(riderModel);
                }
                if (!EmptyUtils.isEmpty(riders)) {
                    MyEventEntity entity;
                    // Event type by source: "2" gives 100141, "3" gives 100142 and "1" gives
                    // 100129.
                    if (TextUtils.equals("2", from)) {
                        entity = new MyEventEntity(100141);
                    } else if (TextUtils.equals("3", from)) {
                        entity = new MyEventEntity(100142);
                    } else {
                        entity = new MyEventEntity(100129);
                    }
                    entity.setData(riders);
                    EventBus.getDefault().post(entity);
                    onBackPressed();
                } else {
                    XToastUtil.showToast("请勾选乘车联系人");
                }
            } else {
                // Confirm works in two steps: first the seat dialog opens, then, once the price
                // has arrived, a second confirm posts the rider.
                if (!isChooseSeat) {
                    // 选择座位
                    chooseSeat();
                } else {
                    // 修正状态
                    resetState();
                }
            }
        }
    }

    /**
     * Posts the single rider, with the seats and money set by getMoney, as event 100117 and closes
     * the screen.
     */
    private void resetState() {
        if (riderModel != null) {
            List<AddRiderModel> riders = new ArrayList<>();
            riders.add(riderModel);
            if (!EmptyUtils.isEmpty(riders)) {
                MyEventEntity entity = new MyEventEntity(100117);
                entity.setData(riders);
                EventBus.getDefault().post(entity);
                onBackPressed();
            }
        }
    }

    /**
     * Does nothing until the seat map has loaded. The dialog is built once with the seat list and
     * column count held at that moment, and later opens only refresh its hint text.
     */
    private void chooseSeat() {
        if (EmptyUtils.isEmpty(seats)) {
            return;
        }
        if (mSeatDialog == null) {
            mSeatDialog = new ChooseSeatDialog(this, seats, spanCount, this);
        }
        mSeatDialog.setmContent(contentHint);
        mSeatDialog.show();
    }


    @Override
    public void getAllSeat(AllSeatModel seat) {
        if (seat != null) {
            seats = seat.getSeatList();
            spanCount = seat.getColCount();
        }
    }

    /**
     * Arrives from the price request; marking the seat choice done here is what makes the next
     * confirm post the rider. The price is stored as text, e.g. 12.5 becomes "12.5".
     */
    @Override
    public void getMoney(double v) {
        mMoney = v;
        this.isChooseSeat = true;
        if (riderModel != null) {
            riderModel.setSeats(chooseSeat);
            riderModel.setMoney(mMoney + "");
        }
    }

    /**
     * Keeps the default hint when the text is missing or empty.
     */
    @Override
    public void getFileData(FileDataModel model) {
        if (model != null && !TextUtils.isEmpty(model.getContent())) {
            contentHint = model.getContent();
        }
    }

    /**
     * Joins the seat numbers with commas and drops the trailing one, e.g. seats 3 and 4 give
     * "3,4,", which becomes "3,4". The price is then requested for the plan between the start and
     * end sites; an empty choice sends no request.
     */
    @Override
    public void chooseSeat(List<ChooseSeatModel> returnSeats) {
        this.chooseSeat = returnSeats;
        if (!EmptyUtils.isEmpty(chooseSeat)) {
            // 获取座位价格
            String seats = "";
            for (ChooseSeatModel seatVoListBean : chooseSeat) {
                seats = seats + seatVoListBean.getSeatNumber() + ",";
            }
            if (!TextUtils.isEmpty(seats)) {
                seats = seats.substring(0, seats.length() - 1);
            }
            mPresenter.getPriceByPlanSeat(planId, mStartSite.getSiteId(), mEndSite.getSiteId(), seats);
        }
    }

}
