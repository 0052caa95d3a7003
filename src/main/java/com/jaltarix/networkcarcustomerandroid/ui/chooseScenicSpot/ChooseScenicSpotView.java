/*
 * View contract for the scenic-spot picker, adding nothing to IBaseView.
 */
package com.jaltarix.networkcarcustomerandroid.ui.chooseScenicSpot;

import com.elvatra.mvpframework.view.IBaseView;

public interface ChooseScenicSpotView extends IBaseView {
}
