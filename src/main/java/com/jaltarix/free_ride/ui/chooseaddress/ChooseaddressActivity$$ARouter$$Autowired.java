/*
 * When ARouter injects the activity, each routed field is filled from the launching intent's extra
 * of the same key. The boolean and the two doubles fall back to the field's current value when the
 * extra is absent. The strings become null when it is absent.
 */
package com.jaltarix.free_ride.ui.chooseaddress;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseaddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseaddressActivity substitute = (ChooseaddressActivity)target;
    // Passing the field itself as the default keeps its initializer value, false, when no "isGone"
    // extra was sent.
    substitute.isGone = substitute.getIntent().getBooleanExtra("isGone", substitute.isGone);
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.lat = substitute.getIntent().getDoubleExtra("lat", substitute.lat);
    substitute.lon = substitute.getIntent().getDoubleExtra("lon", substitute.lon);
    substitute.from = substitute.getIntent().getStringExtra("from");
    substitute.isCity = substitute.getIntent().getStringExtra("isCity");
  }
}
