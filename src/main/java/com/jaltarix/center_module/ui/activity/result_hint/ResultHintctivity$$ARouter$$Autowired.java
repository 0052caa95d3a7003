/*
 * Copies the launching Intent's extras into ResultHintctivity's @Autowired fields when
 * ARouter.getInstance().inject is called on that activity. Boolean and double extras fall back to
 * the field's current value when their key is absent. Each String extra is assigned directly, so a
 * missing key leaves that field null rather than its "" initializer.
 */
package com.jaltarix.center_module.ui.activity.result_hint;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ResultHintctivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResultHintctivity substitute = (ResultHintctivity)target;
    // The flag is read from the key "isInvoiceeHint", so callers must put the extra under exactly
    // that key.
    substitute.isInvoiceHint = substitute.getIntent().getBooleanExtra("isInvoiceeHint", substitute.isInvoiceHint);
    substitute.money = substitute.getIntent().getDoubleExtra("money", substitute.money);
    substitute.orderNum = substitute.getIntent().getStringExtra("orderNum");
    substitute.orderId = substitute.getIntent().getStringExtra("id");
    substitute.code = substitute.getIntent().getStringExtra("code");
    substitute.isPay = substitute.getIntent().getBooleanExtra("isPay", substitute.isPay);
    substitute.isPayType = substitute.getIntent().getBooleanExtra("isPayType", substitute.isPayType);
    substitute.from = substitute.getIntent().getStringExtra("from");
    substitute.mIsHome = substitute.getIntent().getBooleanExtra("isHome", substitute.mIsHome);
  }
}
