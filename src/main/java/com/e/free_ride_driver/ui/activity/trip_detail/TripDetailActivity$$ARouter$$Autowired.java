/*
 * Copies the orderId and driverStatus intent extras into TripDetailActivity's fields when ARouter
 * injects the activity; both are read as strings and stay null when an extra is absent.
 */
package com.e.free_ride_driver.ui.activity.trip_detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TripDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TripDetailActivity substitute = (TripDetailActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.driverStatus = substitute.getIntent().getStringExtra("driverStatus");
  }
}
