/*
 * Copies the four string extras remark, address, mobile and account from the target's launch
 * Intent into its same-named fields. These keys match the ones WriteInvoiceActivity puts on the
 * route.
 */
package com.jaltarix.center_module.ui.activity.write_invoice.more_content;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MoreContentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires the target to be a MoreContentActivity; any other object throws
    // ClassCastException.
    MoreContentActivity substitute = (MoreContentActivity)target;
    substitute.mRemark = substitute.getIntent().getStringExtra("remark");
    substitute.mAddress = substitute.getIntent().getStringExtra("address");
    substitute.mMobile = substitute.getIntent().getStringExtra("mobile");
    substitute.mAccount = substitute.getIntent().getStringExtra("account");
  }
}
