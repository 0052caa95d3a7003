/*
 * Lets the user pick an address by panning an AMap map or by searching for a place, then posts the
 * result over EventBus and closes. Each finished camera move reverse-geocodes the screen center
 * and fills the text field with the first titled POI or the formatted address. Typing and pressing
 * go runs a POI search whose results appear in a dialog, and a pick moves the camera there. The
 * isReLoad flag, shared by the pick, the geocode callback and the handler, stops the geocode that
 * the pick's own camera move triggers from overwriting the pick.
 */
package com.jaltarix.shuttle_bus.activity.choose_address;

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
import com.jaltarix.res_image.java_bean.AddressModel;
import com.jaltarix.shuttle_bus.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(name = "选择地址 机场高铁", path = "/ShuttleBus/ChooseAddressActivity")
public class ChooseAddressActivity extends BaseActivity<ChooseAddressPresenter>
        implements ChooseAddressView, DistanceSearch.OnDistanceSearchListener, PoiSearch.OnPoiSearchListener,
        OnItemClickListener {

    private MapView map;
    private TextView tvConfirm, tvGoHere;
    private AMap aMap = null;
    private Dialog mLoadDialog;
    private GeocodeSearch geocodeSearch;
    /**
     * Set by the latest reverse-geocode or list pick; mCity also scopes the POI search and stays
     * empty until the first geocode result.
     */
    private String mAddress = "", mCity = "";
    /**
     * Kilometres and whole minutes from the first distance result; both stay 0 until a distance
     * search returns data.
     */
    private double mDistance = 0;
    private long mDuration = 0;
    /**
     * Coordinates sent on confirm; null until a geocode or a pick sets them.
     */
    private LatLng mLatLng;
    private BaseUiEditText etStart;
    private ImageView ivLogo;
    private PoiItem startAddressPoi;
    /**
     * Last POI search results, kept so a dialog position maps to the same item.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    /**
     * True while map moves may update the address; false from a list pick until the handler's
     * what=1 message resets it.
     */
    private boolean isReLoad = true;
    DistanceSearch distanceSearch;
    PoiSearch poiSearch;
    PoiSearch.Query mQuery;
    private DialogChooseAddress addressDialog;
    private LinearLayout llTitle;
    /**
     * Filled from intent extras by the inject call in initView; type is echoed back as the event
     * message.
     */
    @Autowired(desc = "用于区分地址", name = "type")
    String type = "";
    @Autowired(desc = "纬度", name = "lat")
    double lat;
    @Autowired(desc = "经度", name = "lon")
    double lon;

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_address_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs its lifecycle forwarded, and map is only assigned in initView, so that
        // must have run before this call.
        map.onCreate(savedInstanceState);
        geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Queued to the handler, which later dismisses the loading dialog and sets
                // isReLoad back to true; it is sent before the result checks, so a failed lookup
                // clears them too.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                if (rCode != AMapException.CODE_AMAP_SUCCESS) {
                    return;
                }
                // isReLoad is false right after a list pick, so the geocode caused by that pick's
                // camera move keeps the picked title and position.
                if (!isReLoad) {
                    return;
                }

                String title = "";
                // Cleared so that only a titled POI or the query point below sets it.
                mLatLng = null;
                mCity = regeocodeResult.getRegeocodeAddress().getCity();
                if (!EmptyUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getPois())) {
                    // The first POI with a nonempty title wins: POIs titled "" then "Gate A" give
                    // Gate A and its coordinates.
                    for (int i = 0; i < regeocodeResult.getRegeocodeAddress().getPois().size(); i++) {
                        title = regeocodeResult.getRegeocodeAddress().getPois().get(i).getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            mLatLng = new LatLng(
                                    regeocodeResult.getRegeocodeAddress().getPois().get(i).getLatLonPoint().getLatitude(),
                                    regeocodeResult.getRegeocodeAddress().getPois().get(i).getLatLonPoint().getLongitude());
                            break;
                        }
                    }
                }
                // With no titled POI, the formatted address is used instead.
                if (TextUtils.isEmpty(title)) {
                    title = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                }
                // The queried point is used whenever no titled POI supplied one.
                if (mLatLng == null) {
                    mLatLng = new LatLng(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(),
                            regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
                }
                LatLng endLatLng = mLatLng;
                mAddress = title;
                etStart.setText(title + "");
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Without a cached location there is nowhere to center, so the screen closes before the
        // camera listener is installed.
        if (XApplication._AMapLocation == null) {
            XToastUtil.showToast("请打开定位按钮");
            finish();
            return;
        }
        CameraUpdate mCameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(XApplication._AMapLocation.getLatitude(), XApplication._AMapLocation.getLongitude()));
        aMap.moveCamera(mCameraUpdate);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Every pan or zoom that settles reverse-geocodes the new center.
                getAddressInfo();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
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
    protected ChooseAddressPresenter createPresenter() {
        return new ChooseAddressPresenter();
    }

    @Override
    protected void initView() {
        // Must run before type, lat or lon are read.
        ARouter.getInstance().inject(this);
        map = findViewById(R.id.map);
        tvConfirm = findViewById(R.id.tv_confirm);
        etStart = findViewById(R.id.tv_start);
        llTitle = findViewById(R.id.ll_title);
        tvGoHere = findViewById(R.id.tv_go_here);
        ivLogo = findViewById(R.id.ivClick);
        // One-time map setup: location dot, traffic layer, normal map type, zoom 17.
        if (aMap == null) {
            aMap = map.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
            myLocationStyle.showMyLocation(true);
            // Fully transparent stroke and fill hide the accuracy circle while the location dot
            // still shows.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setTrafficEnabled(true);// 显示实时路况图层，aMap是地图控制器对象。
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            aMap.setMyLocationEnabled(true);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        }
        distanceSearch = new DistanceSearch(this);
        distanceSearch.setDistanceSearchListener(this);
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(this);
        etStart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Hardware Enter keys often report UNSPECIFIED, so both start the search;
                // returning true consumes every action, including the others.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (!TextUtils.isEmpty(etStart.getText())) {
                        // Empty category; mCity limits the search to the last geocoded city and is
                        // empty before any geocode.
                        mQuery = new PoiSearch.Query(etStart.getText().toString(), "", mCity);
                        poiSearch = new PoiSearch(ChooseAddressActivity.this, mQuery);
                        poiSearch.setOnPoiSearchListener(ChooseAddressActivity.this);
                        poiSearch.searchPOIAsyn();
                    }
                }
                return true;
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
        if (i == AMapException.CODE_AMAP_SUCCESS && poiResult != null && !EmptyUtils.isEmpty(poiResult.getPois())) {
            // Created once, placed using the title bar height, and reused for later searches.
            if (addressDialog == null) {
                addressDialog = new DialogChooseAddress(ChooseAddressActivity.this, llTitle.getHeight());
            }
            // Stored so onItemClick indexes the same list the dialog shows.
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
    public void onDistanceSearched(DistanceResult distanceResult, int i) {
        if (distanceResult != null && !EmptyUtils.isEmpty(distanceResult.getDistanceResults())) {
            // Only the first result is used: 2500 m gives 2.5 km, and 725 s gives 12 minutes by
            // integer division.
            mDistance = (double) distanceResult.getDistanceResults().get(0).getDistance() / 1000.0;
            mDuration = (int) distanceResult.getDistanceResults().get(0).getDuration() / 60;
        }
        // After a pick, the camera is moved back to the picked POI; startAddressPoi is always set
        // when isReLoad is false.
        if (!isReLoad) {
            moveToPosition(startAddressPoi.getLatLonPoint().getLatitude(), startAddressPoi.getLatLonPoint()
                    .getLongitude());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_confirm) {
            // Event code 100120, with the type extra as its message, tells receivers which address
            // this is.
            MyEventEntity entity = new MyEventEntity(100120);
            entity.setMsg(type);
            AddressModel addressModel = new AddressModel();
            // Sends whatever the last geocode or pick stored; with neither, the address is empty
            // and mLatLng is null.
            addressModel.setAddRess(mAddress);
            addressModel.setLatLng(mLatLng);
            addressModel.setDistance(mDistance);
            addressModel.setDuration(mDuration);
            addressModel.setCity(mCity);
            entity.setData(addressModel);
            EventBus.getDefault().post(entity);
            // For logging only; a serialization failure is printed and does not stop the post or
            // the finish.
            try {
                LogUtil.i("------address: " + XJsonUtils.getObjectMapper().writeValueAsString(addressModel));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes poiItems, the list the dialog was given.
        startAddressPoi = poiItems.get(pos);
        etStart.setText(startAddressPoi.getTitle());
        mAddress = startAddressPoi.getTitle();
        // Cleared before the camera move so the geocode it triggers keeps this title and position.
        isReLoad = false;
        this.mLatLng = new LatLng(startAddressPoi.getLatLonPoint().getLatitude(), startAddressPoi.getLatLonPoint()
                .getLongitude());
        moveToPosition(startAddressPoi.getLatLonPoint().getLatitude(), startAddressPoi.getLatLonPoint()
                .getLongitude());
    }

    private void moveToPosition(double latitude, double longitude) {
        // Zoom 17 matches the level set during map setup.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17);
        aMap.moveCamera(update);
    }

    private LatLng getCenterPoint() {
        int left = map.getLeft();
        int right = map.getRight();
        int top = map.getTop();
        int bottom = map.getBottom();
        // The screen pixel at the MapView's center is its X or Y offset plus half its size: X 0
        // and width 1080 give x 540.
        int x = (int) (map.getX() + (right - left) / 2);
        int y = (int) (map.getY() + (bottom - top) / 2);
        LatLng centerLatLng = aMap.getProjection().fromScreenLocation(
                new Point(x, y));
        return centerLatLng;
    }

    /**
     * Only what=1 is handled, and only the reverse-geocode callback sends it; other codes are
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Dismisses the loading dialog if it is showing and lets map moves update the
                    // address again.
                    if (mLoadDialog != null && mLoadDialog.isShowing()) {
                        mLoadDialog.dismiss();
                    }
                    isReLoad = true;
                    break;
            }
        }
    };

    private void getAddressInfo() {
        LatLng centerLatLng = getCenterPoint();
        LatLonPoint latlngPoint = new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude);
        // Asks for addresses within radius 10 of the center, in AMap coordinates; the answer
        // arrives in onRegeocodeSearched.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latlngPoint, 10, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    private void getDistance(LatLonPoint startLatLng, LatLonPoint endLatLng) {
        // The loading dialog is created once and stays up until the next reverse-geocode result
        // sends the handler's what=1 message.
        if (mLoadDialog == null) {
            mLoadDialog = DialogUtils.getLoad(this);
        }
        mLoadDialog.show();
        // One origin, the start point, is matched against a single destination; the answer arrives
        // in onDistanceSearched.
        List<LatLonPoint> latLonPoints = new ArrayList<>();
        latLonPoints.add(startLatLng);
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        distanceQuery.setOrigins(latLonPoints);
        distanceQuery.setDestination(endLatLng);
        distanceQuery.setType(1);
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }
}
