package com.renvaren.base.adapter;

import android.content.Context;

import com.jaltarix.res_image.java_bean.CarModel;
import com.renvaren.base.utils.CommonAdapter;
import com.renvaren.base.utils.ViewHolder;
import com.renvaren.support.R;

import java.util.List;

/**
 * The list of vehicle brands and models: each row shows the model's name in tvCity.
 */
public class CarModelAdapter extends CommonAdapter<CarModel> {

    public CarModelAdapter(Context context, int layoutId, List<CarModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, CarModel carModel) {
        holder.setText(R.id.tvCity, carModel.getName());
    }
}
