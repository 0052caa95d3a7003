/*
 * Screen for booking a nearby-tour ride. It shows a banner and collects a tour route, a boarding
 * address, a destination, a departure time, a vehicle type and a rider, then opens the
 * order-creation screen with a filled request body. Choices made in other activities come back as
 * EventBus events, and event() stores them in fields. The search button checks those fields and
 * chains the time dialog, the car type dialog and the rider screen. The rider screen's result
 * event then assembles the order. The presenter loads the banner images and the refund text, and
 * the refund text is handed to the car type dialog.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.aroundTour;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.Image.banner.GlideImageLoader;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseFragment;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.listener.RunnablePack;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderCreate.AroundPayOrderCreateActivity;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPaySelectSite.AroundPaySelectSiteActivity;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPlaySelectAddress.AroundPlaySelectAddressActivity;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPlaySelectAddress.dialog.SelectCarTypeDialog;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPlaySelectAddress.dialog.SelectTimeDialog;
import com.jaltarix.networkcarcustomerandroid.ui.chooseScenicSpot.ChooseScenicSpotActivity;
import com.jaltarix.res_image.java_bean.AddRiderModel;
import com.jaltarix.res_image.java_bean.AddressModel;
import com.jaltarix.res_image.java_bean.BannerListModel;
import com.jaltarix.res_image.java_bean.ChooseScenicSpotModel;
import com.jaltarix.res_image.java_bean.CreateAroundOrderBody;
import com.jaltarix.res_image.java_bean.TravelAirListEntity;
import com.jaltarix.res_image.java_bean.VehicleModelListEntity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 周边游
 */
public class AroundTourFragment extends BaseFragment<AroundTourPresenter> implements AroundTourView, View.OnClickListener {

    private Banner banner;

    protected TextView tvChoose;
    protected TextView tvTravelLine;
    protected TextView tvUpdate;
    protected TextView tvWhereFrom;
    protected TextView tvWhereTo;
    protected Button btnSearch;


    /**
     * Replaced as a whole by getBannerList each time the presenter delivers a response.
     */
    private List<BannerListModel> mBanners = new ArrayList<>();
    private ChooseScenicSpotModel chooseScenicSpotModel;
    private AddressModel mAddressModel;//出发地点
    private TravelAirListEntity mTravelAirListEntity;//目的地点
    /**
     * isMy, vehicleModelListEntity, d_time and d_isSelect15fenzhong are written only by the dialog
     * callbacks in onClick and read only when the rider event arrives.
     */
    private boolean isMy;//是否为自己乘车并确认出发
    private VehicleModelListEntity vehicleModelListEntity;//车型
    private String refundDirection;//退票说明
    /**
     * Milliseconds, since 15 * 60 * 1000 is added to or subtracted from it when the order times
     * are built.
     */
    private long d_time;//出发时间
    private boolean d_isSelect15fenzhong;//出发时间是否需要加减15分钟


    @Override
    protected AroundTourPresenter createPresenter() {
        return new AroundTourPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvChoose = view.findViewById(R.id.tv_choose);
        tvChoose.setOnClickListener(this);
        tvTravelLine = view.findViewById(R.id.tv_travel_line);
        tvUpdate = view.findViewById(R.id.tv_update);
        tvUpdate.setOnClickListener(this);
        tvWhereFrom = view.findViewById(R.id.tv_where_from);
        tvWhereFrom.setOnClickListener(this);
        tvWhereTo = view.findViewById(R.id.tv_where_to);
        tvWhereTo.setOnClickListener(this);
        btnSearch = view.findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);

