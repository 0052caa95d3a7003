/*
 * A presenter view type for the image pager, declaring nothing extra.
 */
package com.renvaren.base.ui.showImageDetails;

import com.elvatra.mvpframework.view.IBaseView;

public interface ShowImageDetailsView extends IBaseView {
}
