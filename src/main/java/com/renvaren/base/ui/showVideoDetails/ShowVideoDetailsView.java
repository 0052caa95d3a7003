/*
 * A presenter view type for the video screen, declaring nothing extra.
 */
package com.renvaren.base.ui.showVideoDetails;

import com.elvatra.mvpframework.view.IBaseView;

public interface ShowVideoDetailsView extends IBaseView {
}
