/*
 * Copies the launching intent's "shareType" int extra into MyTripActivity.mShareType and keeps the
 * field's current value when the extra is absent. It runs when the activity calls ARouter's
 * inject.
 */
package com.jaltarix.center_module.ui.activity.my_trip;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyTripActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyTripActivity substitute = (MyTripActivity)target;
    substitute.mShareType = substitute.getIntent().getIntExtra("shareType", substitute.mShareType);
  }
}
