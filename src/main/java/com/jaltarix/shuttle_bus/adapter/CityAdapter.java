/*
 * Shows a list of cities, each row holding the city name and a collapsed 4-column grid of its
 * towns, which tapping the row expands or collapses. The adapter works on the list it is given,
 * and setDatas swaps that list without telling the RecyclerView. Each ItemHolder sets up its
 * nested grid once, with a layout manager and a TownHolder, when it is created. onBindViewHolder
 * then reloads that grid's towns and collapses it every time the row is bound.
 */
package com.jaltarix.shuttle_bus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.res_image.java_bean.CityModel;
import com.jaltarix.shuttle_bus.R;
import com.jaltarix.shuttle_bus.holder.TownHolder;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ItemHolder> {
    /**
     * The empty list is replaced by the constructor argument, which may be null; getItemCount
     * reports zero in that case.
     */
    private List<CityModel> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public CityAdapter(Context context, List<CityModel> list) {
        this.mContext = context;
        this.mData = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<CityModel> getDatas() {
        return mData;
    }

    /**
     * Only the reference is swapped and no notify call is made, so the caller must refresh the
     * list; returns this for chaining.
     */
    public CityAdapter setDatas(final List<CityModel> mData) {
        this.mData = mData;
        return this;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_choose_city, viewGroup, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder itemHolder, final int i) {
        final CityModel cityModel = mData.get(i);

        // Binding reloads the towns and forces the grid to GONE, so a recycled row never keeps
        // another city's expanded grid; expansion is lost when a row scrolls away.
        itemHolder.xRecyclerView.getAdapter().setData(0, cityModel.getTowns());
        itemHolder.xRecyclerView.setVisibility(View.GONE);
        itemHolder.tvAddress.setText(cityModel.getCity());
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A city with no towns always stays collapsed, so tapping it does nothing visible.
                if (!EmptyUtils.isEmpty(cityModel.getTowns())) {
                    if (itemHolder.xRecyclerView.getVisibility() == View.GONE) {
                        itemHolder.xRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.xRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    itemHolder.xRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (EmptyUtils.isEmpty(mData)) {
            count = 0;
        } else {
            count = mData.size();
        }
        return count;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView tvAddress;
        XRecyclerView xRecyclerView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_address);
            xRecyclerView = itemView.findViewById(R.id.recyclerView);
            // Uses the outer adapter's context, which is why ItemHolder is an inner, non-static
            // class.
            GridLayoutManager manager = new GridLayoutManager(mContext, 4);
            xRecyclerView.getRecyclerView().setLayoutManager(manager);
            xRecyclerView.getAdapter().bindHolder(new TownHolder());
        }
    }
}
