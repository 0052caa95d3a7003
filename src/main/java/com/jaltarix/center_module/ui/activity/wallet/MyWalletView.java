/*
 * Callback through which the wallet presenter passes the fetched user record, possibly null, back
 * to the activity.
 */
package com.jaltarix.center_module.ui.activity.wallet;

import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.view.IBaseView;

/**
 * File description:我的钱包
 *
 */

public interface MyWalletView extends IBaseView {

    void getUserInfo(LoginModel model);
}
