/*
 * Fills SiteSelectActivity's route fields from the launching Intent when ARouter.inject is called
 * on it. Serializable extras (data, startSite, endSite, detail) are cast to their model types, and
 * string extras are read directly, so a missing key leaves those fields null. Int and boolean
 * extras pass the field's current value as the fallback, which keeps initializers such as false.
 */
package com.jaltarix.shuttle_bus.activity.site_select;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.AllSiteModel;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.RouterLineModel;

public class SiteSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SiteSelectActivity substitute = (SiteSelectActivity)target;
    substitute.mData = (RouterLineModel)substitute.getIntent().getSerializableExtra("data");
    // The "id" extra goes into lineId; the order id comes from the separate "orderId" key.
    substitute.lineId = substitute.getIntent().getStringExtra("id");
    substitute.planId = substitute.getIntent().getStringExtra("planId");
    substitute.mDriverId = substitute.getIntent().getIntExtra("driverId", substitute.mDriverId);
    // getStringExtra returns null for a missing key, so this overwrites orderId's empty-string
    // initializer with null; the next line does the same for mTime.
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.mTime = substitute.getIntent().getStringExtra("time");
    substitute.isRebook = substitute.getIntent().getBooleanExtra("isRebook", substitute.isRebook);
    substitute.existMeet = substitute.getIntent().getBooleanExtra("existMeet", substitute.existMeet);
    substitute.existGive = substitute.getIntent().getBooleanExtra("existGive", substitute.existGive);
    substitute.isRealName = substitute.getIntent().getBooleanExtra("isRealName", substitute.isRealName);
    substitute.mStartSite = (AllSiteModel)substitute.getIntent().getSerializableExtra("startSite");
    substitute.mEndSite = (AllSiteModel)substitute.getIntent().getSerializableExtra("endSite");
    substitute.mDetailModel = (BusOrderDetailModel)substitute.getIntent().getSerializableExtra("detail");
  }
}
