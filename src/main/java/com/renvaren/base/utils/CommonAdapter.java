/*
 * Backs a RecyclerView with a list of items and a single row layout. onCreateViewHolder inflates
 * the layout and attaches the click and long-press listeners once per holder. onBindViewHolder
 * hands the item at each position to convert, and getItemCount gives the list's size. The
 * listeners read the row's current position when a tap happens, so they stay correct after rows
 * are recycled or moved.
 */
package com.renvaren.base.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list whose rows all use one layout. Subclasses fill a row from its item in
 * {@link #convert(ViewHolder, Object)}. Taps and long presses on a row go to the
 * {@link OnItemClickListener} with the row's item and position.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final int mLayoutId;
    /**
     * The click listeners read this list when a tap happens, so a list swapped in by setDatas is
     * seen at once.
     */
    private List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T t);

    /**
     * Replaces the items and redraws the list.
     */
    public void setDatas(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // without adding the row; the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                // getAdapterPosition is NO_POSITION while a row is being removed or before a
                // layout pass, so taps in that window are ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // The listener's return value decides whether the long press counts as
                    // handled; with no listener, false leaves the press unhandled.
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // For a null list getItemCount reports 0, so no bind reaches this line while mDatas is
        // null.
        convert(holder, mDatas.get(position));
    }

    /**
     * No list counts as an empty one.
     */
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
