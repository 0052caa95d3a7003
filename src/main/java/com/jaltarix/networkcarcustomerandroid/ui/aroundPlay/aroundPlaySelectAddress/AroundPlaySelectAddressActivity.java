/*
 * Lets the user pick a trip start point on an AMap map for the scenic line passed to
 * startActivity, and optionally an airport or station end from a server list. Each time the camera
 * stops, a reverse geocode runs, and its first titled POI fills the start field. Typing a keyword
 * and searching opens a POI list dialog instead. Confirm sends the point to the presenter's
 * checkStartLonlat, and on success the presenter calls nextSelect. The flags mIsReadDadta and
 * mHasFocus coordinate these paths, so a camera move made by code cannot overwrite a picked place
 * and edited text is never checked as if it were confirmed.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPlaySelectAddress;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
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
import com.amap.api.services.route.RouteSearch;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.ClearEditText;
import com.elvatra.mvpframework.view.LCardView;
import com.elvatra.mvpframework.view.recyclerView.OnItemClickListener;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.DialogChooseAddress;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.listener.RunnablePack;
import com.renvaren.base.utils.listener.TextWatcherPack;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderCreate.AroundPayOrderCreateActivity;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPlaySelectAddress.dialog.SelectTravelAirDialog;
import com.jaltarix.res_image.java_bean.AddRiderModel;
import com.jaltarix.res_image.java_bean.AddressModel;
import com.jaltarix.res_image.java_bean.ChooseScenicSpotModel;
import com.jaltarix.res_image.java_bean.CreateAroundOrderBody;
import com.jaltarix.res_image.java_bean.TravelAirListEntity;
import com.jaltarix.res_image.java_bean.VehicleModelListEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//选择地址页面
public class AroundPlaySelectAddressActivity extends BaseActivity<AroundPlaySelectAddressPresenter> implements AroundPlaySelectAddressView, View.OnClickListener {

    /**
     * Static so startActivity can hand the line to the new instance without an Intent extra; it is
     * shared by every instance and outlives the activity, and onCreate finishes the page when it
     * is still null.
     */
    private static ChooseScenicSpotModel chooseScenicSpotModel;//周边游所选景点线路

    private AMap aMap;
    private GeocodeSearch geocodeSearch;
    /**
     * Set together with address_start by a reverse geocode result or a POI list pick, and cleared
     * together with it when the start field becomes empty, so null here means no start is chosen.
     */
    private LatLonPoint latLonPoint_start;
    /**
     * city comes from the latest successful reverse geocode and limits the keyword POI search; it
     * is null until one succeeds.
     */
    private String address_start, city;

    /*机场站点实体*/
    private TravelAirListEntity travelAirListEntity;

    protected LinearLayout llTitle;
    protected ClearEditText editStart, editEnd;
    protected ImageView ivSelectEnd;

    protected MapView map;

    protected LCardView cardAddress;
    protected TextView tvConfirm, tvGo;
    protected ImageView ivClick;

    /**
     * Supplies the seat count and vehicle type id for the order body built in onEventBus.
     */
    private VehicleModelListEntity vehicleModelListEntity;//座位数相关实体

    /**
     * Stores the line in the static field before launching, so the page must be opened through
     * this method; a bare Intent leaves the field null and onCreate finishes the page.
     */
    public static void startActivity(Context context, ChooseScenicSpotModel chooseScenicSpot) {
        AroundPlaySelectAddressActivity.chooseScenicSpotModel = chooseScenicSpot;
        Intent _intent = new Intent(context, AroundPlaySelectAddressActivity.class);
        context.startActivity(_intent);
    }


    private String refundDirection;//退票说明
    /**
     * d_time is a millisecond timestamp; when d_isSelect15fenzhong is set, onEventBus widens the
     * order window to 15 minutes either side of it.
     */
    private long d_time;//出发时间
    private boolean d_isSelect15fenzhong;//是否选择出发提前15分钟用车
    /**
     * Sent as setIsMyself 1 when true and 0 when false.
     */
    private boolean isMy;//是否是本人乘车

    @Override
    protected AroundPlaySelectAddressPresenter createPresenter() {
        return new AroundPlaySelectAddressPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_around_play_select_address;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        editStart = findViewById(R.id.edit_start);
        editEnd = findViewById(R.id.edit_end);
        ivSelectEnd = findViewById(R.id.iv_select_end);
        ivSelectEnd.setOnClickListener(this);
        cardAddress = findViewById(R.id.card_address);
        llTitle = findViewById(R.id.ll_title);
        map = findViewById(R.id.map);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        ivClick = findViewById(R.id.iv_click);
        tvGo = findViewById(R.id.tv_go);
    }

    @Override
    protected void initListener() {
        // Uses the views found in initView, so those fields must already be set when this runs.
        aMap = map.getMap();
        aMap.setOnMapLoadedListener(() -> {
            // Centres on the location cached in XApplication._AMapLocation once the tiles load;
            // the zoom is set separately at the end of this method.
            CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(XApplication._AMapLocation.getLatitude(), XApplication._AMapLocation.getLongitude()));
            aMap.moveCamera(cameraUpdate);
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Runs after every finished camera move, whether the user dragged the map or code
                // moved it, and geocodes the map centre.
                getAddressInfo();
            }
        });
        geocodeSearch = new GeocodeSearch(mContext.getApplicationContext());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // moveToPosition clears mIsReadDadta, so the geocode answering a move made by code
                // is dropped once and the flag is set again. This keeps a POI list pick from being
                // replaced by whatever POI lies nearest the centre; later drags are read normally.
                if (!mIsReadDadta) {
                    mIsReadDadta = !mIsReadDadta;
                    return;
                }
                // On success the city is always refreshed, but the start changes only when some
                // POI has a non-empty title; the first such POI wins, and an empty POI list keeps
                // the previous start.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    city = regeocodeResult.getRegeocodeAddress().getCity();
                    List<PoiItem> poiItems = regeocodeResult.getRegeocodeAddress().getPois();
                    if (!EmptyUtils.isEmpty(poiItems)) {
                        for (PoiItem poiItem : poiItems) {
                            String title = poiItem.getTitle();
                            if (!TextUtils.isEmpty(title)) {
                                latLonPoint_start = poiItem.getLatLonPoint();
                                address_start = title;
                                setEditStartString();
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });

        editStart.addTextChangedListener(new TextWatcherPack() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field discards the chosen start, which sends confirm down the
                // search or "enter start" path.
                if (TextUtils.isEmpty(editStart.getText().toString())) {
                    latLonPoint_start = null;
                    address_start = null;
                }
            }
        });
        editStart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Confirm treats a focused field as still being edited; setEditStartString resets
                // this to false after filling the text.
                mHasFocus = b;
            }
        });
        editStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the setFocusable(false) done by a POI pick, so the field can be edited
                // again after a tap.
                editStart.setFocusableInTouchMode(true);
            }
        });
        editStart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Both the search action and the unspecified action start a search; returning true
                // consumes every editor action, including ones not handled here.
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    searchPoi();
                }
                return true;
            }
        });

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The location dot is shown with a stroke and fill of alpha 0, so no accuracy circle is
        // visible.
        myLocationStyle.myLocationType(0);
        myLocationStyle.showMyLocation(true);

        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setTrafficEnabled(true);// 显示实时路况
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 地图模式,普通模式、卫星模式、夜间模式。
        aMap.setMyLocationEnabled(true);
        // Initial zoom is 16; moveToPosition later uses 17.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));//设置缩放等级
    }

    /**
     * 根据用户输入框文本搜索POI结果
     */
    private void searchPoi() {
        String keyWord = editStart.getText().toString();
        // An empty keyword does nothing.
        if (!TextUtils.isEmpty(keyWord)) {
            PoiSearch.Query query;
            // Queries by keyword with an empty type and the last geocoded city, which may still be
            // null if no reverse geocode has succeeded yet.
            query = new PoiSearch.Query(keyWord, "", city);
            PoiSearch poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    if (i == AMapException.CODE_AMAP_SUCCESS) {
                        ArrayList<PoiItem> poiItems = poiResult.getPois();
                        // The dialog is placed using the title bar height; a result code other
                        // than success shows nothing.
                        DialogChooseAddress dialogChooseAddress = new DialogChooseAddress(mContext, llTitle.getHeight());
                        dialogChooseAddress.setClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                // which indexes the same poiItems list that was given to setData,
                                // so the positions line up.
                                PoiItem poiItem = poiItems.get(which);
                                latLonPoint_start = poiItem.getLatLonPoint();
                                address_start = poiItem.getTitle();
                                // Drops focus so the field no longer counts as being edited, then
                                // moveToPosition marks the next geocode to be ignored, so this
                                // pick survives the camera move it causes.
                                editStart.setFocusable(false);
                                moveToPosition(latLonPoint_start.getLatitude(), latLonPoint_start.getLongitude());
                                setEditStartString();
                            }
                        });
                        dialogChooseAddress.setData(poiItems);
                        dialogChooseAddress.show();
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Both start true: the first geocode after load is applied, and confirm searches rather than
     * checks until code has filled the field.
     */
    private boolean mHasFocus = true, mIsReadDadta = true;

    /**
     * Fills the start field and copies it into the end field, unless an airport or station was
     * picked, in which case the end shows that site's name; clearing mHasFocus marks the text as
     * an accepted place.
     */
    private void setEditStartString() {
        mHasFocus = false;
        editStart.setText(address_start);
        if (travelAirListEntity == null) {
            editEnd.setText(address_start);
        } else {
            editEnd.setText(travelAirListEntity.getName());
        }
    }

    @Override
    protected void initData() {
        // Requests the refund note; the result is stored by setRefundDirection.
        mPresenter.refundDirection();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_select_end) {
            // Fetches the sites for the current line; the list arrives in setTravelAirList.
            mPresenter.getTravelAirList(chooseScenicSpotModel.getId());
        } else if (view.getId() == R.id.tv_confirm) {
            // With no start yet, typed text is searched, and an empty field gets a toast. With a
            // start, edited text or a focused field searches again; otherwise the server checks
            // the start for this line. For example, picking "A" and then typing "A B" re-runs the
            // search instead of checking the old point.
            if (latLonPoint_start == null) {
                if (!TextUtils.isEmpty(editStart.getText())) {
                    searchPoi();
                } else {
                    XToastUtil.showToast("请输入开始地址");
                }
            } else {
                if (!TextUtils.equals(address_start, editStart.getText()) || mHasFocus) {
                    searchPoi();
                } else {
                    mPresenter.checkStartLonlat(chooseScenicSpotModel.getId(), latLonPoint_start.getLatitude(), latLonPoint_start.getLongitude());
                }
            }
        }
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws when the same subscriber is registered twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // MapView needs its own lifecycle calls; onResume, onPause and onDestroy forward the rest.
        map.onCreate(savedInstanceState);
        // Every request here needs the static line, so the page closes when it is absent.
        if (chooseScenicSpotModel == null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        map.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MyEventEntity myEvent) {
        // Acts only on event type 100129 with a non-empty rider list, and only the first rider
        // becomes the contact.
        if (myEvent.getType() == 100129) {
            List<AddRiderModel> addRiderModelList = (List<AddRiderModel>) myEvent.getData();
            if (!EmptyUtils.isEmpty(addRiderModelList)) {
                AddRiderModel addRiderModel = addRiderModelList.get(0);
                CreateAroundOrderBody createAroundOrderBody = new CreateAroundOrderBody();
                createAroundOrderBody.setContactIdCard(addRiderModel.getIdCard());
                createAroundOrderBody.setContactName(addRiderModel.getName());
                createAroundOrderBody.setContactPhone(addRiderModel.getPhone());
                createAroundOrderBody.setIsMyself(isMy ? 1 : 0);
                createAroundOrderBody.setLineId(chooseScenicSpotModel.getId());
                // The seat count is turned into a string, parsed as a double with a default of 0,
                // then cut to an int; for example "7" becomes 7.
                int num = (int) NumberUtils.getDoubleFromString("" + vehicleModelListEntity.getSeatNum(), 0);
                createAroundOrderBody.setNum(num);
                createAroundOrderBody.setPhone(addRiderModel.getPhone());
                createAroundOrderBody.setUserId(X.user().getUserInfo().getUid());
                createAroundOrderBody.setVehicleType(vehicleModelListEntity.getId());
                // Coupon, money and total are sent as zero, with no coupon user.
                createAroundOrderBody.setCouponMoney(0D);
                createAroundOrderBody.setCouponUserId(null);
                createAroundOrderBody.setMoney(0D);
                createAroundOrderBody.setTotal(0D);
                // The coordinate string puts latitude first, then longitude, each passed through
                // NumberUtils.getNewDoubleStringSub with 6, for example "30.123456,120.654321";
                // latLonPoint_start must be non-null here.
                createAroundOrderBody.setStartLonlat(NumberUtils.getNewDoubleStringSub(latLonPoint_start.getLatitude(), 6) + "," + NumberUtils.getNewDoubleStringSub(latLonPoint_start.getLongitude(), 6));
                createAroundOrderBody.setStartStation(address_start);
                // 15 * 60 * 1000 is 15 minutes in ms. With the flag, a d_time of 10:00 gives a
                // start of 09:45 and a set-out end of 10:15; without it, both are 10:00.
                createAroundOrderBody.setStartTime(MyTime.getLongToDate("yyyy-MM-dd HH:mm", d_isSelect15fenzhong ? d_time - 15 * 60 * 1000 : d_time));
                createAroundOrderBody.setSetOutEndTime(d_isSelect15fenzhong ? MyTime.getLongToDate("yyyy-MM-dd HH:mm", d_time + 15 * 60 * 1000) : MyTime.getLongToDate("yyyy-MM-dd HH:mm", d_time));
                // With no site picked, the trip returns to its start, so the end coordinate and
                // name copy the start values.
                if (travelAirListEntity == null) {
                    createAroundOrderBody.setEndLonlat(createAroundOrderBody.getStartLonlat());
                    createAroundOrderBody.setEndStation(createAroundOrderBody.getStartStation());
                } else {
                    createAroundOrderBody.setEndAirport(travelAirListEntity.getAirportrailId());
                    createAroundOrderBody.setEndLonlat(travelAirListEntity.getAreaScope());
                    createAroundOrderBody.setEndStation(travelAirListEntity.getName());
                }
                // The callback lets the order screen close this page; the isFinishing check avoids
                // a second finish.
                AroundPayOrderCreateActivity.startActivity(mContext, createAroundOrderBody, travelAirListEntity, vehicleModelListEntity, chooseScenicSpotModel, new RunnablePack() {
                    @Override
                    public void work() {
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * The map view's centre in pixels is its X and Y plus half its width and height. For example,
     * X 0, left 0 and right 1080 give x 540, and integer division drops any odd half. The
     * projection then turns that pixel into a LatLng.
     */
    private LatLng getCenterPoint() {
        int leftW = map.getLeft();
        int rightW = map.getRight();
        int topH = map.getTop();
        int bottomH = map.getBottom();
        // 获取地图View中心的坐标
        int x = (int) (map.getX() + (rightW - leftW) / 2);
        int y = (int) (map.getY() + (bottomH - topH) / 2);
        return aMap.getProjection().fromScreenLocation(new Point(x, y));
    }

    private void getAddressInfo() {
        //设置逆地理编码查询
        LatLng latLng = getCenterPoint();
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Reverse geocodes within radius 10 in AMap coordinates; the answer arrives asynchronously
        // in onRegeocodeSearched.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 10f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * 路线规划
     */
    private void plan(LatLonPoint start, LatLonPoint end) {
        // Centres the camera on the start and drops start and end markers with the two mipmap
        // icons.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null,
                null, null);
        moveToPosition(start.getLatitude(), start.getLongitude());
        addMarker(new LatLng(start.getLatitude(), start.getLongitude()), "起点", R.mipmap.ic_sfc_jf_qd);
        addMarker(new LatLng(end.getLatitude(), end.getLongitude()), "终点", R.mipmap.ic_sfc_jf_zd);
    }

    private void moveToPosition(double latitude, double longitude) {
        // Must be set before moveCamera: the move ends in onCameraChangeFinish, and this flag
        // makes its geocode result be skipped. The camera uses zoom 17, tilt 0 and bearing 0.
        mIsReadDadta = false;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 17, 0, 0));
        aMap.moveCamera(cameraUpdate);
    }

    private void addMarker(LatLng latLng, String title, int icon) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(title);
        markerOptions.draggable(false);
        // The icon bitmap is decoded from the resource on every call.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), icon)));
        markerOptions.setFlat(true);
        aMap.addMarker(markerOptions);
    }

    @Override
    public void setTravelAirList(List<TravelAirListEntity> travelAirListEntityList) {
        // A null or empty list shows no dialog; picking a site stores it and rewrites the end
        // field through setEditStartString.
        if (!EmptyUtils.isEmpty(travelAirListEntityList)) {
            SelectTravelAirDialog selectTravelAirDialog = new SelectTravelAirDialog(mContext, new SelectTravelAirDialog.CallBack<TravelAirListEntity>() {
                @Override
                public void chooseSite(TravelAirListEntity travelAirListEntity) {
                    AroundPlaySelectAddressActivity.this.travelAirListEntity = travelAirListEntity;
                    setEditStartString();
                }
            });
            selectTravelAirDialog.setData("", travelAirListEntityList);
            selectTravelAirDialog.show();
        }
    }

    @Override
    public void setRefundDirection(String refundDirection) {
        // Only stored.
        this.refundDirection = refundDirection;
    }

    @Override
    public void nextSelect() {
        //发送所选起点地址并关闭页面
        MyEventEntity myEvent = new MyEventEntity(100139);
        AddressModel addressModel = new AddressModel();
        addressModel.setAddRess(editStart.getText().toString());
        addressModel.setLatLng(new LatLng(latLonPoint_start.getLatitude(), latLonPoint_start.getLongitude()));
        myEvent.setData(addressModel);
        EventBus.getDefault().post(myEvent);
        finish();
    }
}
