package com.jaltarix.shuttle_bus.activity.choose_coupon;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.MyCouponModel;

import java.util.List;

/**
 * Callback the coupon presenter uses to deliver a successfully fetched coupon list to its screen.
 */
public interface ChooseCouponView extends IBaseView {

    /**
     * 返回 优惠券数据
     * @param list 优惠券列表
     */
    void getCoupon(List<MyCouponModel> list);
}
