/*
 * Copies the launch extras from the activity's intent into its annotated fields when ARouter
 * injects it. For position and isRealName, the field's current value is the fallback when the
 * extra is absent.
 */
package com.jaltarix.shuttle_bus.add_rider;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.AddRiderModel;

public class AddRiderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddRiderActivity substitute = (AddRiderActivity)target;
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    // Yields null when the intent carries no "data" extra, which the activity treats as add mode
    // rather than edit mode.
    substitute.mData = (AddRiderModel) substitute.getIntent().getSerializableExtra("data");
    // No fallback is passed here, so the field takes whatever the intent holds.
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    substitute.isRealName = substitute.getIntent().getBooleanExtra("isRealName", substitute.isRealName);
  }
}
