package com.elvatra.mvpframework.view.recyclerView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A list view: a RecyclerView (vertical by default) with its own {@link XRecyclerViewAdapter}.
 * Once a refresh listener is set (by {@link com.elvatra.mvpframework.utils.BPageController}), the
 * list is wrapped in a SwipeRefreshLayout so that pulling down reloads it; plain lists stay without
 * it, so they can also wrap their content.
 */
public class XRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final XRecyclerViewAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new XRecyclerViewAdapter(context);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public XRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayout(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called on pull-down and by {@link #beginRefreshing()}.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshListener = listener;
        if (refreshLayout == null) {
            refreshLayout = new SwipeRefreshLayout(getContext());
            removeView(recyclerView);
            refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Shows the refresh spinner and reloads from the first page. Does nothing without a refresh
     * listener.
     */
    public void beginRefreshing() {
        if (refreshListener == null) {
            return;
        }
        refreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

    /**
     * Hides the refresh spinner.
     */
    public void endRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
