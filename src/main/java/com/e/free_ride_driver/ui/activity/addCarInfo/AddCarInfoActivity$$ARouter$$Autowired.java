/*
 * Fills AddCarInfoActivity's carMsgModel from the launching intent when inject is called with that
 * activity. With no extras the field becomes null, which the activity treats as adding a new
 * vehicle. Otherwise the Serializable stored under the key data is cast to VehicleListBean, and
 * the cast throws if another type is stored there.
 */
package com.e.free_ride_driver.ui.activity.addCarInfo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.res_image.java_bean.VehicleListBean;

public class AddCarInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddCarInfoActivity substitute = (AddCarInfoActivity)target;
    substitute.carMsgModel = substitute.getIntent().getExtras() == null ? null : (VehicleListBean) substitute.getIntent().getExtras().getSerializable("data");
  }
}
