package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderSearch;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * 用途：周边游搜索
 */
public interface AroundPayOrderSearchView extends IBaseView  {

}
