package com.elvatra.mvpframework.view.recyclerView;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of an {@link XRecyclerView}. It keeps one data list per bound {@link IViewHolder}:
 * list n is shown by the n-th bound holder, and the lists follow each other in that order (e.g. the
 * riders, then one footer row). When every list is empty after data has been set, the default
 * holder, if any, shows a single row instead.
 */
public class XRecyclerViewAdapter extends RecyclerView.Adapter<XViewHolder> {
    private static final int TYPE_DEFAULT = -1;

    private final Context mContext;
    private final List<IViewHolder> holders = new ArrayList<>();
    private final List<List<?>> datas = new ArrayList<>();
    private BaseDefaultHolder defaultHolder;
    /**
     * The error handed to the default row; null when the list is simply empty.
     */
    private Throwable error;
    /**
     * Whether data (or an error) has arrived, so the default row does not show while loading.
     */
    private boolean loaded;

    public XRecyclerViewAdapter(Context context) {
        mContext = findActivity(context);
    }

    /**
     * The Activity behind a view's context (a dialog's view has a theme wrapper around it), or the
     * context itself when there is none.
     */
    private static Context findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return context;
    }

    /**
     * Adds a row kind; its data is the list with the same index as this call's order.
     */
    public void bindHolder(IViewHolder holder) {
        holder.mContext = mContext;
        holders.add(holder);
        ensureIndex(holders.size() - 1);
        notifyDataSetChanged();
    }

    public void setDefaultHolder(BaseDefaultHolder holder) {
        holder.mContext = mContext;
        defaultHolder = holder;
        notifyDataSetChanged();
    }

    /**
     * Shows list as the data of the holder bound at index. The list itself is kept, not a copy, so
     * the caller's later changes show after the next notify, and {@link XViewHolder#remove()}
     * removes from it.
     */
    public void setData(int index, List<?> list) {
        ensureIndex(index);
        datas.set(index, list == null ? new ArrayList<>() : list);
        error = null;
        loaded = true;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getData(int index) {
        ensureIndex(index);
        return (List<T>) datas.get(index);
    }

    /**
     * Shows the default row with this error while the lists are empty.
     */
    public void setError(Throwable e) {
        error = e;
        loaded = true;
        notifyDataSetChanged();
    }

    /**
     * The number of items in all lists, not counting the default row.
     */
    public int getAllCount() {
        int count = 0;
        for (List<?> list : datas) {
            count += list.size();
        }
        return count;
    }

    private void ensureIndex(int index) {
        while (datas.size() <= index) {
            datas.add(new ArrayList<>());
        }
    }

    private boolean isShowDefault() {
        return defaultHolder != null && loaded && getAllCount() == 0;
    }

    @Override
    public int getItemCount() {
        return isShowDefault() ? 1 : getAllCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowDefault()) {
            return TYPE_DEFAULT;
        }
        return sectionOf(position);
    }

    /**
     * The index of the list that holds the item at this adapter position.
     */
    private int sectionOf(int position) {
        int start = 0;
        for (int i = 0; i < datas.size(); i++) {
            int size = datas.get(i).size();
            if (position < start + size) {
                return i;
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    private int startOf(int section) {
        int start = 0;
        for (int i = 0; i < section; i++) {
            start += datas.get(i).size();
        }
        return start;
    }

    @Override
    public XViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IViewHolder holder = viewType == TYPE_DEFAULT ? defaultHolder : holders.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(holder.getLayout(), parent, false);
        XViewHolder viewHolder = holder.create(view, this);
        viewHolder.initView(view);
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(XViewHolder holder, int position) {
        if (isShowDefault()) {
            holder.bind(error);
            return;
        }
        int section = sectionOf(position);
        holder.bind(datas.get(section).get(position - startOf(section)));
    }

    /**
     * Removes the item at this adapter position from its list.
     */
    void remove(int position) {
        if (position == RecyclerView.NO_POSITION || isShowDefault()) {
            return;
        }
        int section = sectionOf(position);
        datas.get(section).remove(position - startOf(section));
        notifyDataSetChanged();
    }

    /**
     * With a grid, lets the default row take the full width.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_DEFAULT ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
}
