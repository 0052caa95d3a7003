/*
 * Callback contract through which the presenter hands the fragment its list of status "2" coupons.
 */
package com.jaltarix.center_module.ui.fragment.my_coupon.invalid;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.MyCouponModel;

import java.util.List;

public interface CouponInvalidView extends IBaseView {
    void getCoupon(List<MyCouponModel> myCouponModels);
}
