package com.renvaren.base.ui.showImageDetails;

import com.renvaren.base.base.BasePresenter;

/**
 * The image pager makes no requests.
 */
public class ShowImageDetailsPresenter extends BasePresenter<ShowImageDetailsView> {
}
