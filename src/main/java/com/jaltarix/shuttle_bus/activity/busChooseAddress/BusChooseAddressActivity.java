/*
 * Lets the user pick a pickup or drop-off address for the airport shuttle, either by panning a map
 * or by keyword search. Each time the camera settles, the map centre is reverse-geocoded and the
 * resulting place name fills the input field. Typing text and pressing the keyboard action or
 * Confirm runs a city-limited POI search and shows the matches in a dialog. Both paths request a
 * driving distance from the intent's lat/lon to the chosen point. Confirm posts the address,
 * coordinates, distance, duration and city as an AddressModel on EventBus, then finishes. The
 * isReLoad flag, cleared by an item pick and reset through the handler, stops the camera move
 * after a pick from overwriting the picked name.
 */
package com.jaltarix.shuttle_bus.activity.busChooseAddress;

import android.app.Dialog;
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
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.core.AMapException;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XJsonUtils;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.elvatra.mvpframework.view.recyclerView.OnItemClickListener;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.DialogChooseAddress;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.res_image.ChooseAddressType;
import com.jaltarix.res_image.java_bean.AddressModel;
import com.jaltarix.shuttle_bus.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/ShuttleBus/BusChooseAddressActivity", name = "机场专线选择地址")
public class BusChooseAddressActivity extends BaseActivity implements DistanceSearch.OnDistanceSearchListener, PoiSearch.OnPoiSearchListener, OnItemClickListener {

    private MapView map;
    private AMap aMap = null;
    private BaseUiEditText etStart;
    private TextView tvConfirm;
    //逆地理编码查询的最终结果地址
    private String mAddress = "";
    //城市
    private String mCity = "";

    private LinearLayout llTitle;
    private DialogChooseAddress addressDialog;
    PoiSearch.Query mQuery;
    PoiSearch poiSearch;
    private Dialog mLoadDialog;
    private PoiItem startAddressPoi;

    private GeocodeSearch geocodeSearch;
    private ImageView ivLogo;
    private TextView tvGoHere;
    @Autowired(name = "type", desc = "用于区分地址")
    String type = "";
    @Autowired(name = "lat", desc = "维度")
    double lat;
    @Autowired(name = "lon", desc = "经度")
    double lon;
    //距离 单位 ：千米
    private double mDistance = 0;
    //时间  单位：分钟
    private long mDuration = 0;

    DistanceSearch distanceSearch;
    private List<PoiItem> poiItems = new ArrayList<>();
    /**
     * When false, reverse-geocode results are ignored and a finished distance search moves the
     * camera to startAddressPoi; only onItemClick clears it, and the handler sets it back.
     */
    private boolean isReLoad = true;
    private boolean mHasFocus = true;//是否有输入起点框焦点
    private String mInput = "";//输入起点框最终地址
    /**
     * Coordinates of the currently chosen address, sent in the AddressModel on confirm.
     */
    private LatLng mLatLng;

