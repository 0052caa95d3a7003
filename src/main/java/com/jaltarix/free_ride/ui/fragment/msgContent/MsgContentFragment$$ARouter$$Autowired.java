/*
 * Reads the "type" int from the fragment's arguments bundle when ARouter's inject runs on
 * MsgContentFragment. Bundle.getInt returns 0 for a missing key, which replaces the field's
 * default of 1.
 */
package com.jaltarix.free_ride.ui.fragment.msgContent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MsgContentFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MsgContentFragment substitute = (MsgContentFragment)target;
    substitute.type = substitute.getArguments().getInt("type");
  }
}
