/*
 * Fills an OrderDetailActivity's routed fields from its launching intent: the serializable extra
 * "mapData" goes to data, "creteLiftOrderBody" to creteLiftOrderBody, and the string extra "from"
 * to from. The target must be an OrderDetailActivity for the cast to work, and an extra that is
 * absent leaves its field null.
 */
package com.jaltarix.free_ride.ui.orderdetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.MyTripRideModel;

import java.util.HashMap;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    substitute.data = (HashMap)substitute.getIntent().getSerializableExtra("mapData");
    substitute.creteLiftOrderBody = (MyTripRideModel)substitute.getIntent().getSerializableExtra("creteLiftOrderBody");
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