    /**
     * Built on the thread that creates the activity, so messages are handled later through that
     * thread's queue rather than inline.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs after every reverse-geocode callback, successful or not: hides the loading
            // dialog and re-enables geocode updates.
            if (msg != null && msg.what == 1) {
                if (mLoadDialog != null && mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
                isReLoad = true;
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_bus_choose_address;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 此方法必须重写
        map.onCreate(savedInstanceState);
        //实例化地址解析类

        geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Queued before the result code is checked, so the dialog closes and isReLoad is
                // reset even when the lookup fails. Because the message is handled only after this
                // callback returns, a pick's isReLoad=false still holds for the check below.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // After an item pick, the camera move to that POI triggers this lookup;
                    // returning here keeps the picked title in the field.
                    if (!isReLoad) {
                        return;
                    }
                    mCity = result.getRegeocodeAddress().getCity();
                    String pointName = "";
                    mLatLng = null;
                    if (!EmptyUtils.isEmpty(result.getRegeocodeAddress().getPois())) {
                        // Takes the first nearby POI with a non-empty title and uses that POI's
                        // own coordinates instead of the map centre.
                        for (int i = 0; i < result.getRegeocodeAddress().getPois().size(); i++) {
                            pointName = result.getRegeocodeAddress().getPois().get(i).getTitle();
                            if (!TextUtils.isEmpty(pointName)) {
                                mLatLng = new LatLng(result.getRegeocodeAddress().getPois().get(i).getLatLonPoint().getLatitude(), result.getRegeocodeAddress().getPois().get(i).getLatLonPoint().getLongitude());
                                break;
                            }
                        }
                    }

                    // No titled POI: fall back to the formatted street address; mLatLng stays null
                    // and is filled from the query point below.
                    if (TextUtils.isEmpty(pointName)) {
                        pointName = result.getRegeocodeAddress().getFormatAddress();
                    }
                    //经纬度
                    if (mLatLng == null) {
                        mLatLng = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());
                    }
                    //获取距离和时间
                    if (mLatLng != null) {
                        // Origin is the lat/lon passed in the intent; the result arrives in
                        // onDistanceSearched.
                        getDistance(new LatLonPoint(lat, lon), new LatLonPoint(mLatLng.latitude, mLatLng.longitude));
                    }
                    mAddress = pointName;
                    // Matching mInput and clearing mHasFocus lets Confirm accept this address
                    // without another search, as long as the user does not edit the field.
                    mInput = mAddress;
                    mHasFocus = false;
                    etStart.setText("" + pointName);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });

        // Without a cached device location the map cannot be centred, so the screen closes at
        // once.
        if (XApplication._AMapLocation == null) {
            XToastUtil.showToast("请打开定位按钮");
            finish();
            return;
        }

        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(XApplication._AMapLocation.getLatitude(), XApplication._AMapLocation.getLongitude()));
        aMap.moveCamera(cameraUpdate);
        // Every pan or zoom that comes to rest re-runs the reverse geocode on the new map centre.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                getAddressInfo();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        map.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    protected void initView() {
        // Must run before initData reads type and before getDistance uses lat and lon.
        ARouter.getInstance().inject(this);
        map = findViewById(R.id.map);
        tvConfirm = findViewById(R.id.tv_confirm);
        etStart = findViewById(R.id.tv_start);
        llTitle = findViewById(R.id.ll_title);
        tvGoHere = findViewById(R.id.tv_go_here);
        ivLogo = findViewById(R.id.ivClick);

        aMap = map.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        myLocationStyle.showMyLocation(true); // 设置是否显示定位小蓝点,用于满足只想使用定位，不想使用定位小蓝点的场景,默认为true
        //设置圆形区域边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形区域的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setTrafficEnabled(true);  //打开实时路况
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.setMyLocationEnabled(true); //激活定位，参数必须要
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        distanceSearch = new DistanceSearch(this);
        distanceSearch.setDistanceSearchListener(this);

    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(this);
        etStart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Every editor action is consumed (returns true), but only GO and UNSPECIFIED
                // start a search; UNSPECIFIED covers an Enter key with no IME action.
                if (i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (!TextUtils.isEmpty(etStart.getText())) {
                        // Empty POI type and mCity from the last reverse geocode restrict the
                        // search to that city; an empty mCity leaves it unrestricted by city.
                        mQuery = new PoiSearch.Query(etStart.getText().toString(), "", mCity);
                        poiSearch = new PoiSearch(BusChooseAddressActivity.this, mQuery);
                        poiSearch.setOnPoiSearchListener(BusChooseAddressActivity.this);
                        poiSearch.searchPOIAsyn();
                    }
                }
                return true;
            }
        });

        etStart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Tracks whether the user may still be editing; Confirm treats a focused field as
                // unconfirmed text and searches instead.
                mHasFocus = b;
            }
        });
        etStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItemClick makes the field non-focusable; tapping it re-enables touch focus so
                // it can be edited again.
                etStart.setFocusableInTouchMode(true);
            }
        });
    }

    @Override
    protected void initData() {
        // Pickup wording and icon are the default, so an absent or unknown type behaves like
        // meetAddress.
        tvGoHere.setText("在这里上车");
        ivLogo.setImageResource(R.mipmap.ic_sfc_jf_qd);
        if (TextUtils.equals(type, ChooseAddressType.meetAddress.getmType())) {
            tvGoHere.setText("在这里上车");
            ivLogo.setImageResource(R.mipmap.ic_sfc_jf_qd);
        } else if (TextUtils.equals(type, ChooseAddressType.giveAddress.getmType())) {
            tvGoHere.setText("在这里下车");
            ivLogo.setImageResource(R.mipmap.ic_sfc_jf_zd);
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        //搜索关键字获取周围poi点
        if (result != null && !EmptyUtils.isEmpty(result.getPois())) {
            if (addressDialog == null) {
                // Created once and reused; the title bar height is passed to the dialog
                // constructor.
                addressDialog = new DialogChooseAddress(BusChooseAddressActivity.this, llTitle.getHeight());
            }
            // Kept so onItemClick can index the same list the dialog shows.
            poiItems = result.getPois();
            addressDialog.setClickListener(BusChooseAddressActivity.this);
            addressDialog.setData(result.getPois());
            if (!addressDialog.isShowing()) {
                addressDialog.show();
            }
        } else {
            // No results: no dialog is shown, and any loading dialog is closed.
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int rCode) {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
        if (distanceResult != null && !EmptyUtils.isEmpty(distanceResult.getDistanceResults())) {
            // Metres to kilometres: 12345 m gives 12.345, formatted by NumberUtils to 2 decimal
            // places and parsed back. A failed or empty result keeps the previous distance and
            // duration.
            mDistance = Double.parseDouble(NumberUtils.getNewDoubleString(distanceResult.getDistanceResults().get(0).getDistance() / 1000.0, 2));
            // The cast applies to getDuration before the division, so this is integer seconds to
            // whole minutes, rounded down: 615 s gives 10.
            mDuration = (int) distanceResult.getDistanceResults().get(0).getDuration() / 60;
        }
        // Only after a list pick: centring on the POI fires a camera change, whose reverse geocode
        // is skipped while isReLoad is still false.
        if (!isReLoad){
            moveToPosition(startAddressPoi.getLatLonPoint().getLatitude(), startAddressPoi.getLatLonPoint().getLongitude());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_confirm) {
            // Accepted only when the field holds exactly the last resolved address and is not
            // being edited; otherwise typed text is treated as a new search.
            if (!TextUtils.isEmpty(mInput) && !mHasFocus && TextUtils.equals(mInput, etStart.getText())) {
                // Event code 100120 carries the type string in msg so the receiver can tell pickup
                // from drop-off.
                MyEventEntity entity = new MyEventEntity(100120);
                entity.setMsg(type);
                AddressModel addressModel = new AddressModel();
                addressModel.setAddRess(mAddress);
                addressModel.setLatLng(mLatLng);
                addressModel.setDistance(mDistance);
                addressModel.setDuration(mDuration);
                addressModel.setCity(mCity);
                entity.setData(addressModel);
                EventBus.getDefault().post(entity);
                try {
                    LogUtil.i("------address: " + XJsonUtils.getObjectMapper().writeValueAsString(addressModel));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                finish();
            } else if (!TextUtils.isEmpty(etStart.getText())) {
                mQuery = new PoiSearch.Query(etStart.getText().toString(), "", mCity);
                poiSearch = new PoiSearch(BusChooseAddressActivity.this, mQuery);
                poiSearch.setOnPoiSearchListener(BusChooseAddressActivity.this);
                poiSearch.searchPOIAsyn();
            } else {
                XToastUtil.showToast("请输入地址");
            }
        }
    }

    @Override
    public void onItemClick(int position) {

        // position indexes poiItems, which onPoiSearched replaced with the list it gave the
        // dialog.
        startAddressPoi = poiItems.get(position);
        etStart.setText(startAddressPoi.getTitle());
        mAddress = startAddressPoi.getTitle();
        mInput = startAddressPoi.getTitle();
        // Cleared before the distance search so onDistanceSearched centres the map on this POI and
        // the reverse geocode that follows is ignored.
        isReLoad = false;
        mHasFocus = false;
        // Dropping focus clears mHasFocus through the focus listener, so Confirm can accept the
        // picked title at once.
        etStart.setFocusable(false);
        mLatLng = new LatLng(startAddressPoi.getLatLonPoint().getLatitude(), startAddressPoi.getLatLonPoint().getLongitude());
        getDistance(new LatLonPoint(lat, lon), startAddressPoi.getLatLonPoint());
    }


    /**
     * 将地图移动到某个给定的经纬度
     *
     * @param lat 纬度
     * @param lng 经度
     */

