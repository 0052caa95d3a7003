/*
 * Fills ChooseSiteActivity's routed fields from its launching intent when ARouter.inject is
 * called. Type and title keep their current values as defaults when the extra is absent, while
 * content becomes null.
 */
package com.jaltarix.center_module.ui.activity.chooseSite;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseSiteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseSiteActivity substitute = (ChooseSiteActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.mContent = substitute.getIntent().getStringExtra("content");
    // The title is read from the extras bundle, so a null bundle is checked first and leaves
    // mTitle unchanged.
    substitute.mTitle = substitute.getIntent().getExtras() == null ? substitute.mTitle : substitute.getIntent().getExtras().getString("title", substitute.mTitle);
  }
}
