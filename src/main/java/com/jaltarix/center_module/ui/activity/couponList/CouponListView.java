/*
 * Callback through which CouponListPresenter passes the items of a fetched coupon page to the
 * screen.
 */
package com.jaltarix.center_module.ui.activity.couponList;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.MyCouponModel;

import java.util.List;

public interface CouponListView extends IBaseView {
    void getCouponList(List<MyCouponModel> data);
}
