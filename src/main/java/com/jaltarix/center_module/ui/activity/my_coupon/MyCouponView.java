/*
 * View contract for the coupon screen, declaring nothing beyond IBaseView.
 */
package com.jaltarix.center_module.ui.activity.my_coupon;

import com.elvatra.mvpframework.view.IBaseView;

public interface MyCouponView extends IBaseView {

}
