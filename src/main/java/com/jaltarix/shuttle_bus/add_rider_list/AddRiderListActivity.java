/*
 * Shows the user's saved riders in a list, lets them be ticked, and hands the ticked riders back
 * to the caller as an EventBus post before closing. Route extras are copied into the annotated
 * fields by the ARouter injection in initView. Each resume asks the presenter for the rider list
 * and, unless from is "1", "2" or "3", also for the seat map and a hint text; results return
 * through the AddRiderListView callbacks. In that seat mode, a finish press opens a seat dialog,
 * the selection is priced by the presenter, and a later press posts the riders with their seats.
 */
package com.jaltarix.shuttle_bus.add_rider_list;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.ChooseSeatDialog;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.res_image.java_bean.AddRiderModel;
import com.jaltarix.res_image.java_bean.AllSeatModel;
import com.jaltarix.res_image.java_bean.BusLineSiteModel;
import com.jaltarix.res_image.java_bean.ChooseSeatModel;
import com.jaltarix.res_image.java_bean.FileDataModel;
import com.jaltarix.shuttle_bus.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(name = "添加乘车人列表", path = "/ShuttleBus/AddRiderListActivity")
public class AddRiderListActivity extends BaseActivity<AddRiderListPresenter> implements AddRiderListView, ChooseSeatDialog.CallBack {
    @Autowired(desc = "排班计划id", name = "planId")
    String planId;
    @Autowired(desc = "乘车人姓名", name = "name")
    String name;
    @Autowired(desc = "乘车人电话", name = "mobile")
    String phone;
    @Autowired(desc = "是否实名制(0否 1是)", name = "isRealName")
    boolean isRealName;
    @Autowired(desc = "上车点", name = "startSite")
    BusLineSiteModel mStartSite;
    @Autowired(desc = "下车点", name = "endSite")
    BusLineSiteModel mEndSite;
    /**
     * Only "1", "2" and "3" are tested below; any other value, null included, puts the page into
     * seat-choosing mode.
     */
    @Autowired(desc = "来源页面,1为顺风拼车选人,2为旅游包车选人,3为机场高铁选人,其他未知", name = "from")
    String from;
    private AddRiderHolder mHolder;
    XRecyclerView mRecyclerView;
    private List<AddRiderModel> mData = new ArrayList<>();
    /**
     * Neither paging value changes in this class, so only the first page of up to 100 riders is
     * requested.
     */
    private int pageNo = 1;
    private int pageSize = 100;
    private LoginModel model;

    ChooseSeatDialog mSeatDialog;
    private List<ChooseSeatModel> seats = new ArrayList<>();
    private double mMoney = 0;
    private int spanCount = 3;
    /**
     * isChooseSeat becomes true only when a price arrives in getMoney; isShowDialog is set by
     * event 100118 or by a rebook finish press, and event 100137 clears both.
     */
    private boolean isChooseSeat = false;
    private boolean isShowDialog = false;
    /**
     * Default seat dialog hint, replaced in getFileData by non-empty server content.
     */
    private String contentHint="因为座位舒适度不同，价格不一致。";
    @Autowired(desc = "是否改签", name = "rebook")
    boolean mIsRebook = false;

    @Override
    protected AddRiderListPresenter createPresenter() {
        return new AddRiderListPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_rider_list;
    }

