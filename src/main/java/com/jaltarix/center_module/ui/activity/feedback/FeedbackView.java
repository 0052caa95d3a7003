/*
 * Callback contract that lets FeedbackPresenter report an accepted submission.
 */
package com.jaltarix.center_module.ui.activity.feedback;

import com.elvatra.mvpframework.view.IBaseView;

public interface FeedbackView extends IBaseView {
    void onSuccess();
}
