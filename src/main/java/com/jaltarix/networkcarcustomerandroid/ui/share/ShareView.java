/*
 * Callbacks through which SharePresenter delivers the share link string and the share title model
 * to the screen.
 */
package com.jaltarix.networkcarcustomerandroid.ui.share;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.ShareTitleModel;

public interface ShareView extends IBaseView {
    void getShareLink(String string);

    void getShareMsg(ShareTitleModel shareMsg);
}
