/*
 * Copies the extras of the Intent that started an AddRiderListActivity into that activity's
 * annotated fields, one extra per field, when ARouter's inject is called on it.
 */
package com.jaltarix.shuttle_bus.add_rider_list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.BusLineSiteModel;

public class AddRiderListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddRiderListActivity substitute = (AddRiderListActivity)target;
    substitute.planId = substitute.getIntent().getStringExtra("planId");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.phone = substitute.getIntent().getStringExtra("mobile");
    // Boolean extras fall back to the field's current value, so a missing "isRealName" or "rebook"
    // keeps the initializer's value; missing String or Serializable extras set their field to
    // null.
    substitute.isRealName = substitute.getIntent().getBooleanExtra("isRealName", substitute.isRealName);
    // The site extras are cast to BusLineSiteModel, so a Serializable of another type under these
    // keys fails here.
    substitute.mStartSite = (com.jaltarix.res_image.java_bean.BusLineSiteModel) substitute.getIntent().getSerializableExtra("startSite");
    substitute.mEndSite = (com.jaltarix.res_image.java_bean.BusLineSiteModel) substitute.getIntent().getSerializableExtra("endSite");
    substitute.from = substitute.getIntent().getStringExtra("from");
    substitute.mIsRebook = substitute.getIntent().getBooleanExtra("rebook", substitute.mIsRebook);
  }
}
