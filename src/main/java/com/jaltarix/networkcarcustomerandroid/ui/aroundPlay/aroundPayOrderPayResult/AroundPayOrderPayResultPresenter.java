/*
 * Empty presenter that binds the result screen to the base framework.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderPayResult;

import com.renvaren.base.base.BasePresenter;

public class AroundPayOrderPayResultPresenter extends BasePresenter<AroundPayOrderPayResultView> {


}
