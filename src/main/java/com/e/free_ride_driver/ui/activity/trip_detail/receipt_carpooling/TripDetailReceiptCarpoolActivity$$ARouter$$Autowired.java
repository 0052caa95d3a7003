/*
 * When ARouter injects a TripDetailReceiptCarpoolActivity, this class copies the intent extra
 * named orderId into that activity's orderId field.
 */
package com.e.free_ride_driver.ui.activity.trip_detail.receipt_carpooling;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TripDetailReceiptCarpoolActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a TripDetailReceiptCarpoolActivity, or the cast throws; a missing extra
    // leaves orderId null.
    TripDetailReceiptCarpoolActivity substitute = (TripDetailReceiptCarpoolActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
  }
}
