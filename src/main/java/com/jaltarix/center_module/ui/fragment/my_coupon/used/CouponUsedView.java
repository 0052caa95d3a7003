/*
 * Callback contract through which CouponUsedPresenter delivers the loaded used-coupon list to its
 * fragment.
 */
package com.jaltarix.center_module.ui.fragment.my_coupon.used;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.MyCouponModel;

import java.util.List;

/**
 * 已使用
 */
public interface CouponUsedView extends IBaseView {

    void getCoupon(List<MyCouponModel> data);

}
