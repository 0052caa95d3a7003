package com.elvatra.mvpframework.view.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One row of an {@link XRecyclerViewAdapter}. The row view is clickable as a whole and reports to
 * {@link #onClick(View)}; {@link #itemData} is the row's current item.
 */
public abstract class XViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected T itemData;
    protected XRecyclerViewAdapter adapter;

    public XViewHolder(View itemView, XRecyclerViewAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
    }

    /**
     * Looks up the row's views; the adapter calls it once, right after the holder is built.
     */
    protected abstract void initView(View view);

    /**
     * Shows an item; {@link #itemData} is already set to it.
     */
    protected abstract void onBindData(T data);

    @Override
    public void onClick(View v) {
    }

    void bind(T data) {
        itemData = data;
        onBindData(data);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }

    /**
     * Takes this row's item out of the adapter's data and redraws the list.
     */
    public void remove() {
        adapter.remove(getAdapterPosition());
    }

    /**
     * Redraws the whole list, e.g. after items were changed in place.
     */
    public void notifyDataetChanged() {
        adapter.notifyDataSetChanged();
    }
}
