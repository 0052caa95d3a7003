package com.renvaren.base.ui.showVideoDetails;

import com.renvaren.base.base.BasePresenter;

/**
 * The video screen makes no requests.
 */
public class ShowVideoDetailsPresenter extends BasePresenter<ShowVideoDetailsView> {
}
