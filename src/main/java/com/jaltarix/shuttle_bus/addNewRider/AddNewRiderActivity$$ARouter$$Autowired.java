/*
 * Copies the launching intent's extras into AddNewRiderActivity's annotated fields, under the keys
 * named in each @Autowired. ARouter's inject runs it, and the activity calls that from initView.
 * Boolean fields keep their current value when the extra is absent, and missing string or site
 * extras leave those fields null.
 */
package com.jaltarix.shuttle_bus.addNewRider;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.BusLineSiteModel;

public class AddNewRiderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddNewRiderActivity substitute = (AddNewRiderActivity)target;
    substitute.planId = substitute.getIntent().getStringExtra("planId");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.phone = substitute.getIntent().getStringExtra("mobile");
    substitute.isRealName = substitute.getIntent().getBooleanExtra("isRealName", substitute.isRealName);
    substitute.mStartSite = (BusLineSiteModel) substitute.getIntent().getSerializableExtra("startSite");
    substitute.mEndSite = (BusLineSiteModel) substitute.getIntent().getSerializableExtra("endSite");
    substitute.from = substitute.getIntent().getStringExtra("from");
    substitute.mIsRebook = substitute.getIntent().getBooleanExtra("rebook", substitute.mIsRebook);
  }
}
