/*
 * Presenter for the order list fragment, adding nothing to BasePresenter.
 */
package com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment;

import com.renvaren.base.base.BasePresenter;

public class AroundPlayMyOrderPresenter extends BasePresenter<AroundPlayMyOrderView>{

}
