/*
 * Copies the route arguments "type", "shareType" and "isBus" from a MyTripFragFragment's argument
 * Bundle into its fields when ARouter.inject is called on it.
 */
package com.jaltarix.center_module.ui.fragment.my_trip;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyTripFragFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyTripFragFragment substitute = (MyTripFragFragment)target;
    // Missing keys fall back to Bundle defaults: null for type, 0 for shareType and false for
    // isBus, which overrides that field's initial true.
    substitute.type = substitute.getArguments().getString("type");
    substitute.mShareType = substitute.getArguments().getInt("shareType");

    substitute.isBus = substitute.getArguments().getBoolean("isBus");
  }
}
