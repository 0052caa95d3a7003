/*
 * Sets InvoiceChooseTripActivity.isChoose from the "isChoose" boolean intent extra when
 * ARouter.inject is called on the activity.
 */
package com.jaltarix.center_module.ui.activity.invoice_choose_trip;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InvoiceChooseTripActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceChooseTripActivity substitute = (InvoiceChooseTripActivity)target;
    // The field's current value serves as the default, so a missing extra leaves it unchanged.
    substitute.isChoose = substitute.getIntent().getBooleanExtra("isChoose", substitute.isChoose);
  }
}
