/*
 * View contract for the line-choosing screen; adds nothing to IBaseView.
 */
package com.jaltarix.shuttle_bus.activity.chooseLine;

import com.elvatra.mvpframework.view.IBaseView;

public interface ChooseLineView extends IBaseView {
}
