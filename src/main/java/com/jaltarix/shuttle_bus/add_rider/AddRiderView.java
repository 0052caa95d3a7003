/*
 * Callback the presenter uses to tell the screen a save succeeded.
 */
package com.jaltarix.shuttle_bus.add_rider;

import com.elvatra.mvpframework.view.IBaseView;

public interface AddRiderView extends IBaseView {

    void onSuccess();
}
