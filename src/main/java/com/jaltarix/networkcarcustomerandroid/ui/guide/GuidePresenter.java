/*
 * Presenter for the guide screen; it adds nothing to BasePresenter.
 */
package com.jaltarix.networkcarcustomerandroid.ui.guide;

import com.renvaren.base.base.BasePresenter;

public class GuidePresenter extends BasePresenter<GuideView> {
}
