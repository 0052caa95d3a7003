/*
 * Plain RecyclerView adapter that shows each nearby scenic spot's name in an item_scenic_spot row.
 * It keeps the list it is given rather than copying it, so the caller's later edits show up after
 * a notify call. A null list counts as empty.
 */
package com.jaltarix.networkcarcustomerandroid.ui.chooseScenicSpot;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.ChooseScenicSpotModel;

import java.util.ArrayList;
import java.util.List;

public class ScenicSpotAdapter extends RecyclerView.Adapter<ScenicSpotAdapter.ItemHolder> {
    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * The constructor replaces this empty list with its argument, which may be null.
     */
    private List<ChooseScenicSpotModel.AroundScenicBean> mDatas = new ArrayList<>();

    public ScenicSpotAdapter(Context context, List<ChooseScenicSpotModel.AroundScenicBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies the layout params, and attachToRoot is false because RecyclerView
        // attaches the view itself.
        View view = mInflater.inflate(R.layout.item_scenic_spot, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        //数据在这里设置
        holder.tvContent.setText(mDatas.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so onBindViewHolder is never called against a null
        // list.
        return EmptyUtils.isEmpty(mDatas) ? 0 : mDatas.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding only has to set the text.
         */
        TextView tvContent;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
