/*
 * Field injector for PayDetailActivity. It looks up the SerializationService, casts the target,
 * and copies three intent extras into the activity's fields: the serializable map under mapData,
 * the order body under creteLiftOrderBody, and the string under from.
 */
package com.jaltarix.free_ride.ui.pay_detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.CreteLiftOrderBody;

import java.util.HashMap;

public class PayDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target of any other type throws ClassCastException here, before any field is set.
    PayDetailActivity substitute = (PayDetailActivity)target;
    substitute.data = (HashMap<String, Object>) substitute.getIntent().getSerializableExtra("mapData");
    substitute.creteLiftOrderBody = (CreteLiftOrderBody)substitute.getIntent().getSerializableExtra("creteLiftOrderBody");
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
