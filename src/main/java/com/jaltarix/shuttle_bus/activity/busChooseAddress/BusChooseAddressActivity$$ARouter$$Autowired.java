/*
 * Copies the launching intent's "type", "lat" and "lon" extras into the matching fields of a
 * BusChooseAddressActivity when ARouter injects it.
 */
package com.jaltarix.shuttle_bus.activity.busChooseAddress;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BusChooseAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BusChooseAddressActivity substitute = (BusChooseAddressActivity)target;
    // getStringExtra yields null when "type" is absent, replacing the field's empty-string
    // default.
    substitute.type = substitute.getIntent().getStringExtra("type");
    // Missing coordinates keep the field's current value.
    substitute.lat = substitute.getIntent().getDoubleExtra("lat", substitute.lat);
    substitute.lon = substitute.getIntent().getDoubleExtra("lon", substitute.lon);
  }
}
