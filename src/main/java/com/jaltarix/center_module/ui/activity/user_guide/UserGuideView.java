/*
 * Callback the guide presenter uses to deliver fetched file data, which may be null, to the
 * activity.
 */
package com.jaltarix.center_module.ui.activity.user_guide;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.FileDataModel;

public interface UserGuideView extends IBaseView {
    void onSuccess(FileDataModel model);
}
