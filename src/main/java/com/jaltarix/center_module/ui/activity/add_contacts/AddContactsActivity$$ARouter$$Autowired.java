/*
 * Copies launch-intent extras into the AddContactsActivity passed to inject: the strings keyed
 * "mobile", "name" and "id" and the ints keyed "index" and "type" fill the matching fields.
 */
package com.jaltarix.center_module.ui.activity.add_contacts;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddContactsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddContactsActivity substitute = (AddContactsActivity)target;
    substitute.mobile = substitute.getIntent().getStringExtra("mobile");
    substitute.name = substitute.getIntent().getStringExtra("name");
    // An absent int extra keeps the field's current value, so type keeps its declared default of 2
    // when no "type" extra is sent.
    substitute.position = substitute.getIntent().getIntExtra("index", substitute.position);
    substitute.contactId = substitute.getIntent().getStringExtra("id");
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
