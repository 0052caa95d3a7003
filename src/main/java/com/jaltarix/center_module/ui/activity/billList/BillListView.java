/*
 * View contract for the bill list screen. It declares no methods beyond IBaseView.
 */
package com.jaltarix.center_module.ui.activity.billList;

import com.elvatra.mvpframework.view.IBaseView;

public interface BillListView extends IBaseView{
}
