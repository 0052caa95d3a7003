package com.elvatra.mvpframework.view.recyclerView;

import android.view.View;

/**
 * The single row an {@link XRecyclerViewAdapter} shows in place of an empty list (set with
 * {@link XRecyclerViewAdapter#setDefaultHolder(BaseDefaultHolder)}). Its item is the error of the
 * last load, or null when the list is simply empty.
 */
public abstract class BaseDefaultHolder extends IViewHolder {

    @Override
    protected abstract ViewHolder create(View view, XRecyclerViewAdapter adapter);

    public abstract static class ViewHolder extends XViewHolder<Throwable> {

        public ViewHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected abstract void initView(View view);

        @Override
        protected abstract void onBindData(Throwable e);

        @Override
        public abstract void onClick(View view);
    }
}
