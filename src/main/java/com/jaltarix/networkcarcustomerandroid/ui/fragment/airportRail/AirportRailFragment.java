package com.jaltarix.networkcarcustomerandroid.ui.fragment.airportRail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.Image.banner.GlideImageLoader;
import com.elvatra.mvpframework.utils.XDateUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseFragment;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.listener.RunnablePack;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderCreate.AirportRailOrderCreateActivity;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectAddress.AirportRailSelectAddressActivity;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectSite.AirportRailSelectSiteActivity;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.selectDialog.AirportRailSelectCarTypeDialog;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.selectDialog.AirportRailSelectTimeDialog;
import com.jaltarix.res_image.java_bean.AddRiderModel;
import com.jaltarix.res_image.java_bean.AddressModel;
import com.jaltarix.res_image.java_bean.AirportRailSiteEntity;
import com.jaltarix.res_image.java_bean.AirportRailVehicleModelListEntity;
import com.jaltarix.res_image.java_bean.BannerListModel;
import com.jaltarix.res_image.java_bean.CreateAirportrailOrderBody;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirportRailFragment extends BaseFragment<AirportRailPresenter> implements AirportRailView, View.OnClickListener {
    /**
     * Price text, first set to the string returned by the area price check in nextSelect, then
     * replaced by the car-type dialog's amount formatted to two decimals; it is parsed back to a
     * double, with 0.0 as the fallback, for both money and total in the order body.
     */
    private String money;
    /**
     * Fields named first* belong to tab 0 and second* to tab 1, so switching tabs keeps the other
     * tab's choices; they are cleared only by the callback passed to the order creation activity.
     */
    private AddressModel firstAddress, secondAddress;
    private AirportRailSiteEntity firstSite, secondSite;//机场的站点

    /**
     * Time from the time dialog, in milliseconds; when d_isSelect15fenzhong is set, the order body
     * turns it into a window around this value.
     */
    private long d_time;
    private boolean d_isSelect15fenzhong;
    /**
     * Set by the car-type dialog callback; while vehicleModelListEntity is null, rider events are
     * ignored, so an order can only be built after that dialog completes.
     */
    private AirportRailVehicleModelListEntity vehicleModelListEntity;
    private boolean isMy;
    private String remark;
    /**
     * Filled by the presenter's refundDirection request, which checkStartLonlat starts before the
     * price request, and handed to the car-type dialog.
     */
    private String refundDirection;

    protected TextView tv1;
    protected TextView tv2;
    protected TextView tvWhereStart;
    protected TextView tvWhereEnd;
    protected Button btnSearch;
    /**
     * Active tab: 0 means site to address and 1 means address to site; onClick, setState, the
     * event handler and the dialogs all read it to pick fields and pickers.
     */
    private int index = 0;
    private Banner banner;
    private List<BannerListModel> mBanners = new ArrayList<>();

    @Override
    protected AirportRailPresenter createPresenter() {
        return new AirportRailPresenter();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_airport_rail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tv1 =  view.findViewById(R.id.tv_1);
        tv1.setOnClickListener(this);
        tv2 = view.findViewById(R.id.tv_2);
        tv2.setOnClickListener(this);
        tvWhereStart = view.findViewById(R.id.tv_where_start);
        tvWhereStart.setOnClickListener(this);
        tvWhereEnd =  view.findViewById(R.id.tv_where_end);
        tvWhereEnd.setOnClickListener(this);
        btnSearch =  view.findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        banner = (Banner) findViewById(R.id.banner);
    }

    @Override
    protected void initListener() {
        // setState dereferences the text views, so it relies on initView having bound them; it
        // starts the screen on tab 0.
        setState(0);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner position is zero-based, so the first image (position 0) is reported
                // as number 1.
                XToastUtil.showToast("您点击了第" + (position + 1) + "张图");
            }
        });
    }

    @Override
    protected void initData() {
        // The banner list arrives asynchronously in getBannerList.
        mPresenter.getBanner();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_1) {
            setState(0);
        } else if (view.getId() == R.id.tv_2) {
            setState(1);
        } else if (view.getId() == R.id.tv_where_start) {
            // On tab 0 the start field holds a site, so the site picker opens; on tab 1 it holds
            // an address.
            if (index == 0) {
                mContext.startActivity(new Intent(mContext, AirportRailSelectSiteActivity.class));
            } else {
                mContext.startActivity(new Intent(mContext, AirportRailSelectAddressActivity.class));
            }
        } else if (view.getId() == R.id.tv_where_end) {
            // This mirrors the start field: the end field holds a site only on tab 1.
            if (index == 1) {
                mContext.startActivity(new Intent(mContext, AirportRailSelectSiteActivity.class));
            } else {
                mContext.startActivity(new Intent(mContext, AirportRailSelectAddressActivity.class));
            }
        } else if (view.getId() == R.id.btn_search) {
            // The checks run in field order (start, then end), so on tab 0 a missing site is
            // reported before a missing address, and only the first gap is shown.
            if (index == 0) {
                if (firstSite == null) {
                    XToastUtil.showToast("请选择出发地点");
                    return;
                }
                if (firstAddress == null) {
                    XToastUtil.showToast("请选择下车地点");
                    return;
                }
                // Coordinates go as raw doubles; the presenter sends them with full String.valueOf
                // precision, unlike the six-decimal strings used in the dialogs and the order
                // body.
                mPresenter.checkStartLonlat(firstSite.getId(), firstAddress.getLatLng().latitude, firstAddress.getLatLng().longitude);
            } else {
                if (secondAddress == null) {
                    XToastUtil.showToast("请选择出发地点");
                    return;
                }
                if (secondSite == null) {
                    XToastUtil.showToast("请选择下车地点");
                    return;
                }
                mPresenter.checkStartLonlat(secondSite.getId(), secondAddress.getLatLng().latitude, secondAddress.getLatLng().longitude);
            }
        }
    }

    /**
     * Clears both texts before refilling them from the chosen tab's stored selections, so no text
     * from the previous tab stays visible; both cases set the same hints.
     */
    private void setState(int i) {
        index = i;
        tv1.setSelected(false);
        tv2.setSelected(false);
        tvWhereStart.setText("");
        tvWhereEnd.setText("");
        switch (i) {
            case 0:
                tv1.setSelected(true);
                tvWhereStart.setHint("请选择出发地点");
                tvWhereEnd.setHint("请选择下车地点");

                // On tab 0 the site fills the start field and the address fills the end field;
                // case 1 swaps these roles.
                if (firstSite != null)
                    tvWhereStart.setText(firstSite.getTarget());

                if (firstAddress != null) {
                    tvWhereEnd.setText(firstAddress.getAddRess());
                }
                break;
            case 1:
                tv2.setSelected(true);
                tvWhereStart.setHint("请选择出发地点");
                tvWhereEnd.setHint("请选择下车地点");

                if (secondAddress != null)
                    tvWhereStart.setText(secondAddress.getAddRess());

                if (secondSite != null)
                    tvWhereEnd.setText(secondSite.getTarget());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if an object is registered twice, so the check guards against a second
        // onCreate on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Events are delivered on the main thread, so the handler can update the text views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MyEventEntity event) {
        // A type-100135 event carries an AirportRailSiteEntity, which is stored for the active tab
        // and shown in the field that tab uses for sites.
        if (event.getType() == 100135) {
            if (index == 0) {
                firstSite = (AirportRailSiteEntity) event.getData();
                tvWhereStart.setText(firstSite.getTarget());
            } else {
                secondSite = (AirportRailSiteEntity) event.getData();
                tvWhereEnd.setText(secondSite.getTarget());
            }
        } else if (event.getType() == 100136) {
            if (index == 0) {
                firstAddress = (AddressModel) event.getData();
                tvWhereEnd.setText(firstAddress.getAddRess());
            } else {
                secondAddress = (AddressModel) event.getData();
                tvWhereStart.setText(secondAddress.getAddRess());
            }
        } else if (event.getType() == 100142) {
            // Only the first rider in the list supplies the contact data; an empty list ends the
            // flow without building an order.
            List<AddRiderModel> models = (List<AddRiderModel>) event.getData();
            if (EmptyUtils.isEmpty(models)) {
                return;
            }
            if (vehicleModelListEntity == null)
                return;
            AddRiderModel model = models.get(0);

            CreateAirportrailOrderBody body = new CreateAirportrailOrderBody();
            body.setContactIdCard(model.getIdCard());
            body.setContactName(model.getName());
            body.setContactPhone(model.getPhone());
            body.setStandbyContact(model.getName2());
            body.setStandbyContactPhone(model.getPhone2());
            body.setIsMyself(isMy ? 1 : 0);
            // The seat count arrives as a string and is parsed to a double, then cast, so "4.0"
            // becomes 4 and an unparsable value becomes 0.
            body.setNum((int) NumberUtils.getDoubleFromString(vehicleModelListEntity.getSeatNum(), 0.0));
            body.setPhone(model.getPhone());
            body.setUserId(X.user().getUserInfo().getUid());
            body.setVehicleType(vehicleModelListEntity.getId());
            // No coupon is applied here, so money and total are both the same parsed price.
            body.setCouponMoney(0.0);
            body.setCouponUserId(null);
            body.setMoney(NumberUtils.getDoubleFromString(money, 0.0));
            body.setTotal(NumberUtils.getDoubleFromString(money, 0.0));

            // Tab 0 sets the end coordinates and uses the site as the start station; tab 1 sets
            // the start coordinates and uses the site as the end station. Only one lonlat field is
            // ever filled.
            if (index == 0) {
                body.setLineId(firstSite.getId());
                body.setStartStation(firstSite.getName());
                LatLng latLng = firstAddress.getLatLng();
                // The format is "latitude,longitude" with six decimals each, built the same way as
                // the strings passed to the car-type dialog.
                String endLonlat = NumberUtils.getNewDoubleStringSub(latLng.latitude, 6) + "," + NumberUtils.getNewDoubleStringSub(latLng.longitude, 6);
                body.setEndLonlat(endLonlat);
                body.setEndStation(firstAddress.getAddRess());
            } else {
                body.setLineId(secondSite.getId());
                body.setEndStation(secondSite.getName());
                LatLng latLng = secondAddress.getLatLng();
                String endLonlat = NumberUtils.getNewDoubleStringSub(latLng.latitude, 6) + "," + NumberUtils.getNewDoubleStringSub(latLng.longitude, 6);
                body.setStartLonlat(endLonlat);
                body.setStartStation(secondAddress.getAddRess());
            }

            // With the flag set, the window spans 15 minutes (900000 ms) on each side: a pick of
            // 10:00 gives a start of 09:45 and an end of 10:15. Without the flag, both times are
            // 10:00.
            body.setStartTime(MyTime.getLongToDate("yyyy-MM-dd HH:mm", d_isSelect15fenzhong ? (d_time - (15 * 60 * 1000)) : d_time));
            body.setSetOutEndTime(d_isSelect15fenzhong ? MyTime.getLongToDate("yyyy-MM-dd HH:mm", d_time + (15 * 60 * 1000)) : MyTime.getLongToDate("yyyy-MM-dd HH:mm", d_time));
            body.setRemark(remark);

            // The callback clears only the active tab's site and address, then calls setState to
            // empty the fields for the next booking.
            AirportRailOrderCreateActivity.startActivity(mContext, body, vehicleModelListEntity, index == 0 ? firstSite : secondSite
                    , index == 0 ? firstAddress : secondAddress, index, new RunnablePack() {
                @Override
                public void work() {
                    if (index == 0) {
                        firstSite = null;
                        firstAddress = null;
                    } else {
                        secondSite = null;
                        secondAddress = null;
                    }
                    setState(index);
                }
            });
        }
    }

    @Override
    public void setRefundDirection(String refundDirection) {
        this.refundDirection = refundDirection;
    }

    /**
     * Runs once the price check returns data. The time dialog's callback opens the car-type
     * dialog, and that dialog's callback opens the rider screen, so each step only starts after
     * the previous choice.
     */
    @Override
    public void nextSelect(String money) {
        this.money = money;
        AirportRailSelectTimeDialog dialog = new AirportRailSelectTimeDialog(mContext, new AirportRailSelectTimeDialog.Listener() {
            @Override
            public void callback(long time, boolean isSelect15fenzhong) {
                d_time = time;
                d_isSelect15fenzhong = isSelect15fenzhong;
                // This formatted time, not the raw millis, is passed to the car-type dialog.
                String time1 = XDateUtil.getStringByFormat(d_time, "yyyy-MM-dd HH:mm");
                String id = "";
                String latitude = "";
                String longitude = "";
                // These fields were checked for null in onClick before the price request, and that
                // check is what leads to this dialog.
                if (index == 0) {
                    id = firstSite.getId();
                    latitude = NumberUtils.getNewDoubleStringSub(firstAddress.getLatLng().latitude, 6);
                    longitude = NumberUtils.getNewDoubleStringSub(firstAddress.getLatLng().longitude, 6);
                } else {
                    id = secondSite.getId();
                    latitude = NumberUtils.getNewDoubleStringSub(secondAddress.getLatLng().latitude, 6);
                    longitude = NumberUtils.getNewDoubleStringSub(secondAddress.getLatLng().longitude, 6);
                }
                AirportRailSelectCarTypeDialog dialog2 = new AirportRailSelectCarTypeDialog(mContext, id, latitude
                        , longitude, time1, refundDirection, new AirportRailSelectCarTypeDialog.Listener() {
                    @Override
                    public void callback(AirportRailVehicleModelListEntity vehicleModelListEntity, boolean isMy, String remark, double money) {
                        AirportRailFragment.this.vehicleModelListEntity = vehicleModelListEntity;
                        AirportRailFragment.this.isMy = isMy;
                        AirportRailFragment.this.remark = remark;
                        // This overwrites the price string stored at the start of nextSelect, so
                        // the order body uses the car-type dialog's amount.
                        AirportRailFragment.this.money = NumberUtils.getNewDoubleString(money, 2);
                        // The rider screen opens with from set to "3"; the rider result is handled
                        // by the type-100142 branch of onEventBus.
                        ARouter.getInstance().build("/ShuttleBus/AddNewRiderActivity").withString("from", "3").navigation();
                    }
                });
                dialog2.show();
            }
        });
        dialog.show();
    }

    @Override
    public void getBannerList(List<BannerListModel> list) {
        // The list replaces the field, and the banner is redrawn from it.
        mBanners = list;
        setBannerData();
    }

    private void setBannerData(){
        // An empty or null list hides the banner; otherwise its picture addresses are collected in
        // order and the banner is restarted with them.
        if (EmptyUtils.isEmpty(mBanners)){
            banner.setVisibility(View.GONE);
        }else {
            banner.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (BannerListModel mBanner : mBanners) {
                list.add(mBanner.getPictureAddress());
            }

            banner.setImages(list)
                    .setBannerStyle(1)
                    .setBannerAnimation(Transformer.Default)
                    .setImageLoader(new GlideImageLoader())
                    .setIndicatorGravity(6)
                    .start();
        }
    }
}
