/*
 * Copies the "data" and "type" intent extras into the CommentOrderActivity given as the target. If
 * "type" is missing, the field keeps the value it already had.
 */
package com.e.free_ride_driver.ui.activity.comment_order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.MyTripRideModel;

public class CommentOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if anything other than a CommentOrderActivity is passed
    // in.
    CommentOrderActivity substitute = (CommentOrderActivity)target;
    substitute.mData = (com.jaltarix.res_image.java_bean.MyTripRideModel) substitute.getIntent().getSerializableExtra("data");
    // The field's current value is passed as the default, so its initializer of 0 applies when the
    // extra is absent.
    substitute.mType = substitute.getIntent().getIntExtra("type", substitute.mType);
  }
}
