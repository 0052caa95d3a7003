/*
 * Presenter for the bill list screen. It adds nothing to BasePresenter because paging runs in the
 * activity.
 */
package com.jaltarix.center_module.ui.activity.billList;

import com.renvaren.base.base.BasePresenter;

public class BillListPresenter extends BasePresenter<BillListView> {
}
