/*
 * Copies the "orderId" string and the "reBook" boolean from a ShuttleBusFragment's arguments into
 * its fields. ShuttleBusFragment runs it through ARouter's inject call in initView, so its
 * arguments must not be null.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shuttlebus;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShuttleBusFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShuttleBusFragment substitute = (ShuttleBusFragment)target;
    substitute.orderId = substitute.getArguments().getString("orderId");
    substitute.isRebook = substitute.getArguments().getBoolean("reBook");
  }
}
