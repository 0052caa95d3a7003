/*
 * Copies the launching intent's extras "id", "type" and "isHome" into
 * ShuttleBusOrderDetailActivity's fields orderId, orderType and mIsHome when ARouter injects that
 * activity.
 */
package com.jaltarix.center_module.ui.activity.my_trip_detail.shuttle_bus.shuttle_bus_detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShuttleBusOrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShuttleBusOrderDetailActivity substitute = (ShuttleBusOrderDetailActivity)target;
    // getStringExtra yields null when there is no "id" extra. The int and boolean reads below
    // instead fall back to the field's current value.
    substitute.orderId = substitute.getIntent().getStringExtra("id");
    substitute.orderType = substitute.getIntent().getIntExtra("type", substitute.orderType);
    substitute.mIsHome = substitute.getIntent().getBooleanExtra("isHome", substitute.mIsHome);
  }
}
