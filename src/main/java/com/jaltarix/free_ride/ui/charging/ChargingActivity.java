/*
 * Shows a ride's start and end on an AMap map with the driving route between them, fetches a price
 * through ChargingPresenter, and builds the order for the payment screen. Launch extras are
 * injected into the fields first. Once the map loads, plan starts an async drive search, and
 * searchListener draws its result as a polyline. The price is requested on each resume and after
 * the passenger dialog returns, and setMoney both shows it and stores it. The time and remark
 * dialogs update d_time, d_isSelect15fenzhong, info and ischengdan, which tvGo's listener reads to
 * fill a CreteLiftOrderBody and route to PayDetailActivity.
 */
package com.jaltarix.free_ride.ui.charging;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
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
import com.elvatra.mvpframework.entity.LoginModel;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.free_ride.R;
import com.jaltarix.free_ride.ui.pop.AddReMarkerDailog;
import com.jaltarix.free_ride.ui.pop.ChooseNumberDialog;
import com.jaltarix.free_ride.ui.pop.ChooseaddressPop;
import com.jaltarix.res_image.java_bean.CreteLiftOrderBody;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/free/app/ChargingActivity")
public class ChargingActivity extends BaseActivity<ChargingPresenter> implements ChargingView {

    private ImageView iv_back;
    private TextView tvCost;
    private TextView tv_choose_num;
    private TextView tv_choose_time;
    private TextView tvYhTip;
    TextView tvGo;
    private TextView tvAddRemark;
    private MapView map;
    private AMap aMap;
    private RouteSearch routeSearch;
    /**
     * lat/lon is the route's end point and latMy/lonMy its start, both in plan and in the order
     * body's end and start coordinates.
     */
    @Autowired(name = "lat", desc = "维度")
    double lat;
    @Autowired(name = "lon", desc = "经度")
    double lon;
    @Autowired(name = "latMy", desc = "维度")
    double latMy;
    @Autowired(name = "lonMy", desc = "经度")
    double lonMy;
    @Autowired(name = "nickName", desc = "姓名")
    String nickName;
    @Autowired(name = "contactPhone", desc = "手机号")
    String contactPhone;
    @Autowired(name = "standbyContact", desc = "姓名")
    String standbyContact;
    @Autowired(name = "standbyContactPhone", desc = "手机号")
    String standbyContactPhone;
    @Autowired(name = "idCarNum", desc = "身份证")
    String idCarNum;
    /**
     * d_time is a millisecond timestamp: it is shifted by 900000 ms, formatted as a date, and
     * replaced by the time dialog.
     */
    @Autowired(name = "d_time", desc = "姓名")
    long d_time;
    @Autowired(name = "d_isSelect15fenzhong", desc = "姓名")
    boolean d_isSelect15fenzhong;
    @Autowired(name = "d_num", desc = "姓名")
    int d_num;
    @Autowired(name = "d_isSelectPingche", desc = "姓名")
    boolean d_isSelectPingche;
    @Autowired(name = "d_type", desc = "姓名")
    int d_type;

    /**
     * mDistance is sent to the price request as text, while mDuration is multiplied by 60000 for
     * the expected arrival, so it is taken as minutes.
     */
    @Autowired(name = "mDistance", desc = "维度")
    double mDistance;
    @Autowired(name = "mDuration", desc = "姓名")
    long mDuration;
    @Autowired(name = "endCity", desc = "维度")
    String endCity;
    @Autowired(name = "endStation", desc = "维度")
    String endStation;
    @Autowired(name = "startCity", desc = "维度")
    String startCity;
    @Autowired(name = "startStation", desc = "维度")
    String startStation;
    @Autowired(name = "isCity", desc = "是否市内")
    String isCity;

