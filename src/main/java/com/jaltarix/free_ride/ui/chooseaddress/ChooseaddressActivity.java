/*
 * The user picks a ride's start and end on an AMap map, either by panning so the centre point is
 * reverse-geocoded or by choosing from a POI keyword search, and isStart decides which side each
 * result fills. Once both points exist, a driving distance search stores kilometres and minutes,
 * and for plain passenger use a driving route is drawn. The isReadData flag, which a handler
 * message resets, stops the camera move that follows a list pick from overwriting the picked
 * address. Confirming either posts event 100130 with the chosen points and finishes, or runs two
 * dialogs and later forwards everything to ChargingActivity when event 100129 arrives.
 */
package com.jaltarix.free_ride.ui.chooseaddress;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.core.AMapException;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.elvatra.mvpframework.view.recyclerView.OnItemClickListener;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.DialogChooseAddress;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.free_ride.R;
import com.jaltarix.free_ride.ui.pop.ChooseNumberDialog;
import com.jaltarix.free_ride.ui.pop.ChooseaddressPop;
import com.jaltarix.res_image.ChooseAddressType;
import com.jaltarix.res_image.java_bean.AddRiderModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/free/app/ChooseaddressActivity", name = "顺风拼车地图选择")
public class ChooseaddressActivity extends BaseActivity<ChooseaddressPresenter> implements ChooseaddressView, DistanceSearch.OnDistanceSearchListener, PoiSearch.OnPoiSearchListener, OnItemClickListener {


    /**
     * Assigned in initView; onCreate and each lifecycle override below forward to it.
     */
    private MapView map;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mlocationClient;
    private AMap aMap = null;
    private BaseUiEditText etStart;
    private TextView tvConfirm;
    /**
     * Reverse geocoder for the map centre; its results go to searchListener.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Last resolved start text and city; mCity also limits the area of every POI keyword search.
     */
    private String mAddress = "";
    private String mCity = "";
    /**
     * End-side counterparts; onEventBus compares eCity with mCity to set isCity.
     */
    private String mEndAddress = "";
    private String eCity = "";
    private RouteSearch routeSearch;
    /**
     * Filled by onDistanceSearched in kilometres and whole minutes, then forwarded to
     * ChargingActivity.
     */
    private double mDistance = 0;
    private long mDuration = 0;
    private LinearLayout llEnd;
    /**
     * Start coordinate: the picked POI's point, the first titled POI near the map centre, or the
     * centre itself; it is null only briefly while a start reverse-geocode is being applied.
     */
    private LatLng mLatLng;
    private TextView tvGoHere;
    private ImageView ivLogo;
    private List<PoiItem> poiItems = new ArrayList<>();
    /**
     * Set only when a side is chosen from the search list, and cleared when a map pan resolves
     * that side, so a non-null value means the list choice is the current one.
     */
    private PoiItem startAddressPoi;
    private PoiItem endAddressPoi;
    /**
     * End coordinate, set in the same three ways as mLatLng.
     */
    private LatLng mEndLatlng;
    /**
     * True while the start field is the side being edited; the focus listeners switch it, and
     * every result callback reads it.
     */
    private boolean isStart = true;
    /**
     * Lets the travel-type prefill of the destination run only on the first applied
     * reverse-geocode.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_chooseaddress;
    }

    @Override
    protected ChooseaddressPresenter createPresenter() {
        return new ChooseaddressPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // map and aMap are used right below, so initView must have assigned them by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        // The check avoids a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        map.onCreate(savedInstanceState);
        geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(searchListener);
        // Without a cached fix there is no point to centre on, so the screen closes before
        // routeSearch is created.
        if (XApplication._AMapLocation == null) {
            XToastUtil.showToast("请打开定位按钮");
            finish();
            return;
        }
        CameraUpdate update = CameraUpdateFactory.changeLatLng(new LatLng(XApplication._AMapLocation.getLatitude(), XApplication._AMapLocation.getLongitude()));
        aMap.moveCamera(update);
        // Each time panning or zooming stops, the new centre is reverse-geocoded, which is how
        // dragging the map picks an address.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition
            ) {
                getAddressInfo();
            }
        });

        // Drive routes requested by plan are answered in searchListener1.
        routeSearch = new RouteSearch(activity);
        routeSearch.setRouteSearchListener(searchListener1);
    }

    /**
     * When true, initView hides the destination row.
     */
    @Autowired(desc = "是否隐藏顶部地址显示", name = "isGone")
    boolean isGone = false;

