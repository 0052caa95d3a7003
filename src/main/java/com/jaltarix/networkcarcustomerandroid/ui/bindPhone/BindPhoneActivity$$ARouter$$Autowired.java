/*
 * Sets BindPhoneActivity's openId field from the "data" string extra of the activity's launch
 * intent. ARouter runs inject when the activity calls ARouter.getInstance().inject(this).
 */
package com.jaltarix.networkcarcustomerandroid.ui.bindPhone;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindPhoneActivity substitute = (BindPhoneActivity)target;
    substitute.openId = substitute.getIntent().getStringExtra("data");
  }
}
