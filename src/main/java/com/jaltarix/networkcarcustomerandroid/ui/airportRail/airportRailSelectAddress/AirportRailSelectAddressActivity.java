/*
 * Lets the user pick a pickup address on a map and hands it back through an event bus. Each time
 * the camera stops, the screen point at the map's centre is reverse geocoded, and the result fills
 * the text field. Submitting typed text instead runs a keyword POI search in the current city and
 * shows the hits in a dialog. Picking a hit pins its title and coordinates and moves the camera
 * there. The isReLoad flag stops the geocode that this move triggers from overwriting the pick.
 * Confirm posts an AddressModel built from the shared fields and finishes.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectAddress;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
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
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.event.MyEventEntity;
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
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.AddressModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:机场站点选择地址页面
 * A simple {@link Activity} subclass.
 */
public class AirportRailSelectAddressActivity extends BaseActivity<AirportRailSelectAddressPresenter> implements AirportRailSelectAddressView, DistanceSearch.OnDistanceSearchListener, PoiSearch.OnPoiSearchListener, OnItemClickListener {

    private MapView map;

    private AMap aMap = null;
    private TextView tvConfirm;
    private LinearLayout llTitle;
    private GeocodeSearch geocodeSearch;
    private BaseUiEditText etStart;
    private TextView tvGoHere;
    private ImageView ivLogo;

    private String mAddress = "";
    private String mCity = "";
    private LatLng mLatLng;
    private double mDistance = 0;
    private long mDuration = 0;
    DistanceSearch distanceSearch;
    PoiSearch.Query mQuery;
    private List<PoiItem> poiItems = new ArrayList<>();

    PoiSearch poiSearch;
    private boolean isReLoad = true;
    private boolean mHasFocus = true;
    private DialogChooseAddress addressDialog;
    private PoiItem startAddressPoi;
    private Dialog mLoadDialog;
    String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on map having already been assigned in initView.
        map.onCreate(savedInstanceState);// 此方法必须重写
        geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Marks the field text as set by the geocoder, not typed, so the confirm check can
                // accept it as settled.
                mHasFocus = false;
                Message message = new Message();
                message.what = 1;
                // The handler handles this message later, not inline, so the isReLoad check below
                // still sees the false value set by onItemClick. The dialog is closed and
                // reloading re-armed even when the search failed.
                handler.sendMessage(message);//关闭弹窗

                if (rCode != AMapException.CODE_AMAP_SUCCESS) {
                    return;
                }
                if (!isReLoad) {
                    return;
                }
                String formatAddress = "";
                boolean poiFound = false;
                // The city is stored before the POI scan, so later keyword searches are limited to
                // the city at the map centre.
                mCity = result.getRegeocodeAddress().getCity();
                if (!EmptyUtils.isEmpty(result.getRegeocodeAddress().getPois())) {
                    // Takes the first POI with a non-empty title and uses its coordinates. For
                    // example, with POIs titled "" and "Gate A", Gate A wins.
                    for (int i = 0; i < result.getRegeocodeAddress().getPois().size(); i++) {
                        formatAddress = result.getRegeocodeAddress().getPois().get(i).getTitle();
                        if (!TextUtils.isEmpty(formatAddress)) {
                            mLatLng = new LatLng(result.getRegeocodeAddress().getPois().get(i).getLatLonPoint().getLatitude(),
                                    result.getRegeocodeAddress().getPois().get(i).getLatLonPoint().getLongitude());
                            poiFound = true;
                            break;
                        }
                    }
                }

                // With no titled POI, the geocoder's formatted address is shown instead.
                if (TextUtils.isEmpty(formatAddress))
                    formatAddress = result.getRegeocodeAddress().getFormatAddress();

