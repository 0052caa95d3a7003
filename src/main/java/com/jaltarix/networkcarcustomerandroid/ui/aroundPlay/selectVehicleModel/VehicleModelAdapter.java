/*
 * Fills each row of the given layout with one vehicle model by writing its getTarget() value into
 * the tvCity text view. The list passed to the constructor goes straight to CommonAdapter.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.selectVehicleModel;

import android.content.Context;

import com.renvaren.base.utils.CommonAdapter;
import com.renvaren.base.utils.ViewHolder;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.VehicleModelListEntity;

import java.util.List;

public class VehicleModelAdapter extends CommonAdapter<VehicleModelListEntity> {

    public VehicleModelAdapter(Context context, int layoutId, List<VehicleModelListEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, VehicleModelListEntity city) {
        holder.setText(R.id.tvCity, city.getTarget());
    }

}
