package com.elvatra.mvpframework.view.recyclerView;

import android.content.Context;
import android.view.View;

/**
 * Describes one kind of row: its layout and how to build its {@link XViewHolder}. Bound to an
 * {@link XRecyclerViewAdapter} with {@link XRecyclerViewAdapter#bindHolder(IViewHolder)}; the
 * n-th bound holder shows the rows of the adapter's data list n.
 */
public abstract class IViewHolder {
    /**
     * The screen the list is on (the Activity when there is one), set by the adapter on binding.
     */
    protected Context mContext;

    /**
     * Builds the row holder for a view inflated from {@link #getLayout()}.
     */
    protected abstract XViewHolder create(View view, XRecyclerViewAdapter adapter);

    public abstract int getLayout();
}
