/*
 * Binds each vehicle-model row of the selection list, and the list given to the constructor is
 * handed on to CommonAdapter.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectVehicleModel;

import android.content.Context;

import com.renvaren.base.utils.CommonAdapter;
import com.renvaren.base.utils.ViewHolder;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.AirportRailVehicleModelListEntity;

import java.util.List;

public class AirportRailVehicleModelAdapter extends CommonAdapter<AirportRailVehicleModelListEntity> {
    public AirportRailVehicleModelAdapter(Context context, int layoutId, List<AirportRailVehicleModelListEntity> SiteListEntities) {
        super(context, layoutId, SiteListEntities);
    }

    @Override
    public void convert(final ViewHolder holder, final AirportRailVehicleModelListEntity SiteListEntity) {
        // Only the target text is bound, into the tvCity view; no other field of the model is
        // shown.
        holder.setText(R.id.tvCity, SiteListEntity.getTarget());
    }
}
