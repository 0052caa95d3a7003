/*
 * View contract for the message screen, adding nothing to IBaseView.
 */
package com.jaltarix.free_ride.ui.message;

import com.elvatra.mvpframework.view.IBaseView;

public interface MessageView extends IBaseView {

}
