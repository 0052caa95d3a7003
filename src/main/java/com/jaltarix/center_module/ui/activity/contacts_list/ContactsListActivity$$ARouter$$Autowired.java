/*
 * Copies the "id", "type" and "shareType" intent extras into ContactsListActivity's fields when
 * ARouter injects it. The integer and boolean extras fall back to the fields' current values, so
 * absent extras keep 0 and false.
 */
package com.jaltarix.center_module.ui.activity.contacts_list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContactsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContactsListActivity substitute = (ContactsListActivity)target;
    // A missing "id" extra leaves mOrderId null.
    substitute.mOrderId = substitute.getIntent().getStringExtra("id");
    substitute.mShareType = substitute.getIntent().getIntExtra("type", substitute.mShareType);
    substitute.mIsShare = substitute.getIntent().getBooleanExtra("shareType", substitute.mIsShare);
  }
}
