/*
 * Fills a ShowImageDetailsActivity from the intent that started it: the image path array and the
 * start position.
 */
package com.renvaren.base.ui.showImageDetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShowImageDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShowImageDetailsActivity substitute = (ShowImageDetailsActivity)target;
    // A missing extra sets the array to null, while the position falls back to the value already
    // held in the static field.
    substitute.strings = (String[]) substitute.getIntent().getSerializableExtra("image_details_pathes");
    substitute.position = substitute.getIntent().getIntExtra("image_details_position", substitute.position);
  }
}
