/*
 * Empty presenter typed on CouponRuleView; all its behaviour comes from BasePresenter.
 */
package com.jaltarix.center_module.ui.activity.coupon_rule;

import com.renvaren.base.base.BasePresenter;

public class CouponRulePresenter extends BasePresenter<CouponRuleView> {
}
