/*
 * Callback through which ContactUsPresenter hands the fetched file-data record, possibly null, to
 * the contact screen.
 */
package com.jaltarix.center_module.ui.activity.contactUs;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.FileDataModel;

public interface ContactUsView extends IBaseView {
    void onSuccess(FileDataModel data);
}
