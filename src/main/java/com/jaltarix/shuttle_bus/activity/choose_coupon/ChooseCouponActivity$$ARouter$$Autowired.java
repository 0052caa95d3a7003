/*
 * Copies the "type" extra from the launching Intent into ChooseCouponActivity.mType when
 * ARouter.inject is called on that activity. The current value is passed as the fallback, so a
 * missing extra keeps the initializer 100119.
 */
package com.jaltarix.shuttle_bus.activity.choose_coupon;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseCouponActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseCouponActivity substitute = (ChooseCouponActivity)target;
    substitute.mType = substitute.getIntent().getIntExtra("type", substitute.mType);
  }
}
