/*
 * View interface that adds no methods to IBaseView; CouponRulePresenter is typed on it.
 */
package com.jaltarix.center_module.ui.activity.coupon_rule;

import com.elvatra.mvpframework.view.IBaseView;

public interface CouponRuleView extends IBaseView {
}
