/*
 * Copies the navigation arguments of a RouterSelectFragment into its annotated fields when ARouter
 * injection runs for it. Each field is read from the fragment's arguments Bundle by its key: "id",
 * "planDate", "orderId", "isRebook", "startSite", "endSite" and "data". The three serializable
 * entries are cast to their model types.
 */
package com.jaltarix.shuttle_bus.fragment.router_select;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.AllSiteModel;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;

public class RouterSelectFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RouterSelectFragment substitute = (RouterSelectFragment)target;
    // getArguments() must be non-null here. A missing string key sets the field to null, which
    // overwrites its "" default. A missing "isRebook" reads as false.
    substitute.lineId = substitute.getArguments().getString("id");
    substitute.planDate = substitute.getArguments().getString("planDate");
    substitute.orderId = substitute.getArguments().getString("orderId");
    substitute.isRebook = substitute.getArguments().getBoolean("isRebook");
    substitute.mStartSite = (AllSiteModel) substitute.getArguments().getSerializable("startSite");
    substitute.mEndSite = (AllSiteModel) substitute.getArguments().getSerializable("endSite");
    substitute.mDetailModel = (BusOrderDetailModel) substitute.getArguments().getSerializable("data");
  }
}