    /**
     * info and ischengdan come from the remark dialog and money from setMoney; all three are read
     * only when the order body is built.
     */
    String info;
    String money;
    boolean ischengdan;
    RouteSearch.OnRouteSearchListener searchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null) {
                    List<DrivePath> paths = result.getPaths();
                    List<LatLng> latLngs = new ArrayList<>();
                    // Points from every step of every returned path go into one list, so several
                    // paths would be drawn as a single joined line.
                    for (DrivePath path : paths) {
                        List<DriveStep> steps = path.getSteps();
                        for (DriveStep step : steps) {
                            List<LatLonPoint> polyline = step.getPolyline();
                            for (LatLonPoint latLonPoint : polyline) {
                                LatLng latlng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                latLngs.add(latlng);
                            }
                        }
                    }
                    // Failed or null results draw nothing; a successful one is drawn with width 30
                    // in opaque orange (ARGB 0xFFFF9C00).
                    aMap.addPolyline(new PolylineOptions().
                            addAll(latLngs).width(30).setUseTexture(true).geodesic(false).color(0xFFFF9C00));
                }
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the extras are in the fields beforehand;
        // map.onCreate below needs map to have been assigned by initView by then.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        map.onCreate(savedInstanceState);
        // 初始化 RouteSearch，并传入 Context
        routeSearch = new RouteSearch(activity);
        routeSearch.setRouteSearchListener(searchListener);
        // Planning waits for the map to load, so the camera move and markers apply to a ready map.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                LatLonPoint mStartPoint = new LatLonPoint(latMy, lonMy);//起点，
                LatLonPoint mEndPoint = new LatLonPoint(lat, lon);//终点，
                plan(mStartPoint, mEndPoint);
            }
        });
    }

    private void plan(LatLonPoint mStartPoint, LatLonPoint mEndPoint) {
        //  构造 DriveRouteQuery 类，传入the fromAndTo，the waypoints，strategyID，限制条件
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, null);
        routeSearch.calculateDriveRouteAsyn(query);//CalculateDriveRouteAsyn API异步计算路线结果
        // The camera and both markers are set immediately, while the polyline arrives later in
        // onDriveRouteSearched because the search is asynchronous.
        moveToPosition(mStartPoint.getLatitude(), mStartPoint.getLongitude());
        addMarker(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()), "起点", R.mipmap.ic_sfc_jf_qd);
        addMarker(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()), "终点", R.mipmap.ic_sfc_jf_zd);
    }

    private void moveToPosition(double Latitude, double Longitude) {
        float zoom = 13.0f;
        // Zoom 13 with tilt and bearing 0 gives a flat, north-up view centred on the point.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Latitude, Longitude), zoom, 0f, 0f));
        aMap.moveCamera(cameraUpdate);
    }

    private void addMarker(LatLng latlng, String str, int res) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        markerOption.title(str);
        markerOption.draggable(false);//设置Marker不可拖动
        // The icon bitmap is decoded from resources on every call.
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), res)));
// 将Marker设置为贴地显示，可以双指下拉看效果
        markerOption.setFlat(true);//设置marker平贴地图效果
        aMap.addMarker(markerOption);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_charging;
    }

    @Override
    protected ChargingPresenter createPresenter() {
        return new ChargingPresenter();
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        tvCost = (TextView) findViewById(R.id.tv_cost);
        tv_choose_num = (TextView) findViewById(R.id.tv_choose_num);
        tv_choose_time = (TextView) findViewById(R.id.tv_choose_time);
        tvYhTip = (TextView) findViewById(R.id.tv_yh_tip);
        tvGo = findViewById(R.id.tv_go);
        tvAddRemark = (TextView) findViewById(R.id.tv_add_remark);
        map = (MapView) findViewById(R.id.map);
        // aMap is taken from the MapView here, so the listener registration in onCreate and every
        // map call depend on initView having run.
        aMap = map.getMap();
        // These texts stay until setMoney runs; tvYhTip is rewritten only when carpooling is
        // selected and is hidden otherwise.
        tvCost.setText(Html.fromHtml("<font><small><small>¥</small></small>" + 13 + "</font>"));
        tvYhTip.setText(Html.fromHtml("<font>· 独享价<span color='#FF9C00'>" + 15 + "</span>元 ·</font>"));
        if (d_isSelect15fenzhong) {
            // 900000 ms is 15 minutes, so for d_time 10:00 the label shows the date followed by
            // 09:45-10:15; the date always comes from d_time itself.
            long startMillis = d_time - 900000;
            long endMillis = d_time + 900000;
            String startTime = MyTime.getLongToDate("yyyy-MM-dd ", d_time);
            String startTime2 = MyTime.getLongToDate("HH:mm-", startMillis);
            String endTime2 = MyTime.getLongToDate("HH:mm", endMillis);
            tvGo.setText(startTime + startTime2 + endTime2 + "出发");
        } else {
            tvGo.setText(MyTime.getLongToDate("yyyy-MM-dd HH:mm出发", d_time));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChargingActivity.this.finish();
            }
        });
        // Each tap opens a new remark dialog, and its callback overwrites info and ischengdan.
        tvAddRemark.setOnClickListener(view -> new AddReMarkerDailog(activity, new AddReMarkerDailog.Listener() {
            @Override
            public void callback(String info, boolean ischengdan) {
                ChargingActivity.this.info = info;
                // The flag is stored negated, so the order's isUndertake is 1 when the dialog
                // reports false.
                ChargingActivity.this.ischengdan = !ischengdan;
            }
        }).show());
        tvGo.setOnClickListener(view -> {
            // The cast requires X.user() to hold a LoginModel; its uid becomes the order's userId.
            LoginModel loginModel = (LoginModel) X.user().getUserInfo();

            CreteLiftOrderBody body = new CreteLiftOrderBody();
            body.setContactPhone(contactPhone);
            body.setStandbyContact(standbyContact);
            body.setStandbyContactPhone(standbyContactPhone);
            body.setCouponMoney(0);
            body.setCouponUserId(null);
            body.setEndCity(endCity);
            // Coordinates go in as "lat,lon" text through getNewDoubleStringSub with 6 as its
            // second argument: the end from lat/lon here and the start from latMy/lonMy below.
            body.setEndLonlat(NumberUtils.getNewDoubleStringSub(lat, 6) + "," + NumberUtils.getNewDoubleStringSub(lon, 6));
            body.setEndStation(endStation);
            body.setIdCarNum(idCarNum);
            // A null or empty isCity gives 1 and any other text 0; d_type 1 gives isMyself 0 and
            // any other type gives 1.
            body.setIsCity(TextUtils.isEmpty(isCity) ? 1 : 0);
            body.setIsMyself(d_type == 1 ? 0 : 1);
            body.setIsUndertake(ischengdan ? 1 : 0);
            body.setLonLat(null);
            // money is assigned only in setMoney, so it is still null if no price response has
            // arrived; money and total receive the same value.
            body.setMoney(NumberUtils.getDoubleFromString(money, 0));
            body.setNickName(nickName);
            body.setNum(d_num);
            body.setRemark(ChargingActivity.this.info);
            // This is the same 15-minute window as the label, and arrival is the window end plus
            // mDuration minutes. With d_time 10:00 and mDuration 40, the window is 09:45 to 10:15
            // and arrival is 10:55. Without the window, start and end are both 10:00 and arrival
            // is 10:40.
            if (d_isSelect15fenzhong) {
                long startMillis = d_time - 900000;
                long endMillis = d_time + 900000;
                body.setSetOutStartTime(MyTime.getLongToDate(startMillis));
                body.setSetOutEndTime(MyTime.getLongToDate(endMillis));
                body.setExpectArrivalTime(MyTime.getLongToDate(endMillis + (long) (mDuration * 1000 * 60)));
            } else {
                body.setSetOutStartTime(MyTime.getLongToDate(d_time));
                body.setSetOutEndTime(MyTime.getLongToDate(d_time));
                body.setExpectArrivalTime(MyTime.getLongToDate(d_time + (long) (mDuration * 1000 * 60)));
            }
            body.setStartCity(startCity);
            body.setStartLonlat(NumberUtils.getNewDoubleStringSub(latMy, 6) + "," + NumberUtils.getNewDoubleStringSub(lonMy, 6));
            body.setStartStation(startStation);
            body.setTotal(NumberUtils.getDoubleFromString(money, 0));
            body.setUserId(loginModel.getUid());
            // Carpooling gives way 2, otherwise 1.
            body.setWay(d_isSelectPingche ? 2 : 1);
            // The body travels as a Serializable extra, so CreteLiftOrderBody must stay
            // serializable.
            ARouter.getInstance()
                    .build("/free/app/PayDetailActivity")
                    .withString("from", "1")
                    .withSerializable("creteLiftOrderBody", body)
                    .navigation();
        });
        tv_choose_time.setOnClickListener(view -> new ChooseaddressPop(ChargingActivity.this, new ChooseaddressPop.Listener() {
            @Override
            public void callback(long time, boolean isSelect15fenzhong) {
                // This repeats initView's label logic so the button text follows the newly chosen
                // time.
                d_time = time;
                d_isSelect15fenzhong = isSelect15fenzhong;
                if (d_isSelect15fenzhong) {
                    long startMillis = d_time - 900000;
                    long endMillis = d_time + 900000;
                    String startTime = MyTime.getLongToDate("yyyy-MM-dd ", d_time);
                    String startTime2 = MyTime.getLongToDate("HH:mm-", startMillis);
                    String endTime2 = MyTime.getLongToDate("HH:mm", endMillis);
                    tvGo.setText(startTime + startTime2 + endTime2 + "出发");
                } else {
                    tvGo.setText(MyTime.getLongToDate("yyyy-MM-dd HH:mm出发", d_time));
                }
            }
        }).show());
        tv_choose_num.setOnClickListener(view -> {
            ChooseNumberDialog dialog = new ChooseNumberDialog(activity, new ChooseNumberDialog.Listener() {
                @Override
                public void callback(int num, boolean isSelectPingche, int type) {
                    // A new passenger count triggers a fresh price request, while d_type and
                    // d_isSelectPingche later affect isMyself, way and setMoney's display.
                    d_num = num;
                    d_isSelectPingche = isSelectPingche;
                    d_type = type;
                    mPresenter.getMoney(String.valueOf(mDistance), String.valueOf(d_num));
                }
            });
            // The dialog opens preset to the current carpool choice.
            dialog.setChooseStatus(d_isSelectPingche);
            dialog.show();
        });
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
        // The price is fetched again on every resume; for example, mDistance 12.5 and d_num 2 are
        // sent as "12.5" and "2".
        mPresenter.getMoney(String.valueOf(mDistance), String.valueOf(d_num));
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    public void setMoney(String money) {
        // money keeps the server figure rounded to two places, and this is what the order body
        // reads.
        this.money = NumberUtils.getNewDoubleString(money, 2);
        if (d_isSelectPingche) {
            double newMoney;
            try {
                // With carpooling the shown price is 80% of the server figure: "50" shows ¥40.00
                // with the tip 独享价50.00元. Empty or unparsable text shows 0.
                newMoney = TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money) * 0.8;
            } catch (NumberFormatException e) {
                newMoney = 0;
            }
            tvYhTip.setVisibility(View.VISIBLE);
            tvYhTip.setText(".独享价" + NumberUtils.getNewDoubleString(money, 2) + "元");
            tvCost.setText("￥" + NumberUtils.getNewDoubleString(newMoney, 2));
        } else {
            tvYhTip.setVisibility(View.INVISIBLE);
            // Without carpooling the received string is shown as is, without two-place formatting.
            tvCost.setText("￥" + money);
        }
        tvCost.setVisibility(View.VISIBLE);
    }
}
