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
    // getStringExtra returns null for an absent key, so this overwrites the default title with
    // null.
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.content = substitute.getIntent().getStringExtra("content");
    substitute.mType = substitute.getIntent().getStringExtra("type");
  }
}
