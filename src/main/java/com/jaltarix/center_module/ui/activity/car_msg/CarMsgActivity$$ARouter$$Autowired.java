/*
 * Injector that ARouter uses for CarMsgActivity. inject() casts the target and copies the
 * Serializable "data" intent extra into its mBody field.
 */
package com.jaltarix.center_module.ui.activity.car_msg;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.AddLiftDriverBody;

public class CarMsgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarMsgActivity substitute = (CarMsgActivity)target;
    // mBody stays null when the extra is absent, and CarMsgActivity.initData handles that case.
    substitute.mBody = (AddLiftDriverBody) substitute.getIntent().getSerializableExtra("data");
  }
}
