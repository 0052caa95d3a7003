/*
 * View callback for receiving a page of message items from the presenter.
 */
package com.jaltarix.free_ride.ui.fragment.msgContent;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.MsgContentModel;

import java.util.List;

public interface MsgContentView extends IBaseView {
    void getMsgData(List<MsgContentModel> data);
}
