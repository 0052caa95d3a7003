/*
 * Callbacks that the presenter calls after the server accepts an avatar, name or sex change.
 */
package com.jaltarix.center_module.ui.activity.update_msg;

import com.elvatra.mvpframework.view.IBaseView;

public interface UpdateMsgView extends IBaseView {

    void uploadImg();

    void updateUserInfo();
}
