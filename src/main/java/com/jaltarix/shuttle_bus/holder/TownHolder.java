/*
 * Lists towns as selectable rows and keeps a multi-selection that survives view recycling. A tap
 * flips a row's selected state and records the town in a set owned by the outer holder. Each bind
 * reads that set back, so a recycled view shows the state of the town it now holds.
 */
package com.jaltarix.shuttle_bus.holder;

import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.res_image.java_bean.TownModel;
import com.jaltarix.shuttle_bus.R;

public class TownHolder extends IViewHolder {

    /**
     * Shared by every row holder made by this TownHolder; membership relies on TownModel's equals
     * and hashCode, so equal towns count as one selection.
     */
    private final Set<TownModel> selectedTowns = new HashSet<>();

    @Override
    protected XViewHolder create(View v, XRecyclerViewAdapter adapter) {
        return new ItemHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_address_area;
    }

    class ItemHolder extends XViewHolder<TownModel> {

        TextView tvAddress;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            tvAddress = findViewById(R.id.tv_address);
        }

        @Override
        protected void onBindData(TownModel itemData) {
            tvAddress.setText(itemData.getTown());
            // Must be set on every bind, because a recycled view would otherwise keep the previous
            // town's selected state.
            tvAddress.setSelected(selectedTowns.contains(itemData));
        }

        @Override
        public void onClick(View v) {
            // The selected state is kept per town in selectedTowns. TownModel is not changed, and
            // the view state is restored from the set on bind.
            boolean selected = !tvAddress.isSelected();
            if (selected) {
                selectedTowns.add(itemData);
            } else {
                selectedTowns.remove(itemData);
            }
            tvAddress.setSelected(selected);
        }
    }
}
