package com.elvatra.mvpframework.presenter;

import com.elvatra.mvpframework.view.IBaseView;
import com.renvaren.base.base.BasePresenter;

/**
 * The presenter type of screens that have no presenter of their own.
 */
public class XBasePresenter extends BasePresenter<IBaseView> {
}