    /**
     * Compared with the travel type to prefill the destination once; any non-empty value also
     * stops drawLine from drawing.
     */
    @Autowired(desc = "用于区分地址", name = "type")
    String type = "";
    @Autowired(desc = "维度", name = "lat")
    double lat;
    @Autowired(desc = "经度", name = "lon")
    double lon;
    /**
     * An empty value selects the dialog-and-rider flow on confirm; any other value posts event
     * 100130 and closes the screen.
     */
    @Autowired(desc = "来自页面,为空为乘客发布,1为司机发布", name = "from")
    String from;
    /**
     * onEventBus overwrites this with "0" when start and end city match, and with "1" otherwise.
     */
    @Autowired(desc = "是否市内", name = "isCity")
    String isCity;

    @Override
    protected void initView() {
        // Injection runs first, so isGone is already read from the intent when the end row's
        // visibility is set below.
        ARouter.getInstance().inject(this);
        map = (MapView) findViewById(R.id.map);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        etDestination = (BaseUiEditText) findViewById(R.id.tv_destination);
        llEnd = (LinearLayout) findViewById(R.id.ll_end);
        etStart = (BaseUiEditText) findViewById(R.id.tv_start);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvGoHere = (TextView) findViewById(R.id.tv_go_here);
        ivLogo = (ImageView) findViewById(R.id.ivClick);
        //获取地图对象

        aMap = map.getMap();

        // The location dot is shown without a visible accuracy circle, because both colours below
        // are fully transparent.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);//只显示定位蓝点
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        //显示实时路况
        aMap.setTrafficEnabled(true);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        //开启定位图层
        aMap.setMyLocationEnabled(true);
        // Zoom 17 matches the zoom that moveToPosition uses.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        // Distance results come back to onDistanceSearched on this activity.
        distanceSearch = new DistanceSearch(this);
        distanceSearch.setDistanceSearchListener(this);
        if (isGone) {
            llEnd.setVisibility(View.GONE);
        } else {
            llEnd.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Takes half the map view's width and height, offset by its position in the parent, and
     * converts that screen pixel to a coordinate. Example: a view at x 0, y 200 with left 0, right
     * 1080, top 200 and bottom 1800 gives centerX 0 + 540 = 540 and centerY 200 + 800 = 1000. The
     * halves use integer division before the float offset is added.
     */
    private LatLng getCenterPoint() {
        int left = map.getLeft();
        int right = map.getRight();
        int top = map.getTop();
        int bottom = map.getBottom();
        // 获得地图的中心点位置
        int centerX = (int) (map.getX() + (right - left) / 2);
        int centerY = (int) (map.getY() + (bottom - top) / 2);
        return aMap.getProjection().fromScreenLocation(new Point(centerX,
                centerY));
    }

    /**
     * Asks for the address within 10 metres of the centre, in AMap coordinates; the answer arrives
     * asynchronously in searchListener.onRegeocodeSearched.
     */
    private void getAddressInfo() {
        LatLng centerPoint = getCenterPoint();
        LatLonPoint mLatLonPoint = new LatLonPoint(centerPoint.latitude, centerPoint.longitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(mLatLonPoint, 10, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理

        map.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理

        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理

        map.onDestroy();
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MyEventEntity event) {
        // Event 100129 carries a list whose first element is the rider's AddRiderModel. That is
        // combined with the chosen points, the dialog choices held in the d_ fields and the
        // measured distance and duration to open ChargingActivity; an empty or null list does
        // nothing.
        switch (event.getType()) {
            case 100129:
                List<Object> list = (List<Object>) event.getData();
                if (!EmptyUtils.isEmpty(list)) {
                    // TextUtils.equals treats two nulls as equal, so two unknown cities also give
                    // "0".
                    if (TextUtils.equals(mCity, eCity)) {
                        isCity = "0";
                    } else {
                        isCity = "1";
                    }
                    AddRiderModel model = (AddRiderModel) list.get(0);
                    // A searched end POI wins over the map-picked end point, and when neither
                    // exists nothing is opened; mLatLng must be non-null on both paths.
                    if (endAddressPoi != null) {
                        ARouter.getInstance()
                                .build("/free/app/ChargingActivity")
                                .withDouble("latMy", mLatLng.latitude)
                                .withDouble("lonMy", mLatLng.longitude)
                                .withDouble("lat", endAddressPoi.getLatLonPoint().getLatitude())
                                .withDouble("lon", endAddressPoi.getLatLonPoint().getLongitude())
                                .withString("nickName", model.getName())
                                .withString("contactPhone", model.getPhone())
                                .withString("standbyContact", model.getName2())
                                .withString("standbyContactPhone", model.getPhone2())
                                .withString("idCarNum", model.getIdCard())
                                .withLong("d_time", d_time)
                                .withBoolean("d_isSelect15fenzhong", d_isSelect15fenzhong)
                                .withInt("d_num", d_num)
                                .withBoolean("d_isSelectPingche", d_isSelectPingche)
                                .withInt("d_type", d_type)
                                .withDouble("mDistance", mDistance)
                                .withLong("mDuration", mDuration)
                                .withString("startCity", mCity)
                                .withString("startStation", etStart.getText().toString())
                                .withString("endCity", eCity)
                                .withString("endStation", etDestination.getText().toString())
                                .withString("isCity", isCity)
                                .navigation();
                    } else if (mEndLatlng != null) {
                        ARouter.getInstance()
                                .build("/free/app/ChargingActivity")
                                .withDouble("latMy", mLatLng.latitude)
                                .withDouble("lonMy", mLatLng.longitude)
                                .withDouble("lat", mEndLatlng.latitude)
                                .withDouble("lon", mEndLatlng.longitude)
                                .withString("nickName", model.getName())
                                .withString("contactPhone", model.getPhone())
                                .withString("standbyContact", model.getName2())
                                .withString("standbyContactPhone", model.getPhone2())
                                .withString("idCarNum", model.getIdCard())
                                .withLong("d_time", d_time)
                                .withBoolean("d_isSelect15fenzhong", d_isSelect15fenzhong)
                                .withInt("d_num", d_num)
                                .withBoolean("d_isSelectPingche", d_isSelectPingche)
                                .withInt("d_type", d_type)
                                .withDouble("mDistance", mDistance)
                                .withLong("mDuration", mDuration)
                                .withString("startCity", mCity)
                                .withString("startStation", etStart.getText().toString())
                                .withString("endCity", eCity)
                                .withString("endStation", etDestination.getText().toString())
                                .withString("isCity", isCity)
                                .navigation();
                    }
                }
                break;
        }
    }

    //规划线路
    private void plan(LatLonPoint start, LatLonPoint end) {
        // Starts an asynchronous driving route search and places the start and end markers at
        // once; searchListener1 draws the route line later.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, null);// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        routeSearch.calculateDriveRouteAsyn(query);


        addMarker(new LatLng(start.getLatitude(), start.getLongitude()), "起点", R.mipmap.ic_sfc_jf_qd);
        addMarker(new LatLng(end.getLatitude(), end.getLongitude()), "终点", R.mipmap.ic_sfc_jf_zd);
    }

    /**
     * True lets the next reverse-geocode result overwrite the current side. onItemClick sets it
     * false, so the camera move after a list pick keeps the picked POI. Handler message 1, or a
     * skipped geocode result, sets it back to true.
     */
    private boolean isReadData = true;
    /**
     * The latest POI query, replaced on each search.
     */
    PoiSearch.Query mQuery;

    /**
     * Centres at zoom 17; the camera change then fires onCameraChangeFinish, which starts another
     * reverse-geocode.
     */
    private void moveToPosition(double lat, double lon) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 17);
        aMap.moveCamera(cameraUpdate);
    }

    PoiSearch poiSearch;

    /**
     * Adds a flat, non-draggable marker; drawLine clears the map before plan adds a new pair, so
     * markers don't pile up.
     */
    private void addMarker(LatLng latlng, String title, int resId) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        markerOption.title(title);
        markerOption.draggable(false);
        // 设置Marker覆盖物的图标，相同图案的Icon的Marker最好使用同一个BitmapDescriptor对象以节省内存空间。
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), resId)));
        markerOption.setFlat(true);//设置marker平贴地图效果
        aMap.addMarker(markerOption);
    }

    @Override
    protected void initListener() {
        // Goes to this activity's onClick, which acts only on tv_confirm.
        tvConfirm.setOnClickListener(this);
        etStart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId 0 is IME_NULL, which is sent for the Enter key, so Enter also searches;
                // the query is limited to mCity.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
                    if (!TextUtils.isEmpty(etStart.getText())) {
                        mQuery = new PoiSearch.Query(etStart.getText().toString(), "", mCity);
                        poiSearch = new PoiSearch(ChooseaddressActivity.this, mQuery);
                        poiSearch.setOnPoiSearchListener(ChooseaddressActivity.this);
                        poiSearch.searchPOIAsyn();
                    }
                }
                // Returning true consumes the action even when the text is empty.
                return true;
            }
        });
        etDestination.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
                    if (!TextUtils.isEmpty(etDestination.getText())) {
                        mQuery = new PoiSearch.Query(etDestination.getText().toString(), "", mCity);
                        poiSearch = new PoiSearch(ChooseaddressActivity.this, mQuery);
                        poiSearch.setOnPoiSearchListener(ChooseaddressActivity.this);
                        poiSearch.searchPOIAsyn();
                    }
                }
                return true;
            }
        });

        // Focusing a field makes it the side that map pans and list picks fill, and switches the
        // label and centre pin to match; losing focus only records mHasFocus.
        etStart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mHasFocus = hasFocus;
                if (hasFocus) {
                    isStart = true;
                    tvGoHere.setText("在这里上车");
                    ivLogo.setImageResource(R.mipmap.ic_sfc_jf_qd);
                }
            }
        });
        etDestination.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mHasFocus = hasFocus;
                if (hasFocus) {
                    isStart = false;
                    tvGoHere.setText("在这里下车");
                    ivLogo.setImageResource(R.mipmap.ic_sfc_jf_zd);
                }
            }
        });

        // onItemClick makes both fields unfocusable, so a tap restores touch focus to let the user
        // edit again.
        etStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etStart.setFocusableInTouchMode(true);
            }
        });

        etDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDestination.setFocusableInTouchMode(true);
            }
        });
    }

    /**
     * True while a field is being edited. It starts true so confirm cannot pass before any address
     * is resolved, and each resolved geocode or list pick clears it.
     */
    private boolean mHasFocus = true;
    /**
     * Last resolved start and end text; confirm proceeds only while the fields still show exactly
     * these values.
     */
    private String mStart = "";
    private String mEnd = "";

    /**
     * Confirm succeeds only when both fields still match their last resolved text, neither is
     * empty, and no field is being edited; otherwise the current side's text is searched.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (TextUtils.equals(mStart, etStart.getText()) && !TextUtils.isEmpty(mStart)
                    && TextUtils.equals(mEnd, etDestination.getText()) && !TextUtils.isEmpty(mEnd)
                    && !mHasFocus) {
                //已经选好了地址
                if (TextUtils.isEmpty(from)) {
                    // Passenger flow: the time pop and then the number dialog store their choices
                    // in the d_ fields, and AddNewRiderActivity opens with from "1"; onEventBus
                    // reads these d_ fields when event 100129 arrives.
                    new ChooseaddressPop(this, new ChooseaddressPop.Listener() {
                        @Override
                        public void callback(long d_time, boolean d_isSelect15fenzhong) {
                            ChooseaddressActivity.this.d_time = d_time;
                            ChooseaddressActivity.this.d_isSelect15fenzhong = d_isSelect15fenzhong;
                            new ChooseNumberDialog(activity, new ChooseNumberDialog.Listener() {
                                @Override
                                public void callback(int d_num, boolean d_isSelectPingche, int d_type) {
                                    ChooseaddressActivity.this.d_num = d_num;
                                    ChooseaddressActivity.this.d_isSelectPingche = d_isSelectPingche;
                                    ChooseaddressActivity.this.d_type = d_type;
                                    ARouter.getInstance().build("/ShuttleBus/AddNewRiderActivity").withString("from", "1").navigation();
                                }
                            }).show();
                        }
                    }).show();
                } else {
                    // Driver flow, in list order: start lat, start lon, end lat, end lon, start
                    // city, start text, end city, end text, so a receiver of 100130 must read it
                    // in that order. The end uses the searched POI if there is one, else the
                    // map-picked point.
                    List<Object> list = new ArrayList<>();
                    list.add(mLatLng.latitude);
                    list.add(mLatLng.longitude);
                    if (endAddressPoi != null) {
                        list.add(endAddressPoi.getLatLonPoint().getLatitude());
                        list.add(endAddressPoi.getLatLonPoint().getLongitude());
                    } else {
                        list.add(mEndLatlng.latitude);
                        list.add(mEndLatlng.longitude);
                    }
                    list.add(mCity);
                    list.add(etStart.getText().toString());
                    list.add(eCity);
                    list.add(etDestination.getText().toString());
                    MyEventEntity entity = new MyEventEntity(100130);
                    entity.setData(list);
                    EventBus.getDefault().post(entity);
                    finish();
                }

            } else {
                // Not confirmed yet: an empty field on the current side shows a toast. Otherwise a
                // POI search runs unless the field already holds its resolved text and is not
                // being edited; the passenger and driver branches do the same.
                if (TextUtils.isEmpty(from)) {
                    if (!isStart) {
                        if (TextUtils.isEmpty(etDestination.getText().toString())) {
                            XToastUtil.showToast("请填写目的地");
                            return;
                        }
                        // Example: mEnd "A" with the field showing "A" and no focus runs no
                        // search; after editing the field to "B", "B" is searched.
                        if (!TextUtils.equals(mEnd, etDestination.getText()) || TextUtils.isEmpty(mEnd) || mHasFocus) {
                            mQuery = new PoiSearch.Query(etDestination.getText().toString(), "", mCity);
                            poiSearch = new PoiSearch(this, mQuery);
                            poiSearch.setOnPoiSearchListener(this);
                            poiSearch.searchPOIAsyn();
                        }
                    } else {
                        if (TextUtils.isEmpty(etStart.getText())) {
                            XToastUtil.showToast("请填写出发地");
                            return;
                        }
                        if (!TextUtils.equals(mStart, etStart.getText()) || TextUtils.isEmpty(mStart) || mHasFocus) {
                            mQuery = new PoiSearch.Query(etStart.getText().toString(), "", mCity);
                            poiSearch = new PoiSearch(this, mQuery);
                            poiSearch.setOnPoiSearchListener(this);
                            poiSearch.searchPOIAsyn();
                        }
                    }
                } else {
                    if (!isStart) {
                        if (TextUtils.isEmpty(etDestination.getText().toString())) {
                            XToastUtil.showToast("请填写目的地");
                            return;
                        }
                        if (!TextUtils.equals(mEnd, etDestination.getText()) || TextUtils.isEmpty(mEnd) || mHasFocus) {
                            mQuery = new PoiSearch.Query(etDestination.getText().toString(), "", mCity);
                            poiSearch = new PoiSearch(this, mQuery);
                            poiSearch.setOnPoiSearchListener(this);
                            poiSearch.searchPOIAsyn();
                        }
                    } else {
                        if (TextUtils.isEmpty(etStart.getText())) {
                            XToastUtil.showToast("请填写出发地");
                            return;
                        }
                        if (!TextUtils.equals(mStart, etStart.getText()) || TextUtils.isEmpty(mStart) || mHasFocus) {
                            mQuery = new PoiSearch.Query(etStart.getText().toString(), "", mCity);
                            poiSearch = new PoiSearch(this, mQuery);
                            poiSearch.setOnPoiSearchListener(this);
                            poiSearch.searchPOIAsyn();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Starts on the start side, matching the initial value of isStart.
        tvGoHere.setText("在这里上车");
        ivLogo.setImageResource(R.mipmap.ic_sfc_jf_qd);
    }


    //驾车路线规划结果，绘制路线
    RouteSearch.OnRouteSearchListener searchListener1 = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int error) {
            if (error == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null) {
                    List<DrivePath> paths = result.getPaths();

                    List<LatLng> list = new ArrayList<>();
                    for (DrivePath drivePath : paths) {
                        List<DriveStep> steps = drivePath.getSteps();
                        for (DriveStep step : steps) {
                            List<LatLonPoint> polyline = step.getPolyline();
                            for (LatLonPoint point : polyline) {
                                list.add(new LatLng(point.getLatitude(), point.getLongitude()));
                            }
                        }
                    }
                    aMap.addPolyline(new PolylineOptions().
                            addAll(list).width(30).setUseTexture(true).
                            geodesic(false).color(0xFFFF9C00));
                }
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }
    };

    DistanceSearch distanceSearch;
    String startCity;
    String startStation;
    String endCity;
    String endStation;

    /**
     * Only the first result is used: metres become kilometres and seconds become whole minutes.
     */
    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int i) {
        if (distanceResult != null && !EmptyUtils.isEmpty(distanceResult.getDistanceResults())) {
            mDistance = distanceResult.getDistanceResults().get(0).getDistance() / 1000.;
            // The cast applies to the duration before the division, so minutes are truncated; for
            // example 12345 m and 930 s give 12.345 and 15.
            mDuration = (int) distanceResult.getDistanceResults().get(0).getDuration() / 60;
        }
        // After a list pick, isReadData is false, so the camera moves to the current side's point,
        // preferring its POI; the reverse-geocode caused by that move sends the message that hides
        // the loading dialog. Otherwise the message is sent here directly.
        if (!isReadData) {
            if (isStart) {
                if (startAddressPoi != null) {
                    moveToPosition(startAddressPoi.getLatLonPoint().getLatitude(), startAddressPoi.getLatLonPoint().getLongitude());
                } else {
                    if (mLatLng != null) {
                        moveToPosition(mLatLng.latitude, mLatLng.longitude);
                    }
                }
            } else {
                if (endAddressPoi != null) {
                    moveToPosition(endAddressPoi.getLatLonPoint().getLatitude(), endAddressPoi.getLatLonPoint().getLongitude());
                } else {
                    if (mEndLatlng != null) {
                        moveToPosition(mEndLatlng.latitude, mEndLatlng.longitude);
                    }
                }
            }
        } else {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

    }

    /**
     * Choices from ChooseaddressPop and ChooseNumberDialog, held until onEventBus forwards them.
     */
    boolean d_isSelect15fenzhong;
    int d_num;
    int d_type;
    boolean d_isSelectPingche;
    long d_time;
    /**
     * Created on the first getDistance call and hidden by handler message 1.
     */
    private Dialog mLoadDialog;
    private RegeocodeResult regeocodeResult;
    GeocodeSearch.OnGeocodeSearchListener searchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        // Applies a reverse-geocode of the map centre to the current side. When isReadData is
        // false, the result is dropped and the flag is set back to true.
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int i) {
            // Queued before any other step, so the handler dismisses the loading dialog and resets
            // isReadData only after this callback returns; the isReadData check below still sees
            // the value onItemClick set. Failed searches also get the dismissal.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
            if (i != AMapException.CODE_AMAP_SUCCESS) {
                return;
            }
            if (isReadData) {
                regeocodeResult = result;
                // Clearing the side's coordinate first lets the null check below tell whether a
                // titled POI supplied one.
                if (isStart) {
                    mCity = result.getRegeocodeAddress().getCity();
                    mLatLng = null;

                } else {
                    eCity = result.getRegeocodeAddress().getCity();
                    mEndLatlng = null;
                }
                String address = "";
                // The first POI with a non-empty title gives both the label and the coordinate,
                // and later POIs are ignored; without one, the formatted address is used.
                if (!EmptyUtils.isEmpty(result.getRegeocodeAddress().getPois())) {
                    for (int j = 0; j < result.getRegeocodeAddress().getPois().size(); j++) {
                        address = result.getRegeocodeAddress().getPois().get(j).getTitle();
                        if (!TextUtils.isEmpty(address)) {
                            if (isStart) {
                                mLatLng = new LatLng(result.getRegeocodeAddress().getPois().get(j).getLatLonPoint().getLatitude(), result.getRegeocodeAddress().getPois().get(j).getLatLonPoint().getLongitude());
                            } else {
                                mEndLatlng = new LatLng(result.getRegeocodeAddress().getPois().get(j).getLatLonPoint().getLatitude(), result.getRegeocodeAddress().getPois().get(j).getLatLonPoint().getLongitude());
                            }
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(address)) {
                    address = result.getRegeocodeAddress().getFormatAddress();
                }
                // The queried centre point is used when no titled POI was found for this side.
                if (isStart) {
                    if (mLatLng == null) {
                        mLatLng = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());

                    }
                } else {
                    if (mEndLatlng == null) {
                        mEndLatlng = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());
                    }
                }
                // A resolved address counts as finished editing, which the confirm check requires.
                mHasFocus = false;
                if (isStart) {
                    mAddress = address;
                    etStart.setText("" + address);
                    mStart = address;
                    // A map-resolved side drops any earlier list choice, so routes and forwarding
                    // use the new coordinate.
                    startAddressPoi = null;

                } else if (!isStart) {
                    mEndAddress = address;
                    mEnd = address;
                    etDestination.setText(mEndAddress);
                    endAddressPoi = null;
                }
                // For the travel type, the first result also fills the destination text and city,
                // but not mEnd or mEndLatlng.
                if (isFirst && TextUtils.equals(type, ChooseAddressType.travel.getmType())) {
                    mEndAddress = address;
                    eCity = result.getRegeocodeAddress().getCity();
                    etDestination.setText(mEndAddress);
                    isFirst = false;
                }
                // Once both ends are known, every applied result measures the driving distance
                // again and redraws the route.
                if (mLatLng != null && mEndLatlng != null) {
                    isReadData = false;
                    getDistance(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), new LatLonPoint(mEndLatlng.latitude, mEndLatlng.longitude));
                }
                drawLine();
            } else {
                // A skipped result re-arms the flag, so the next pan is applied.
                isReadData = true;
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        }
    };

    Handler handler = new Handler() {
        // Message 1 is the only one handled: it closes the loading dialog if one exists and lets
        // reverse-geocode results be applied again.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        if (mLoadDialog != null) {
                            mLoadDialog.dismiss();
                        }
                        isReadData = true;
                        break;
                }
            }
        }
    };
    /**
     * Its height is passed to the POI list dialog when that dialog is built.
     */
    private LinearLayout llTitle;
    private BaseUiEditText etDestination;
    private DialogChooseAddress addressDialog;

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 显示选择地址的列表
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A failed or null result leaves the previous list and dialog unchanged.
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        if (addressDialog == null) {
            addressDialog = new DialogChooseAddress(this, llTitle.getHeight());
        }
        // The dialog is built once, using the title bar height, and refilled on each successful
        // search.
        poiItems = poiResult.getPois();
        addressDialog.setClickListener(this);
        addressDialog.setData(poiResult.getPois());
        addressDialog.show();
    }

    /**
     * Applies the tapped POI to the current side, measures the distance when both ends are known,
     * and draws the route. Setting isReadData false makes onDistanceSearched move the camera to
     * the pick, and makes the reverse-geocode from that move be skipped, so the picked title
     * stays.
     */
    @Override
    public void onItemClick(int pos) {

        isReadData = false;
        mHasFocus = false;
        if (!isStart) {
            endAddressPoi = poiItems.get(pos);
            etDestination.setText(poiItems.get(pos).getTitle());
            mEnd = etDestination.getText().toString();
            eCity = endAddressPoi.getCityName();
            mEndLatlng = new LatLng(endAddressPoi.getLatLonPoint().getLatitude(), endAddressPoi.getLatLonPoint().getLongitude());
            if (mLatLng != null) {
                getDistance(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), endAddressPoi.getLatLonPoint());
            }
        } else {
            startAddressPoi = poiItems.get(pos);
            etStart.setText(startAddressPoi.getTitle());
            mAddress = startAddressPoi.getTitle();
            mStart = etStart.getText().toString();
            mLatLng = new LatLng(startAddressPoi.getLatLonPoint().getLatitude(), startAddressPoi.getLatLonPoint().getLongitude());
            // Measures distance from a new start to the searched end, or else to the map-picked
            // end point.
            if (endAddressPoi != null) {
                getDistance(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), endAddressPoi.getLatLonPoint());
            } else if (mEndLatlng != null) {
                getDistance(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), new LatLonPoint(mEndLatlng.latitude, mEndLatlng.longitude));
            }
        }
        // Both fields stop taking focus until tapped again, when their click listeners restore
        // focusable-in-touch-mode.
        etDestination.setFocusable(false);
        etStart.setFocusable(false);
        drawLine();

    }

    /**
     * Draws only for plain passenger use, with type and from both empty, and a known start; the
     * end is the searched POI if set, else the map-picked point.
     */
    private void drawLine() {
        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(from) && mLatLng != null) {

            if (endAddressPoi != null) {
                //先清除
                aMap.clear(true);
                plan(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), new LatLonPoint(endAddressPoi.getLatLonPoint().getLatitude(), endAddressPoi.getLatLonPoint().getLongitude()));
            } else if (mEndLatlng != null) {
                //先清除
                aMap.clear(true);
                plan(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), new LatLonPoint(mEndLatlng.latitude, mEndLatlng.longitude));
            }
        }
    }

    /**
     * Shows one loading dialog, reused across calls, then requests the driving distance from a
     * single origin to end; onDistanceSearched reads the first result.
     */
    private void getDistance(LatLonPoint start, LatLonPoint end) {
        if (mLoadDialog == null) {
            mLoadDialog = DialogUtils.getLoad(this);
        }
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }

        List<LatLonPoint> list = new ArrayList<>();
        list.add(start);
        //设置测量距离参数
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        //设置起点的集合
        query.setOrigins(list);
        //设置终点坐标
        query.setDestination(end);
        //设置测量方式，支持直线和驾车韩式
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        //发送测量距离请求
        distanceSearch.calculateRouteDistanceAsyn(query);
    }
}
