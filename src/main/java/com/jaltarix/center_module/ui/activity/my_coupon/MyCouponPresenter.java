/*
 * Coupon-screen presenter that only ties BasePresenter to MyCouponView.
 */
package com.jaltarix.center_module.ui.activity.my_coupon;

import com.renvaren.base.base.BasePresenter;

public class MyCouponPresenter extends BasePresenter<MyCouponView> {

}