    private void moveToPosition(double lat, double lng) {
        // Zoom 17 matches the zoom set in initView.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17);
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 得到地图的中心点的屏幕位置
     *
     * @return
     */
    private LatLng getCenterPoint() {
        int left = map.getLeft();
        int right = map.getRight();
        int top = map.getTop();
        int bottom = map.getBottom();
        //获得地图中心点属于整个window的坐标值,也就是项目中布局的坐标
        int centerX = (int) (((right - left) / 2) + map.getX());
        int centerY = (int) (((bottom - top) / 2) + map.getY());

        // Converts that pixel to the geographic point shown there.
        return aMap.getProjection().fromScreenLocation(new Point(centerX, centerY));
    }

    /**
     * 响应逆地理编码
     */
    private void getAddressInfo() {
        LatLng centerPoint = getCenterPoint();
        LatLonPoint latLonPoint = new LatLonPoint(centerPoint.latitude, centerPoint.longitude);
        // 10 is the search radius in metres around the point; the result is delivered to the
        // listener set up in onCreate.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * @param start 起点
     * @param end   终点
     */
    private void getDistance(LatLonPoint start, LatLonPoint end) {
        // A single loading dialog is created lazily and reused; onDistanceSearched and the handler
        // close it.
        if (mLoadDialog == null) {
            mLoadDialog = DialogUtils.getLoad(BusChooseAddressActivity.this);
        }
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
        List<LatLonPoint> latLonPoints = new ArrayList<LatLonPoint>();
        // One origin only, so onDistanceSearched reads index 0 of the results.
        latLonPoints.add(start);
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        distanceQuery.setOrigins(latLonPoints);
        distanceQuery.setDestination(end);
        //设置测量方式，支持直线和驾车
        distanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        // Asynchronous; the result comes back through onDistanceSearched, registered in initView.
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }
}
