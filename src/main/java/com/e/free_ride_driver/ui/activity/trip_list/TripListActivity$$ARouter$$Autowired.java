/*
 * Copies the "index" intent extra into a TripListActivity's index field when ARouter injects that
 * activity.
 */
package com.e.free_ride_driver.ui.activity.trip_list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TripListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TripListActivity substitute = (TripListActivity)target;
    // getIntExtra falls back to the field's current value, so the field keeps its initial 0 when
    // the extra is absent.
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
