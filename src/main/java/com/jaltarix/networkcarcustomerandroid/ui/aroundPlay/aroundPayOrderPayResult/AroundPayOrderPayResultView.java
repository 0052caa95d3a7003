/*
 * Marker view for the result screen, declaring nothing beyond IBaseView.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderPayResult;

import com.elvatra.mvpframework.view.IBaseView;

public interface AroundPayOrderPayResultView extends IBaseView {
}
