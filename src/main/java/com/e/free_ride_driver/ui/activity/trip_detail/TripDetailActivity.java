/*
 * Shows one ride-share order to the driver: a map with the driving route, the passenger's contact
 * details, and buttons to navigate, call, cancel or report arrival. Each resume asks the presenter
 * for the order details, and setLiftOrderDetails redraws the texts, markers and route from the
 * result. driverStatus decides the phase: "3" means the trip is in progress, where the arrive
 * button completes the order after a confirm dialog; any other value means pick-up, where it calls
 * pickPassenger and cancel stays visible. After a successful pick-up the presenter calls
 * pickPassengerSuccess and reloads, so the screen switches phase.
 */
package com.e.free_ride_driver.ui.activity.trip_detail;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.core.AMapException;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.JumpMapUtils;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.LCardView;
import com.elvatra.mvpframework.view.Toolbar;
import com.e.free_ride_driver.R;
import com.e.free_ride_driver.ui.activity.myDriverTripOrderDetails.MyDriverTripOrderDetailsActivity;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.IntentUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.TextViewUtils;
import com.jaltarix.res_image.java_bean.LiftOrderDetailsEntity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/free_driver/app/TripDetailActivity", name = "行程详情  顺风拼车司机")
public class TripDetailActivity extends BaseActivity<TripDetailPresenter> implements TripDetailView, View.OnClickListener, CallBack {
    protected TextView tvTitle;
    protected ImageView ivNavigation;
    protected ImageView ivCall;
    protected View viewLine;
    protected TextView tvCancel;
    protected LCardView cardviewTip;
    protected LCardView cardMsg;

    /**
     * Filled from the intent by the inject call in initView and passed unchanged to every
     * presenter call.
     */
    @Autowired(name = "orderId", desc = "订单id")
    String orderId;
    /**
     * Compared only against "3"; any other value, null included, is treated as the pick-up phase.
     */
    @Autowired(name = "driverStatus", desc = "状态")
    String driverStatus;

    private AMap aMap;
    private TextView tvHint;
    private TextView tvNickname;
    private TextView tvMobile;
    private TextView tvArrive;
    private ImageView ivHeader;

    private MapView mapView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after mapView is assigned in initView, or it throws a NullPointerException; the
        // saved state lets the map restore itself.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook is forwarded to the MapView, which needs them to manage its
        // rendering and memory.
        if (mapView != null) {
            mapView.onResume();
        }
        // Fetching here rather than once in initData refreshes the order each time the driver
        // comes back, for example from the dialer or the map app.
        mPresenter.getLiftOrderDetails(orderId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_trip_detail;
    }

    @Override
    protected TripDetailPresenter createPresenter() {
        return new TripDetailPresenter();
    }

