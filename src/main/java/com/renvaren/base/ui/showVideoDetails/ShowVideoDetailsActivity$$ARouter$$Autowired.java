/*
 * Fills a ShowVideoDetailsActivity's path array from the intent extra that started it.
 */
package com.renvaren.base.ui.showVideoDetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShowVideoDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShowVideoDetailsActivity substitute = (ShowVideoDetailsActivity)target;
    // A missing extra sets the array to null; the activity's initView puts the statically passed
    // value back in that case.
    substitute.strings = (String[]) substitute.getIntent().getSerializableExtra("video_details_pathes");
  }
}
