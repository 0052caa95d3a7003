/*
 * Copies routed intent extras into the @Autowired fields of CommentFreeRideDriverActivity when
 * ARouter's inject runs on it: "data" becomes a MyTripRideModel and "type" becomes an int.
 */
package com.jaltarix.free_ride.ui.commentFreeRideDriver;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.MyTripRideModel;

public class CommentFreeRideDriverActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    // The serialization service is looked up from ARouter again on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentFreeRideDriverActivity substitute = (CommentFreeRideDriverActivity)target;
    substitute.mData = (MyTripRideModel) substitute.getIntent().getSerializableExtra("data");
    // If the "type" extra is missing, the field keeps its current value, which is 0 unless
    // something set it earlier.
    substitute.mType = substitute.getIntent().getIntExtra("type", substitute.mType);
  }
}
