/*
 * Callback through which ContactsListPresenter delivers a successfully fetched contact list, which
 * may be null, to the screen.
 */
package com.jaltarix.center_module.ui.activity.contacts_list;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.ContactsModel;

import java.util.List;

public interface ContactsListView extends IBaseView{
    /**
     * 联系人列表
     * @param contacts
     */
    void getContact(List<ContactsModel> contacts);
}
