/*
 * Contract the presenter uses to push a loaded order, whose data may be null, to the details
 * screen.
 */
package com.jaltarix.center_module.ui.aroundPlay.aroundPlayOrderDetails;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.AroundPlayOrderDetailsEntity;

public interface AroundPayOrderDetailsView extends IBaseView {
    void setOrderInfo(AroundPlayOrderDetailsEntity baseEntity);
}
