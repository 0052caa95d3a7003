/*
 * Carries one LineSearchModel, set at construction and read back through getModel, as the payload
 * of a line search event.
 */
package com.elvatra.mvpframework.event;

import com.jaltarix.res_image.java_bean.LineSearchModel;

/**
 * 描述：线路搜索事件
 */
public class LineSearchEvent {

    private LineSearchModel model;

    public LineSearchEvent(LineSearchModel model) {
        this.model = model;
    }

    public LineSearchModel getModel() {
        return model;
    }
}
