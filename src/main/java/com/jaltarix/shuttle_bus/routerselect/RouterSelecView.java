/*
 * Callback through which the presenter hands the view the bookable day count.
 */
package com.jaltarix.shuttle_bus.routerselect;

import com.elvatra.mvpframework.view.IBaseView;

public interface RouterSelecView extends IBaseView {
    void getDays(int total);
}
