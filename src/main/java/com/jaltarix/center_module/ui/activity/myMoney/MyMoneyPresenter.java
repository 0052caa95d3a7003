/*
 * Ties the balance presenter type to MyMoneyView, adding no behaviour.
 */
package com.jaltarix.center_module.ui.activity.myMoney;

import com.renvaren.base.base.BasePresenter;

public class MyMoneyPresenter extends BasePresenter<MyMoneyView> {
}
