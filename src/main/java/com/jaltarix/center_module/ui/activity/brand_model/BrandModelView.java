/*
 * Callback through which the presenter delivers the fetched car models to the screen.
 */
package com.jaltarix.center_module.ui.activity.brand_model;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.CarModel;

import java.util.List;

public interface BrandModelView extends IBaseView {

    /**
     * 获取车型
     */
    void getCarModel(List<CarModel> beans);

}
