package com.e.free_ride_driver.ui.activity.publish_trip;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the four string extras onto the activity, giving null for any that are missing.
 */
public class PublishTripActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublishTripActivity substitute = (PublishTripActivity)target;
    substitute.startStation = substitute.getIntent().getStringExtra("startStation");
    substitute.startLonlat = substitute.getIntent().getStringExtra("startLonlat");
    substitute.endStation = substitute.getIntent().getStringExtra("endStation");
    substitute.endLonlat = substitute.getIntent().getStringExtra("endLonlat");
  }
}
