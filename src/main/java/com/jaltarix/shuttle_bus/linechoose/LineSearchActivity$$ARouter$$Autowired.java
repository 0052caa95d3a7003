/*
 * Copies the launch intent's extras into LineSearchActivity's fields when ARouter injection runs.
 * Int and boolean fields fall back to their current values when an extra is missing.
 */
package com.jaltarix.shuttle_bus.linechoose;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.AllSiteModel;

public class LineSearchActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LineSearchActivity substitute = (LineSearchActivity)target;
    // Passing the field as the default keeps its initial value, for example 0, when the extra is
    // absent.
    substitute.mUpSiteId = substitute.getIntent().getIntExtra("upSiteId", substitute.mUpSiteId);
    substitute.mDownSiteId = substitute.getIntent().getIntExtra("downSiteId", substitute.mDownSiteId);
    // getStringExtra returns null for a missing extra, so the "" initial value of orderId is
    // replaced by null in that case.
    substitute.orderId = substitute.getIntent().getStringExtra("id");
    substitute.mHotId = substitute.getIntent().getIntExtra("hotId", substitute.mHotId);
    substitute.isRebook = substitute.getIntent().getBooleanExtra("reBook", substitute.isRebook);
    // Both sites are read as Serializable and cast; a missing extra leaves the field null.
    substitute.mStartSite = (AllSiteModel) substitute.getIntent().getSerializableExtra("startSite");
    substitute.mEndSite = (AllSiteModel) substitute.getIntent().getSerializableExtra("endSite");
  }
}
