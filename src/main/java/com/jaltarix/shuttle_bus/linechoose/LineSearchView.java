/*
 * Callback through which the presenter delivers fetched bus lines to the screen.
 */
package com.jaltarix.shuttle_bus.linechoose;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.LineSearchModel;

import java.util.List;

public interface LineSearchView extends IBaseView {
    void getLineSearch(List<LineSearchModel> datas);
}