        banner = findViewById(R.id.banner);
    }

    @Override
    protected void initListener() {
        //轮播图点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                XToastUtil.showToast("您点击了第" + (position + 1) + "张图");
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests start together. refundDirection stays null until setRefundDirection runs,
        // and the car type dialog receives whatever value it holds when opened.
        mPresenter.getBanner();
        mPresenter.refundDirection();
    }

    @Override
    public void onClick(View v) {
        // Both the choose button and the update link open the route picker; its result comes back
        // as the 100133 event.
        if (v.getId() == R.id.tv_choose || v.getId() == R.id.tv_update) {
            startActivity(new Intent(getActivity(), ChooseScenicSpotActivity.class));
        } else if (v.getId() == R.id.tv_where_from) {
            if (chooseScenicSpotModel == null) {
                XToastUtil.showToast("请先选择旅游线路");
                return;
            }
            // The boarding-address picker needs the chosen route, so the route is checked before
            // it opens.
            AroundPlaySelectAddressActivity.startActivity(mContext, chooseScenicSpotModel);
        } else if (v.getId() == R.id.tv_where_to) {
            if (chooseScenicSpotModel == null) {
                XToastUtil.showToast("请先选择旅游线路");
                return;
            } else if (mAddressModel == null) {
                XToastUtil.showToast("请先选择上车地点");
                return;
            }
            // The destination picker gets an entry named after the boarding address with a suffix,
            // so an address "A" is shown as "A(出发地点)".
            TravelAirListEntity mod = new TravelAirListEntity();
            mod.setName(mAddressModel.getAddRess() + "(出发地点)");
            AroundPaySelectSiteActivity.startActivity(mContext, chooseScenicSpotModel, mod);
        } else if (v.getId() == R.id.btn_search) {
            // Route, boarding point and destination are checked here; they are read later when
            // the rider event arrives.
            if (chooseScenicSpotModel == null) {
                XToastUtil.showToast("请先选择旅游线路");
                return;
            } else if (mAddressModel == null) {
                XToastUtil.showToast("请先选择上车地点");
                return;
            } else if (mTravelAirListEntity == null) {
                XToastUtil.showToast("请先选择目的地点");
                return;
            }
            // The time dialog, the car type dialog and the rider screen open one after another,
            // each from the previous one's callback, so no step runs until the one before it has
            // finished.
            new SelectTimeDialog(mContext, new SelectTimeDialog.Listener() {
                @Override
                public void callback(long time, boolean isSelect15fenzhong) {
                    d_time = time;
                    d_isSelect15fenzhong = isSelect15fenzhong;
                    // The car type dialog is given the route id and the refund text loaded in
                    // initData.
                    new SelectCarTypeDialog(mContext, chooseScenicSpotModel.getId(), refundDirection, new SelectCarTypeDialog.Listener() {
                        @Override
                        public void callback(VehicleModelListEntity vme, boolean is_my) {
                            vehicleModelListEntity = vme;//车型
                            isMy = is_my;
                            //填写乘车人信息界面
                            ARouter.getInstance().build("/ShuttleBus/AddNewRiderActivity").
                                    withString("from", "2").
                                    navigation();
                        }
                    }).show();
                }
            }).show();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering only when not yet registered avoids the exception EventBus throws on a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so no events reach a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus 接收返回信息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity event) {
        // The branch is chosen by the event type, and the data is cast to the type that branch
        // expects. For a route list, only the first entry is kept, and an empty or null list
        // leaves the current route unchanged.
        if (event.getType() == 100133) {//选择了旅游线路
            List<ChooseScenicSpotModel> mList = (List<ChooseScenicSpotModel>) event.getData();
            if (EmptyUtils.isEmpty(mList))
                return;
            chooseScenicSpotModel = mList.get(0);
            setChooseTravel();
        } else if (event.getType() == 100139) {
            // The chosen boarding address is stored and shown. Its coordinates and name feed the
            // order body later.
            mAddressModel = (AddressModel) event.getData();
            tvWhereFrom.setText(mAddressModel.getAddRess());
        } else if (event.getType() == 100140) {
            // The stored destination decides how the end of the order is filled in the 100141
            // branch.
            mTravelAirListEntity = (TravelAirListEntity) event.getData();
            //如果airportrailId是空 那么就是当前地址
            if (TextUtils.isEmpty(mTravelAirListEntity.getAirportrailId()))
                tvWhereTo.setText(mAddressModel.getAddRess());
            else
                tvWhereTo.setText(mTravelAirListEntity.getTarget());
        } else if (event.getType() == 100141) {//选择乘车人
            // Only the first rider in the list is used. An empty or null list ends the flow
            // without opening the order screen.
            List<AddRiderModel> mList = (List<AddRiderModel>) event.getData();
            if (EmptyUtils.isEmpty(mList))
                return;
            AddRiderModel mod = mList.get(0);
            CreateAroundOrderBody body = new CreateAroundOrderBody();
            body.setContactIdCard(mod.getIdCard());
            body.setContactName(mod.getName());
            body.setContactPhone(mod.getPhone());
            body.setStandbyContact(mod.getName2());
            body.setStandbyContactPhone(mod.getPhone2());
            //是否为自己乘车并确认出发
            body.setIsMyself(isMy ? 1 : 0);
            body.setLineId(chooseScenicSpotModel.getId());
            // The passenger count is the vehicle's seat count, turned into text, parsed as a
            // double and truncated to int, so a seat count of 7 gives 7 whatever the number of
            // riders.
            body.setNum((int) NumberUtils.getDoubleFromString(vehicleModelListEntity.getSeatNum() + "", 0));//乘车人数
            body.setPhone(mod.getPhone());
            body.setUserId(X.user().getUserInfo().getUid());
            //车型id
            body.setVehicleType(vehicleModelListEntity.getId());
            //设置一下价格
            body.setCouponMoney(0.00);
            // All amounts and the coupon are cleared here, so the order screen receives a body
            // with zero prices and no coupon.
            body.setCouponUserId(null);
            body.setMoney(0.00);
            // The lines after this one write the start as "latitude,longitude", each value passed
            // through getNewDoubleStringSub with 6. With the 15-minute option, d_time at 10:00
            // gives a start of 09:45 and a set-out end of 10:15, both formatted as yyyy-MM-dd
            // HH:mm. Without it, both equal d_time.
            body.setTotal(0.00);
            //出发的经纬度
            body.setStartLonlat(NumberUtils.getNewDoubleStringSub(mAddressModel.getLatLng().latitude, 6)
                    + "," + NumberUtils.getNewDoubleStringSub(mAddressModel.getLatLng().longitude, 6));
            //起点名称
            body.setStartStation(mAddressModel.getAddRess());
            //开始时间
            body.setStartTime(MyTime.getLongToDate("yyyy-MM-dd HH:mm",
                    d_isSelect15fenzhong ? d_time - 15 * 60 * 1000 : d_time));
            //结束时间
            body.setSetOutEndTime(d_isSelect15fenzhong ?
                    MyTime.getLongToDate("yyyy-MM-dd HH:mm", d_time + 15 * 60 * 1000) :
                    MyTime.getLongToDate("yyyy-MM-dd HH:mm", d_time));
            //终点
            if (TextUtils.isEmpty(mTravelAirListEntity.getAirportrailId())) {//如果是当前地址 另作处理一下
                //终点名称
                body.setEndLonlat(body.getStartLonlat());
                // An empty airportrailId marks a return to the boarding point, so the end copies
                // the start's coordinates and name.
                body.setEndStation(body.getStartStation());
            } else {
                //终点名称Id
                body.setEndAirport(mTravelAirListEntity.getAirportrailId());
                //终点的经纬度
                body.setEndLonlat(mTravelAirListEntity.getAreaScope());
                //终点名称
                body.setEndStation(mTravelAirListEntity.getName());
            }

            //跳去订单界面
            AroundPayOrderCreateActivity.startActivity(mContext, body, mTravelAirListEntity, vehicleModelListEntity,
                    chooseScenicSpotModel, new RunnablePack() {
                        @Override
                        public void work() {
                        }
                    });
        }
    }

    /**
     * Shows the route name and restyles the choose button. With a route set, its background is
     * removed, its text turns grey and the update link becomes visible.
     */
    private void setChooseTravel() {
        tvTravelLine.setText(chooseScenicSpotModel.getTravelLineName());
        if (chooseScenicSpotModel == null) {
            tvChoose.setBackgroundResource(R.drawable.shape_rect_12_ff9c00);
            tvChoose.setTextColor(getResources().getColor(R.color.color_ff9C00));
            tvChoose.setText("请选择旅游线路");
            tvUpdate.setVisibility(View.INVISIBLE);
        } else {
            tvChoose.setBackground(null);
            tvChoose.setTextColor(getResources().getColor(R.color.color_99));
            tvUpdate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_around_tour;
    }

    @Override
    public void getBannerList(List<BannerListModel> list) {
        // The presenter calls this only with non-null data.
        mBanners = list;
        setBannerData();
    }

    @Override
    public void setRefundDirection(String content) {
        // Kept for the car type dialog opened during the search flow.
        refundDirection = content;
    }

    private void setBannerData() {
        // A null or empty list hides the banner entirely instead of showing an empty carousel.
        if (EmptyUtils.isEmpty(mBanners)) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            // Picture addresses are collected in the same order as the models, so banner position
            // n matches mBanners.get(n).
            List<String> list = new ArrayList<>();
            for (BannerListModel mod : mBanners) {
                list.add(mod.getPictureAddress());
            }
            // start() applies the images and the settings chained before it.
            banner.setImages(list)
                    .setBannerStyle(1)
                    .setBannerAnimation(Transformer.Default)
                    .setImageLoader(new GlideImageLoader())//设置图片加载器
                    .setIndicatorGravity(6)
                    .start();
        }
    }
}