    @Override
    protected void initView() {
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Injection has to precede building AddRiderHolder, which receives isRealName and
        // mIsRebook as plain boolean values.
        ARouter.getInstance().inject(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayout(layoutManager);
        mHolder = new AddRiderHolder(isRealName, mIsRebook);
        mRecyclerView.getAdapter().bindHolder(mHolder);
        mRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xx_qs, "您还没有乘车联系人"));
        // If no user is logged in this stays null and onResume sends no requests.
        model = (LoginModel) X.user().getUserInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity entity) {
        if (entity != null) {
            if (entity.getType() == 100118) {
                isShowDialog = true;
            } else if (entity.getType() == 100137) {
                isShowDialog = false;
                isChooseSeat = false;
            }
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (model != null) {
            // Runs on every resume, so coming back from AddRiderActivity reloads the list; the new
            // list replaces mData, dropping hand-made ticks except those restored from the name
            // and mobile extras.
            mPresenter.getPassengerList(model.getId() + "", pageNo, pageSize);
            if (!TextUtils.equals("1", from) && !TextUtils.equals("2", from) && !TextUtils.equals("3", from)) {
                mPresenter.getAllSeat(planId);
                mPresenter.getFileData("19");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_add) {          //新增
            ARouter.getInstance().build("/ShuttleBus/AddRiderActivity")
                    .withBoolean("isRealName", isRealName)
                    .withString("title", "请添加乘车联系人").navigation();
        } else if (v.getId() == R.id.btn_finish) {

            // Plain pick mode: posts event 100129 with the ticked riders, or toasts when none are
            // ticked.
            if (TextUtils.equals("1", from) || TextUtils.equals("2", from) || TextUtils.equals("3", from)) {

                List<AddRiderModel> data = new ArrayList<>();
                if (!EmptyUtils.isEmpty(mData)) {
                    for (AddRiderModel model : mData) {
                        if (model.isChecked()) {
                            data.add(model);
                        }
                    }
                }
                if (!EmptyUtils.isEmpty(data)) {
                    MyEventEntity entity = new MyEventEntity(100129);
                    entity.setData(data);
                    EventBus.getDefault().post(entity);
                    onBackPressed();
                } else {
                    XToastUtil.showToast("请勾选乘车联系人");
                }
            } else {
                // A rebook goes straight to seat choice without waiting for event 100118.
                if (mIsRebook) {          //改签 直接选座
                    isShowDialog = true;
                }
                // With the flag set, the first press opens the dialog; after getMoney has set
                // isChooseSeat, the next press posts the riders instead.
                if (isShowDialog && !isChooseSeat) {         //选座
                    chooseSeat();
                } else if (isChooseSeat && isShowDialog) {   //将选座位传出去
                    resetState();
                } else {
                    XToastUtil.showToast("请勾选乘车联系人");
                }
            }

        }
    }

    /**
     * Posts event 100117 with the ticked riders and closes the page, but stops with a toast at the
     * first ticked rider lacking seats; an empty list or no ticks does nothing.
     */
    private void resetState() {
        if (!EmptyUtils.isEmpty(mData)) {
            List<AddRiderModel> data = new ArrayList<>();
            for (AddRiderModel model : mData) {
                if (model.isChecked()) {
                    if (model.getSeats() == null) {
                        XToastUtil.showToast("请选择座位");
                        return;
                    }
                    data.add(model);
                }
            }
            if (!EmptyUtils.isEmpty(data)) {
                MyEventEntity entity = new MyEventEntity(100117);
                entity.setData(data);
                EventBus.getDefault().post(entity);
                onBackPressed();
            }
        }
    }

    private void chooseSeat() {
        // Nothing opens until getAllSeat has delivered seats; the dialog is built once with the
        // seats and span count current then and reused afterwards.
        if (EmptyUtils.isEmpty(seats)) return;
        if (mSeatDialog == null) {
            mSeatDialog = new ChooseSeatDialog(this, seats, spanCount, this);
        }
        mSeatDialog.setmContent(contentHint);
        mSeatDialog.show();
    }

    /**
     * Pre-ticks riders named in the comma-separated name and mobile extras, matched pairwise by
     * index: with name "A,B" and mobile "1,2", a rider named B with phone 2 is ticked, but A with
     * phone 2 is not. When the two lists differ in length nothing is ticked.
     */
    @Override
    public void getPassengerList(List<AddRiderModel> data) {
        mData = data;
        if (!TextUtils.isEmpty(name)) {            //逗号分割
            String names[];
            if (name.contains(",")) {
                names = TextUtils.split(name, ",");
            } else {
                names = new String[1];
                names[0] = name;
            }

            String pones[];
            if (phone.contains(",")) {
                pones = TextUtils.split(phone, ",");
            } else {
                pones = new String[1];
                pones[0] = phone;
            }

            if (!EmptyUtils.isEmpty(mData) && pones.length == names.length) {
                for (int i = 0; i < mData.size(); i++) {
                    for (int j = 0; j < names.length; j++) {
                        if (TextUtils.equals(names[j], mData.get(i).getName()) && TextUtils.equals(pones[j], mData.get(i).getPhone())) {
                            mData.get(i).setChecked(true);
                        }
                    }
                }
            }
        }
        mRecyclerView.getAdapter().setData(0, mData);
    }

    @Override
    public void getAllSeat(AllSeatModel model) {
        if (model != null) {
            seats = model.getSeatList();
            spanCount = model.getColCount();
        }
    }

    @Override
    public void getMoney(double money) {
        mMoney = money;
        isChooseSeat = true;
        if (!EmptyUtils.isEmpty(mData)) {
            for (AddRiderModel model : mData) {
                if (model.isChecked()) {
                    model.setSeats(chooseSeat);
                    model.setMoney(mMoney + "");
                } else {
                    model.setSeats(null);
                }
            }
        }
    }

    @Override
    public void getFileData(FileDataModel model) {
        if (model!=null&&!TextUtils.isEmpty(model.getContent())) {
            contentHint= model.getContent();
        }
    }

    /**
     * Last selection returned by the seat dialog; getMoney copies it onto the ticked riders.
     */
    private List<ChooseSeatModel> chooseSeat;

    @Override
    public void chooseSeat(List<ChooseSeatModel> data) {
        chooseSeat = data;
        if (!EmptyUtils.isEmpty(data)) {
            String name = "";
            for (ChooseSeatModel model : data) {
                name = name + model.getSeatNumber() + ",";
            }
            if (!TextUtils.isEmpty(name)) {
                name = name.substring(0, name.length() - 1);
            }
            mPresenter.getPriceByPlanSeat(planId, mStartSite.getSiteId(), mEndSite.getSiteId(), name);
        }
    }
}
