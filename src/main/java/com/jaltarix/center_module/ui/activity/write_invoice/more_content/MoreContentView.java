package com.jaltarix.center_module.ui.activity.write_invoice.more_content;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * 更多内容
 */
public interface MoreContentView extends IBaseView {
}
