package com.renvaren.base.base;

import android.app.Activity;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * A screen's presenter. The screen attaches itself when it is created and detaches when it is
 * destroyed, so {@link #getView()} is null once the screen is gone.
 */
public class BasePresenter<V extends IBaseView> {
    private V view;
    protected Activity mContext;

    void attachView(V view, Activity context) {
        this.view = view;
        this.mContext = context;
    }

    void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
