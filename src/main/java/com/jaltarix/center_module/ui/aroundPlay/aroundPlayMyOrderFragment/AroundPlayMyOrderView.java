package com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * 我的预约
 */
public interface AroundPlayMyOrderView extends IBaseView {
}
