/*
 * Bottom dialog for choosing a vehicle model and confirming it through one of two buttons, with
 * refund text shown as HTML in a web view. Tapping tv_select opens the vehicle model screen with
 * the line, position and start time as extras. Its reply stores the model and price, then fills
 * the select label and a seat and weight line. tv_my and tv_others both need a stored model, then
 * pass it with the note text and price to the Listener and close the dialog.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.selectDialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.view.NoScrollWebView;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectVehicleModel.AirportRailSelectVehicleModelActivity;
import com.jaltarix.res_image.java_bean.AirportRailVehicleModelListEntity;
import com.jaltarix.res_image.utils.CheckUtils;

public class AirportRailSelectCarTypeDialog extends BaseDialog implements View.OnClickListener {
    private AirportRailVehicleModelListEntity vehicleModelListEntity;
    /**
     * Price delivered with the last selection; it stays 0 until the vehicle model screen reports
     * one and is passed unchanged to the callback.
     */
    private double mPrice = 0;
    protected BaseUiEditText editInfo;
    protected TextView tvInfo,tvSelect, tvMy, tvOthers;
    private Listener listener;
    protected NoScrollWebView tvOutInfo;
    private String lineId;
    private String lat;
    private String lon;
    private String startTime;
    private String refundDirection;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_airportrail_select_car_type;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.bottomOpenDialogAnim;
    }

    /**
     * Fields are assigned before initView because it reads refundDirection to fill the web view.
     * Width is the window width less 30dp, and height is two thirds of the window height, so a
     * 1920px-high window gives 1280px.
     */
    public AirportRailSelectCarTypeDialog(@NonNull Context context, String lineId,String lat, String lon, String startTime,String refundDirection,Listener listener) {
        super(context);
        this.lineId = lineId;
        this.refundDirection = refundDirection;
        this.listener = listener;
        this.lat = lat;
        this.lon = lon;
        this.startTime = startTime;
        setDialogWidth(DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 30));
        setDialogHeight((DisplayUtil.getWindowHeight(context) * 2) / 3);
        initView();
    }

    private void initView() {
        tvSelect = findViewById(R.id.tv_select);
        tvSelect.setOnClickListener(this);
        tvInfo = findViewById(R.id.tv_info);
        tvOutInfo = findViewById(R.id.tv_out_info);
        tvMy = findViewById(R.id.tv_my);
        tvMy.setOnClickListener(this);
        tvOthers = findViewById(R.id.tv_others);
        tvOthers.setOnClickListener(this);
        tvOutInfo.loadDataWithBaseURL(null, CheckUtils.getHtmlData(refundDirection), "text/html", "UTF-8", null);
        // The info line stays empty until a model is picked, when onSelect fills it.
        tvInfo.setText("");
        editInfo = findViewById(R.id.edit_info);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select){
            // The callback is stored in a static field of the activity class before the activity
            // starts, and each tap replaces whatever callback was stored there.
            AirportRailSelectVehicleModelActivity.listener = new AirportRailSelectVehicleModelActivity.Listener() {
                @Override
                public void onSelect(AirportRailVehicleModelListEntity vehicleModelListEntity, double mPrice) {
                    AirportRailSelectCarTypeDialog.this.vehicleModelListEntity = vehicleModelListEntity;
                    tvSelect.setText(AirportRailSelectCarTypeDialog.this.vehicleModelListEntity.getTarget());
                    AirportRailSelectCarTypeDialog.this.mPrice = mPrice;

                    // The seat count is parsed to a double and cast to int, which truncates, so
                    // "4" shows 4 and "4.5" also shows 4; the weight is appended as returned.
                    tvInfo.setText("说明：该车可乘坐" +
                            (int) NumberUtils.getDoubleFromString(vehicleModelListEntity.getSeatNum(),1) +
                            "人，容纳重量" + vehicleModelListEntity.getWeight() + "kg。");
                }
            };
            getContext().startActivity(new Intent(getContext(), AirportRailSelectVehicleModelActivity.class)
                    .putExtra("lineId", lineId)
                    .putExtra("lat", lat)
                    .putExtra("lon", lon)
                    .putExtra("startTime", startTime));
        }else if (v.getId() == R.id.tv_my){
            // With no model chosen, only a toast appears and the dialog stays open.
            if (vehicleModelListEntity == null){
                XToastUtil.showToast("请选择车型");
                return;
            }

            // The boolean is true for tv_my and false for tv_others, and the note text and stored
            // price go with it; the dialog closes even when no listener was given.
            if (listener != null){
                listener.callback(vehicleModelListEntity,true,editInfo.getText().toString(),mPrice);
            }
            dismiss();
        }else if (v.getId() == R.id.tv_others){
            if (vehicleModelListEntity == null){
                XToastUtil.showToast("请选择车型");
                return;
            }

            if (listener != null){
                listener.callback(vehicleModelListEntity,false,editInfo.getText().toString(),mPrice);
            }
            dismiss();
        }
    }

    /**
     * Receives the chosen model, which of the two buttons was tapped, the note text and the price.
     */
    public interface Listener{
        void callback(AirportRailVehicleModelListEntity vehicleModelListEntity, boolean isJingQing, String beizhu, double price);
    }
}
