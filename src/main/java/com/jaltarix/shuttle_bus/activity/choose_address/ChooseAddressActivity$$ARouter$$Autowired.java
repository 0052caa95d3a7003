/*
 * Copies the type, lat and lon intent extras into ChooseAddressActivity's fields when ARouter
 * injects it. type becomes null when its extra is absent, while lat and lon fall back to their
 * current field values.
 */
package com.jaltarix.shuttle_bus.activity.choose_address;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseAddressActivity substitute = (ChooseAddressActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.lat = substitute.getIntent().getDoubleExtra("lat", substitute.lat);
    substitute.lon = substitute.getIntent().getDoubleExtra("lon", substitute.lon);
  }
}