    @Override
    protected void initView() {
        // Injection comes first so orderId and driverStatus are set before anything reads them.
        ARouter.getInstance().inject(this);
        mapView = findViewById(R.id.mapView);
        tvHint = findViewById(R.id.tv_hint);
        tvNickname = findViewById(R.id.tv_nickname);
        tvMobile = findViewById(R.id.tv_mobile);
        tvArrive = findViewById(R.id.tv_arrive);
        tvArrive.setOnClickListener(this);
        ivHeader = findViewById(R.id.img_head);

        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        ivNavigation = findViewById(R.id.iv_navigation);
        ivNavigation.setOnClickListener(this);
        ivCall = findViewById(R.id.iv_call);
        ivCall.setOnClickListener(this);
        viewLine = findViewById(R.id.view_line);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        cardMsg = findViewById(R.id.card_msg);
        cardviewTip = findViewById(R.id.cardview_tip);

        // Every later camera, marker and route call goes through this AMap, so all of them depend
        // on this assignment.
        aMap = mapView.getMap();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Latest details from the presenter; null until a load delivers data, which is why navigation,
     * call and arrive do nothing while it is null.
     */
    private LiftOrderDetailsEntity data;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation) {//导航
            if (data == null) return;
            String startLonlat = data.getStartLonlat();
            String endLonlat = data.getEndLonlat();
            if (!TextUtils.isEmpty(startLonlat) || !TextUtils.isEmpty(endLonlat)) {
                String[] location1 = MyString.SplitByStringBuilder(startLonlat, ",");
                String[] location2 = MyString.SplitByStringBuilder(endLonlat, ",");
                // Each coordinate string must split on the comma into exactly two parts; otherwise
                // a toast reports bad data and nothing opens.
                if (EmptyUtils.isEmpty(location1) || location1.length != 2 || EmptyUtils.isEmpty(location2) || location2.length != 2) {
                    XToastUtil.showToast("数据异常");
                    return;
                }
                // 无法跳转高德地图时改用浏览器打开网页导航
                if (!JumpMapUtils.jumpGD(mContext, location1[0], location1[1], "详情", data.getEndStation())) {
                    // The fallback opens the web navigation page in a browser, with both points
                    // written into the URL.
                    String url = "https://m.amap.com/navigation/carmap/saddr=" + location2[1] + "," + location2[0] + ",我的位置&daddr=" + location1[1] + "," + location1[0] +
                            ",对方位置&saddr_lonlat=&daddr_lonlat=&saddr_typecode=&daddr_typecode=&saddr_poiid=&daddr_poiid=&maddr=&sort=&addPassing=remove";
                    IntentUtils.openBrowser(mContext, url);
                }
            }
        } else if (v.getId() == R.id.iv_call) {//call
            if (data == null) return;
            IntentUtils.CallPhone(mContext, data.getContactPhone(), true);
        } else if (v.getId() == R.id.tv_cancel) {//cancelOrder
            // Cancel needs no loaded details; on success the presenter closes the screen.
            mPresenter.cancelOrder(orderId);
        } else if (v.getId() == R.id.tv_arrive) {//到达乘客上车点 / 下车点
            if (data == null) return;
            // In phase "3", arrival means drop-off, which ends the order, so the driver is asked
            // first, and the dialog's confirm reaches completeOrder through confirmDialog. In any
            // other phase the pick-up is reported at once.
            if (TextUtils.equals("3",driverStatus)){
                // Created once and reused, with this activity as its callback.
                if (hintDialog == null) {
                    hintDialog = new SecondReturnHintDialog(this, this);
                }
                hintDialog.setContent("行程进行中，是否到达乘客下车点？");
                hintDialog.setRightMsg("是");
                hintDialog.setLeftMsg("否");
                hintDialog.show();
            }else {
                mPresenter.pickPassenger(orderId);
            }
        }
    }

    /**
     * Set only once pickPassenger has succeeded, before the presenter reloads the details, so the
     * screen renders in the drop-off state. A failed pick-up leaves the pick-up state.
     */
    @Override
    public void pickPassengerSuccess() {
        driverStatus = "3";
    }

    @Override
    public void setLiftOrderDetails(LiftOrderDetailsEntity data) {
        this.data = data;
        if (data != null) {
            String timeStr = "";
            // Equal start and end times give one time in MM-dd HH:mm. Otherwise the start keeps
            // month and day and the end shows only the clock, joined by a dash: a window from
            // 08:30 to 09:00 reads as the start's month-day 08:30-09:00. Both are parsed as
            // yyyy-MM-dd HH:mm.
            if (TextUtils.equals(data.getSetOutStartTime(), data.getSetOutEndTime())) {
                timeStr = MyTime.getDataToDate("MM-dd HH:mm", "yyyy-MM-dd HH:mm", data.getSetOutEndTime());
            } else {
                String start = MyTime.getDataToDate("MM-dd HH:mm", "yyyy-MM-dd HH:mm", data.getSetOutStartTime());
                String end = MyTime.getDataToDate("HH:mm", "yyyy-MM-dd HH:mm", data.getSetOutEndTime());
                timeStr = start + "-" + end;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append("请在").append(timeStr).append("前到达乘客上车地点，若您迟到乘客可无责取消订单。");
            tvHint.setText(TextViewUtils.setColor(0xFFFF9C00, buffer.toString(), timeStr));
            // Shows only the last four digits: an 11-digit number ending in 5678 gives the tail
            // 5678, a number of four digits or fewer is shown whole, and null becomes an empty
            // tail.
            String phone = data.getPhone() == null ? "" : data.getPhone();
            tvNickname.setText("尾号" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone));
            X.image().loadCircleImage(mContext, data.getHeadPortrait(), ivHeader, R.mipmap.default_head);
            tvMobile.setText(MyDriverTripOrderDetailsActivity.getNewMobile(data.getContactPhone(), true, false));
            // The phase is read again on each load, so once pickPassengerSuccess has set "3", the
            // reload switches the button to drop-off and hides cancel.
            if (TextUtils.equals("3",driverStatus)){
                tvArrive.setText("到达乘客下车点");
                tvCancel.setVisibility(View.GONE);
            }else {
                tvArrive.setText("到达乘客上车点");
                tvCancel.setVisibility(View.VISIBLE);
            }
            // Both points need exactly two comma-separated parts; otherwise the map gets no route
            // or markers, while the texts above still update.
            String[] location1 = MyString.SplitByStringBuilder(data.getStartLonlat(), ",");
            String[] location2 = MyString.SplitByStringBuilder(data.getEndLonlat(), ",");
            if (!EmptyUtils.isEmpty(location1) && location1.length == 2 && !EmptyUtils.isEmpty(location2) && location2.length == 2) {
                addMap(NumberUtils.getDoubleFromString(location1[0]), NumberUtils.getDoubleFromString(location1[1]),
                        NumberUtils.getDoubleFromString(location2[0]), NumberUtils.getDoubleFromString(location2[1]));
            }
        }
    }

    /**
     * Asks the route service for a driving route between the two points without waiting for it,
     * and meanwhile centers the camera on the first point and adds start and end markers. The
     * markers therefore appear before the route line arrives.
     */
    private void addMap(double lat1, double lon1, double lat2, double lon2) {
        RouteSearch routeSearch = new RouteSearch(mContext);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // Only a success code with a result draws anything; on failure the map keeps just
                // the markers.
                if (i == AMapException.CODE_AMAP_SUCCESS && driveRouteResult != null) {
                    List<DrivePath> drivePathList = driveRouteResult.getPaths();
                    List<LatLng> listLatLng = new ArrayList<>();
                    // The points of every step of every returned path go into one list, so all
                    // paths become a single polyline in path order.
                    for (DrivePath drivePath : drivePathList) {
                        List<DriveStep> steps = drivePath.getSteps();
                        for (DriveStep driveStep : steps) {
                            List<LatLonPoint> latLonPoints = driveStep.getPolyline();
                            for (LatLonPoint latLonPoint : latLonPoints) {
                                listLatLng.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                            }
                        }
                    }
                    // Drawn 30 wide in the same orange as the highlighted hint time, without
                    // geodesic curving.
                    aMap.addPolyline(new PolylineOptions().
                            addAll(listLatLng).width(30).setUseTexture(true).geodesic(false).color(0xFFFF9C00));
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }
        });
        LatLonPoint latLonPoint = new LatLonPoint(lat1, lon1);
        LatLonPoint latLonPoint2 = new LatLonPoint(lat2, lon2);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPoint, latLonPoint2);
        //构造驾车路线查询的request
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, null);
        routeSearch.calculateDriveRouteAsyn(query);

        moveToPosition(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        addMarker(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), "起点", R.mipmap.ic_sfcsj_xcxq_qd);
        addMarker(new LatLng(latLonPoint2.getLatitude(), latLonPoint2.getLongitude()), "终点", R.mipmap.ic_sfcsj_xcxq_zd);
    }

    /**
     * 移动到位置
     */
    private void moveToPosition(double latitude, double longitude) {
        // Zoom 13 with tilt and bearing 0; moveCamera jumps at once, without animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 13, 0f, 0f));
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 添加Marker标记物
     */
    private void addMarker(LatLng latLng, String title, int icon) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.title(title);
        markerOption.draggable(false);
        // The icon resource is decoded into a bitmap on every call; the marker is fixed in place
        // and drawn flat on the map.
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), icon)));
        markerOption.setFlat(true);
        aMap.addMarker(markerOption);
    }

    private SecondReturnHintDialog hintDialog;
    @Override
    public void confirmDialog() {
        // Reached only from the drop-off confirm dialog; on success the presenter closes the
        // screen.
        mPresenter.completeOrder(orderId);
    }

    /**
     * Choosing no leaves the order unchanged.
     */
    @Override
    public void cancelDialog() {

    }
}
