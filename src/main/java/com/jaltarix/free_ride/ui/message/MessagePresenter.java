/*
 * Presenter for the message screen, adding nothing to BasePresenter.
 */
package com.jaltarix.free_ride.ui.message;

import com.renvaren.base.base.BasePresenter;

public class MessagePresenter extends BasePresenter {
}
