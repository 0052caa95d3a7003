/*
 * Presenter for the bind-hint screen, with no code beyond BasePresenter.
 */
package com.jaltarix.networkcarcustomerandroid.ui.bindwxhint;

import com.renvaren.base.base.BasePresenter;

public class BindWxHintPresenter extends BasePresenter<BindWxHintView> {
}
