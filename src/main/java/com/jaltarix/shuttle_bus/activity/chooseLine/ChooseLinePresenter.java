/*
 * Presenter for the line-choosing screen; adds nothing to BasePresenter.
 */
package com.jaltarix.shuttle_bus.activity.chooseLine;

import com.renvaren.base.base.BasePresenter;

public class ChooseLinePresenter extends BasePresenter<ChooseLineView> {
}
