/*
 * View contract for the bind-hint screen, adding nothing to IBaseView.
 */
package com.jaltarix.networkcarcustomerandroid.ui.bindwxhint;

import com.elvatra.mvpframework.view.IBaseView;

public interface BindWxHintView extends IBaseView {
}
