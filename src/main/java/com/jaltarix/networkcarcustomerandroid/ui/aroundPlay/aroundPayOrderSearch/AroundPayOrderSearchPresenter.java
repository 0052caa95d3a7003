package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderSearch;

import com.renvaren.base.base.BasePresenter;

/**
 * 用途：周边游搜索
 */
public class AroundPayOrderSearchPresenter extends BasePresenter<AroundPayOrderSearchView>  {

}
