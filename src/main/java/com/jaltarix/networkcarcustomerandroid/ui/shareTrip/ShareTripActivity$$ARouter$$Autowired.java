/*
 * Fills ShareTripActivity's mShareType from the launch intent's int extra "shareType". It writes
 * the field directly, which is why that field cannot be private.
 */
package com.jaltarix.networkcarcustomerandroid.ui.shareTrip;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShareTripActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareTripActivity substitute = (ShareTripActivity)target;
    // The field's current value, 0 by default, is passed as the fallback, so a missing extra
    // leaves the value unchanged.
    substitute.mShareType = substitute.getIntent().getIntExtra("shareType", substitute.mShareType);
  }
}
