/*
 * Fills a RouterSelectActivity's fields from the Intent that launched it. Strings are read by key,
 * and the boolean falls back to the field's current value. The two site models and the order
 * detail are read as Serializable extras and cast to their types.
 */
package com.jaltarix.shuttle_bus.routerselect;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.AllSiteModel;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;

public class RouterSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RouterSelectActivity substitute = (RouterSelectActivity) target;
    // The extra key "id" feeds lineId. A missing string extra yields null, which replaces the
    // field's empty-string initializer.
    substitute.lineId = substitute.getIntent().getStringExtra("id");
    substitute.startAddress = substitute.getIntent().getStringExtra("startAddress");
    substitute.endAddress = substitute.getIntent().getStringExtra("endAddress");
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    // Passing the field's own value as the default keeps it false when the extra is absent.
    substitute.isRebook = substitute.getIntent().getBooleanExtra("isRebook", substitute.isRebook);
    // The cast throws if an extra under this key holds another Serializable type.
    substitute.mStartSite = (AllSiteModel)substitute.getIntent().getSerializableExtra("startSite");
    substitute.mEndSite = (AllSiteModel)substitute.getIntent().getSerializableExtra("endSite");
    substitute.mDetailModel = (BusOrderDetailModel)substitute.getIntent().getSerializableExtra("data");
  }
}
