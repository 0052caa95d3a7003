/*
 * Copies the intent extras an ARouter navigation passed in onto AddMsgActivity's fields, keyed by
 * the names in the activity's @Autowired annotations. The activity triggers this by calling
 * ARouter.getInstance().inject(this), so the fields hold their real values only after that call.
 */
package com.jaltarix.center_module.ui.activity.add_msg;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.BusLineSiteModel;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;

public class AddMsgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddMsgActivity substitute = (AddMsgActivity)target;
    // getStringExtra returns null when the extra is absent, so money's "0.00" default is replaced
    // by null; the activity checks it again with TextUtils.isEmpty before parsing.
    substitute.money = substitute.getIntent().getStringExtra("money");
    substitute.planId = substitute.getIntent().getStringExtra("planId");
    substitute.orderId = substitute.getIntent().getStringExtra("id");
    substitute.mTime = substitute.getIntent().getStringExtra("time");
    // A missing extra gives null here, and the activity later reads the site fields without a null
    // check.
    substitute.mStartSite = (BusLineSiteModel) substitute.getIntent().getSerializableExtra("startSite");
    substitute.mEndSite = (BusLineSiteModel) substitute.getIntent().getSerializableExtra("endSite");
    // Primitive extras pass the field's current value as the fallback, so a missing driverId or
    // flag keeps the declared default (0 or false).
    substitute.mDriverId = substitute.getIntent().getIntExtra("driverId", substitute.mDriverId);
    substitute.mIsRebook = substitute.getIntent().getBooleanExtra("rebook", substitute.mIsRebook);
    substitute.existMeet = substitute.getIntent().getBooleanExtra("existMeet", substitute.existMeet);
    substitute.existGive = substitute.getIntent().getBooleanExtra("existGive", substitute.existGive);
    substitute.isRealName = substitute.getIntent().getBooleanExtra("isRealName", substitute.isRealName);
    substitute.mDetailModel = (BusOrderDetailModel) substitute.getIntent().getSerializableExtra("data");
  }
}