                // The queried centre point is used whenever no titled POI supplied coordinates.
                if (!poiFound){
                    mLatLng = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());
                }

                LatLng latitude = mLatLng;
                mAddress = formatAddress;
                etStart.setText("" + formatAddress);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Without a cached device location, the screen closes before the camera listener is
        // attached, so no reverse geocoding happens.
        if (XApplication._AMapLocation == null) {
            XToastUtil.showToast("请打开定位按钮");
            finish();
            return;
        }
        CameraUpdate mUpdata = CameraUpdateFactory.changeLatLng(new LatLng(XApplication._AMapLocation.getLatitude(), XApplication._AMapLocation.getLongitude()));
        aMap.moveCamera(mUpdata);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Every camera stop reverse geocodes the new centre, including stops caused by
                // moveToPosition.
                getAddressInfo();
            }
        });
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
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        map.onDestroy();
    }

    @Override
    protected AirportRailSelectAddressPresenter createPresenter() {
        return new AirportRailSelectAddressPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_airport_rail_select_address;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        map = (MapView) findViewById(R.id.map);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        etStart = (BaseUiEditText) findViewById(R.id.tv_start);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvGoHere = (TextView) findViewById(R.id.tv_go_here);
        ivLogo = (ImageView) findViewById(R.id.ivClick);
        //获取地图对象
        aMap = map.getMap();

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);//只定位一次。
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setTrafficEnabled(true);// 显示实时路况图层，aMap是地图控制器对象。
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//设置标准地图模式，aMap是地图控制器对象。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));//设置aMap地图的缩放比例，参数为要设置的缩放级别

        // This activity receives the driving-distance results in onDistanceSearched.
        distanceSearch = new DistanceSearch(this);
        distanceSearch.setDistanceSearchListener(this);

    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(this);
        etStart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 2 and 0 are the platform's IME_ACTION_GO and IME_ACTION_UNSPECIFIED. Returning
                // true consumes every editor action, including ones with empty text.
                if (actionId == 2 || actionId == 0) {
                    if (!TextUtils.isEmpty(etStart.getText())) {
                        // Keyword query with no type filter, limited to mCity, which stays ""
                        // until the first reverse geocode succeeds.
                        mQuery = new PoiSearch.Query(etStart.getText().toString(), "", mCity);
                        poiSearch = new PoiSearch(AirportRailSelectAddressActivity.this, mQuery);
                        poiSearch.setOnPoiSearchListener(AirportRailSelectAddressActivity.this);
                        poiSearch.searchPOIAsyn();//异步搜索
                    }
                }
                return true;
            }
        });
        etStart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus decides whether confirm treats the text as still being edited.
                mHasFocus = b;
            }
        });

        etStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onItemClick disables focus, so a tap is needed to make the field editable again.
                etStart.setFocusableInTouchMode(true);
            }
        });

    }

    @Override
    protected void initData() {
        tvGoHere.setText("在这里上车");
        ivLogo.setImageResource(R.mipmap.ic_sfc_jf_qd);

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result or an empty list shows nothing and gives the user no message.
        if (poiResult != null && !EmptyUtils.isEmpty(poiResult.getPois())) {
            // The dialog is created once and reused, using the title bar height for its layout.
            if (addressDialog == null) {
                addressDialog = new DialogChooseAddress(this, llTitle.getHeight());
            }
            // Kept so that onItemClick indexes the same list the dialog shows.
            poiItems = poiResult.getPois();
            addressDialog.setClickListener(this);
            addressDialog.setData(poiResult.getPois());
            addressDialog.show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onDistanceSearched(DistanceResult result, int errorCode) {
        if (result != null) {
            if (!EmptyUtils.isEmpty(result.getDistanceResults())) {
                // Distance comes in metres and is stored in kilometres, so 2500 becomes 2.5.
                // Duration comes in seconds and is truncated to whole minutes, so 130 becomes 2.
                // The error code is not checked, and a null or empty result keeps the previous
                // values.
                mDistance = result.getDistanceResults().get(0).getDistance() / 1000.0;
                mDuration = (int) result.getDistanceResults().get(0).getDuration() / 60;
            }
        }
        if (!isReLoad) {
            // startAddressPoi is non-null here because onItemClick sets it before it clears
            // isReLoad.
            moveToPosition(startAddressPoi.getLatLonPoint().getLatitude(), startAddressPoi.getLatLonPoint().getLongitude());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_confirm) {
            // There are three outcomes. Empty text shows a toast and stops. Text equal to mAddress
            // while unfocused falls through and posts the result. Any other text runs a POI search
            // and returns, so the user must first pick from the dialog. For example, "T2" typed
            // with focus searches, while a geocoded or picked title posts.
            if (TextUtils.isEmpty(etStart.getText()) || (!TextUtils.isEmpty(mAddress) && TextUtils.equals(mAddress, etStart.getText()) && !mHasFocus)) {
                if (TextUtils.isEmpty(etStart.getText())) {
                    XToastUtil.showToast("请输入地址");
                    return;
                }
            } else if (!TextUtils.isEmpty(etStart.getText())) {
                mQuery = new PoiSearch.Query(etStart.getText().toString(), "", mCity);
                poiSearch = new PoiSearch(AirportRailSelectAddressActivity.this, mQuery);
                poiSearch.setOnPoiSearchListener(AirportRailSelectAddressActivity.this);
                poiSearch.searchPOIAsyn();//异步搜索
                return;
            }
            // The event carries type as its message and the address model as its data.
            MyEventEntity entity = new MyEventEntity(100136);
            entity.setMsg(type);
            AddressModel model = new AddressModel();
            model.setAddRess(mAddress);
            model.setLatLng(mLatLng);
            model.setDistance(mDistance);
            model.setDuration(mDuration);
            model.setCity(mCity);
            entity.setData(model);
            // Posted before finish, so subscribers get the model while this screen closes.
            EventBus.getDefault().post(entity);
            try {
                // The JSON is for logging only. A serialization failure is printed and does not
                // block finish.
                LogUtil.i("------address: " + XJsonUtils.getObjectMapper().writeValueAsString(model));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onItemClick(int position) {
        // isReLoad is cleared before the camera moves. The reverse geocode that the move triggers
        // then returns early and does not replace the picked title and coordinates.
        startAddressPoi = poiItems.get(position);
        etStart.setText(startAddressPoi.getTitle());
        mAddress = startAddressPoi.getTitle();
        isReLoad = false;
        mHasFocus = false;
        // Removing focus also sets mHasFocus false, so confirm accepts the title as it is.
        etStart.setFocusable(false);
        mLatLng = new LatLng(startAddressPoi.getLatLonPoint().getLatitude(), startAddressPoi.getLatLonPoint().getLongitude());
        moveToPosition(startAddressPoi.getLatLonPoint().getLatitude(), startAddressPoi.getLatLonPoint().getLongitude());//移动到指定位置
    }

    /**
     * 移动到指定位置
     */
    private void moveToPosition(double latitude, double longitude) {
        //移动
        LatLng stationLatLng = new LatLng(latitude, longitude);
        // Uses the same zoom level 17 that initView sets.
        CameraUpdate mUpdata = CameraUpdateFactory.newLatLngZoom(stationLatLng, 17);
        aMap.moveCamera(mUpdata);
    }

    /**
     * 获取屏幕中心点坐标（经纬度）
     *
     * @return
     */
    private LatLng getCenterPoint() {
        // The centre is derived from the view's bounds. With left 0, right 1080 and getX 0, x is
        // 540. The projection then turns that screen pixel into a map coordinate.
        int left = map.getLeft();
        int right = map.getRight();
        int top = map.getTop();
        int bottom = map.getBottom();
        // 获得地图中心点在屏幕上的位置
        int x = (int) (map.getX() + (right - left) / 2);
        int y = (int) (map.getY() + (bottom - top) / 2);
        LatLng location = aMap.getProjection().fromScreenLocation(new Point(x, y));
        return location;
    }

    /**
     * 获取坐标点信息
     */
    private void getAddressInfo() {
        LatLng latLng = getCenterPoint();
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Searches within 10 metres of the point, with the point given in AMAP coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 计算两个经纬度点的驾车距离
     *
     * @param start
     * @param end
     */
    private void getDistance(LatLonPoint start, LatLonPoint end) {
        // The loading dialog is created lazily and closed by handler message 1 once a reverse
        // geocode returns.
        if (mLoadDialog == null) {
            mLoadDialog = DialogUtils.getLoad(this);
        }
        mLoadDialog.show();
        List<LatLonPoint> latLonPoints = new ArrayList<>();
        latLonPoints.add(start);
        DistanceSearch.DistanceQuery q = new DistanceSearch.DistanceQuery();
        q.setOrigins(latLonPoints);
        q.setDestination(end);
        // Asks for the driving distance from a single origin to end. The answer arrives in
        // onDistanceSearched.
        q.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        distanceSearch.calculateRouteDistanceAsyn(q);
    }

    /**
     * Message 1 is sent by every reverse geocode callback. It closes any open loading dialog and
     * sets isReLoad back to true, so later camera stops update the field again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == 1) {
                if (mLoadDialog != null && mLoadDialog.isShowing())
                    mLoadDialog.dismiss();
                isReLoad = true;
            }
        }
    };

}
