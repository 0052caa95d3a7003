package com.renvaren.base.tab.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.renvaren.base.base.BasePresenter;

/**
 * One page of a tabbed pager that is a plain view, not a Fragment. The page is built the first time
 * {@link #getView()} is asked for, after the subclass's constructor has run: the layout is
 * inflated, the presenter created, then initView and initData run. {@link #UpdateView()} reloads
 * the page, e.g. when its tab is selected.
 */
public abstract class BaseTab<P extends BasePresenter> {
    protected Activity mContext;
    protected P mPresenter;
    private View mView;

    public BaseTab(Activity activity) {
        this.mContext = activity;
    }

    protected abstract P createPresenter();

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    public abstract void UpdateView();

    public View getView() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(getLayout(), null);
            mPresenter = createPresenter();
            initView(mView);
            initData();
        }
        return mView;
    }

    /**
     * Called by the owner when it is destroyed; the page lets go of its presenter.
     */
    public void onDestroy() {
        mPresenter = null;
    }
}
