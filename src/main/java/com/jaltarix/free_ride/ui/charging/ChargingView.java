/*
 * Callback the presenter uses to hand the fetched price string to the screen.
 */
package com.jaltarix.free_ride.ui.charging;

import com.elvatra.mvpframework.view.IBaseView;

public interface ChargingView extends IBaseView {
    void setMoney(String money);
}
