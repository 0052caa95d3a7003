package com.renvaren.base.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.Toolbar;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * A screen: sets its layout (from {@link YContentView} or {@link #getLayout()}), creates and attaches
 * its presenter, then runs initView, initListener and initData in that order. A toolbar that
 * initView finds becomes the action bar, with a back arrow while {@link #showBack} is true.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener {
    protected P mPresenter;
    protected Activity mContext;
    /**
     * This screen, for the calls that take a Context.
     */
    protected Activity activity;
    /**
     * Asks for runtime permissions on behalf of this screen.
     */
    protected RxPermissions mRxPermissions;
    protected Toolbar toolbar;
    protected boolean showBack = true;

    protected abstract P createPresenter();

    protected int getLayout() {
        return 0;
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;
        mRxPermissions = new RxPermissions(this);
        YContentView contentView = getClass().getAnnotation(YContentView.class);
        setContentView(contentView != null ? contentView.value() : getLayout());
        mPresenter = createPresenter();
        if (mPresenter != null && this instanceof IBaseView) {
            mPresenter.attachView((IBaseView) this, this);
        }
        initView();
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
        initListener();
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Leaves the app: every open screen is finished. Screens that want a second press first
     * override it.
     */
    public void exit() {
        ((XApplication) X.app()).exit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
