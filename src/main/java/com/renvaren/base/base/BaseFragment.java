package com.renvaren.base.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.IBaseView;

/**
 * A page of a screen (support library Fragment): inflates its layout (from {@link YContentView} or
 * {@link #getContentView()}), creates and attaches its presenter, then runs initView, initListener
 * and initData in that order. This happens each time the view is created; the presenter is
 * detached when the view is destroyed, so its getView() is null from then on.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected P mPresenter;
    protected Activity mContext;
    private View mRootView;

    protected abstract P createPresenter();

    public int getContentView() {
        return 0;
    }

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        YContentView contentView = getClass().getAnnotation(YContentView.class);
        mRootView = inflater.inflate(contentView != null ? contentView.value() : getContentView(), container, false);
        mPresenter = createPresenter();
        if (mPresenter != null && this instanceof IBaseView) {
            mPresenter.attachView((IBaseView) this, mContext);
        }
        initView(mRootView, savedInstanceState);
        initListener();
        initData();
        return mRootView;
    }

    /**
     * Finds a view in this page's layout.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mRootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
