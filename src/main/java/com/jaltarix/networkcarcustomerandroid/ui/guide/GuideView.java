/*
 * View contract for the guide screen, with no methods beyond IBaseView.
 */
package com.jaltarix.networkcarcustomerandroid.ui.guide;

import com.elvatra.mvpframework.view.IBaseView;

public interface GuideView extends IBaseView {
}
