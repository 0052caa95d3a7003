package com.jaltarix.center_module.ui.activity.service_rule;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * 服务规则View
 */
public interface ServiceRuleView extends IBaseView {
}
