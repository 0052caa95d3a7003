package com.jaltarix.center_module.ui.activity.service_rule;

import com.renvaren.base.base.BasePresenter;

/**
 * 服务规则presenter
 */
public class ServiceRulePresenter extends BasePresenter<ServiceRuleView> {
}
