/*
 * Callback the contact presenter calls after a successful save.
 */
package com.jaltarix.center_module.ui.activity.add_contacts;

import com.elvatra.mvpframework.view.IBaseView;

public interface AddContactsView extends IBaseView {
    void addUpdateSuccess();
}
