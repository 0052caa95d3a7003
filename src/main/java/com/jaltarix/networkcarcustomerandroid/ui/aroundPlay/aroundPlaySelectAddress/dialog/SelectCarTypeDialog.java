/*
 * Bottom dialog for picking a vehicle model for a line and then choosing one of two actions with
 * it. The select label opens SelectVehicleModelActivity with the line id. Through a static
 * listener set just before that launch, the dialog receives the chosen entity, keeps it in
 * vehicleModelListEntity and shows its target plus seat and weight text. Both action labels need
 * that entity and pass it to the Listener, with isMyCar true or false, before the dialog closes.
 * The refundDirection text is rendered as HTML in a web view.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPlaySelectAddress.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.view.NoScrollWebView;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.selectVehicleModel.SelectVehicleModelActivity;
import com.jaltarix.res_image.java_bean.VehicleModelListEntity;
import com.jaltarix.res_image.utils.CheckUtils;

public class SelectCarTypeDialog extends BaseDialog implements View.OnClickListener {
    protected TextView tvSelect, tvMy, tvOthers;
    protected TextView tvInfo;
    protected NoScrollWebView tvOutInfo;


    private String lineId, refundDirection;
    private VehicleModelListEntity vehicleModelListEntity;
    private Listener listener;
    public interface Listener{
        void callback(VehicleModelListEntity vehicleModelListEntity,boolean isMyCar);
    }

    public SelectCarTypeDialog(@NonNull Context context, String lineId, String refundDirection, Listener listener) {
        super(context);
        this.lineId = lineId;
        this.refundDirection = refundDirection;
        this.listener = listener;
        // Width is the window width less a 30dp margin, and height is two thirds of the window
        // height, so a 1920 px tall window gives a 1280 px dialog.
        this.setDialogWidth(DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 30));
        this.setDialogHeight(DisplayUtil.getWindowHeight(context) * 2 / 3);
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

        //设置支持HTML格式
        String htmlData = CheckUtils.getHtmlData(refundDirection);
        // The refund text goes through CheckUtils.getHtmlData and is loaded with no base or
        // history URL, as UTF-8 HTML.
        tvOutInfo.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);

        // The info line stays empty until a model is picked in the activity.
        tvInfo.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select) {
            // The listener lives in a static field of the activity and is replaced on every tap,
            // so the dialog that opened the activity most recently is the one whose onSelect fills
            // its fields.
            SelectVehicleModelActivity.listener=new SelectVehicleModelActivity.Listener() {
                @Override
                public void onSelect(VehicleModelListEntity vehicleModelshan) {
                    vehicleModelListEntity=vehicleModelshan;
                    tvSelect.setText(vehicleModelListEntity.getTarget());
                    // The seat number is made a string, parsed as a double and cast to int, so a
                    // value of 4.0 shows as 4.
                    tvInfo.setText("说明：该车可乘坐"+ (int)NumberUtils.getDoubleFromString(vehicleModelshan.getSeatNum()+"",1)+"人，"+
                            "容纳重量" +vehicleModelshan.getWeight()
                            + "kg。");
                }
            };
            getContext().startActivity(new Intent(getContext(), SelectVehicleModelActivity.class).putExtra("lineId", lineId));
        } else if (v.getId() == R.id.tv_my) {
            // With no model picked yet, a toast asks the user to choose one and the dialog stays
            // open.
            if (vehicleModelListEntity == null) {
                XToastUtil.showToast("请选择车型");
                return;
            }
            // A true flag marks the "my" action. With a null listener the dialog still closes.
            if (listener != null) listener.callback(vehicleModelListEntity,true);
            dismiss();
        } else if (v.getId() == R.id.tv_others) {
            if (vehicleModelListEntity == null) {
                XToastUtil.showToast("请选择车型");
                return;
            }
            // Same check as the other action, but the flag passed is false.
            if (listener != null) listener.callback(vehicleModelListEntity,false);
            dismiss();
        }
    }

    @Override
    protected int getAnimStyle() {
        return R.style.bottomOpenDialogAnim;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_aroundplay_select_car_type;
    }
}
