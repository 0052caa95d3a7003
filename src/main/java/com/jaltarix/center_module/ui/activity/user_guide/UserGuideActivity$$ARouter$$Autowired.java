/*
 * Fills the routed fields of a UserGuideActivity from its launching intent when ARouter injects
 * into it. The activity calls inject from initView, before initData reads these fields.
 */
package com.jaltarix.center_module.ui.activity.user_guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the extras "title", "content" and "type" into the fields of the same activity instance.
 */
public class UserGuideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserGuideActivity substitute = (UserGuideActivity)target;
    // Title and type keep their field defaults ("用户指南" and "1") when the extra is absent. Content
    // is read without a hasExtra check, so a launch without it leaves content null.
    substitute.title = substitute.getIntent().hasExtra("title") ? substitute.getIntent().getStringExtra("title") : substitute.title;
    substitute.content = substitute.getIntent().getStringExtra("content");
    substitute.mType = substitute.getIntent().hasExtra("type") ? substitute.getIntent().getStringExtra("type") : substitute.mType;
  }
}
