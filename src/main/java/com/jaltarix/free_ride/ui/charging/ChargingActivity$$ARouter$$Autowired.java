/*
 * Copies the launch intent's extras into the matching fields of a ChargingActivity when inject is
 * called. Each extra uses the field's own name as its key. Numeric and boolean fields pass their
 * current value as the default, so a missing extra leaves them unchanged. String fields are read
 * without a default.
 */
package com.jaltarix.free_ride.ui.charging;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChargingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChargingActivity substitute = (ChargingActivity)target;
    // If "lat" is absent, lat keeps whatever it held before, which is 0.0 on a fresh activity that
    // has not set it.
    substitute.lat = substitute.getIntent().getDoubleExtra("lat", substitute.lat);
    substitute.lon = substitute.getIntent().getDoubleExtra("lon", substitute.lon);
    substitute.latMy = substitute.getIntent().getDoubleExtra("latMy", substitute.latMy);
    substitute.lonMy = substitute.getIntent().getDoubleExtra("lonMy", substitute.lonMy);
    // getStringExtra returns null for an absent key, so a missing string extra overwrites the
    // field with null.
    substitute.nickName = substitute.getIntent().getStringExtra("nickName");
    substitute.contactPhone = substitute.getIntent().getStringExtra("contactPhone");
    substitute.standbyContact = substitute.getIntent().getStringExtra("standbyContact");
    substitute.standbyContactPhone = substitute.getIntent().getStringExtra("standbyContactPhone");
    substitute.idCarNum = substitute.getIntent().getStringExtra("idCarNum");
    // d_time and mDuration must be stored as long extras and d_num and d_type as int extras;
    // Bundle returns the default on a type mismatch.
    substitute.d_time = substitute.getIntent().getLongExtra("d_time", substitute.d_time);
    substitute.d_isSelect15fenzhong = substitute.getIntent().getBooleanExtra("d_isSelect15fenzhong", substitute.d_isSelect15fenzhong);
    substitute.d_num = substitute.getIntent().getIntExtra("d_num", substitute.d_num);
    substitute.d_isSelectPingche = substitute.getIntent().getBooleanExtra("d_isSelectPingche", substitute.d_isSelectPingche);
    substitute.d_type = substitute.getIntent().getIntExtra("d_type", substitute.d_type);
    substitute.mDistance = substitute.getIntent().getDoubleExtra("mDistance", substitute.mDistance);
    substitute.mDuration = substitute.getIntent().getLongExtra("mDuration", substitute.mDuration);
    substitute.endCity = substitute.getIntent().getStringExtra("endCity");
    substitute.endStation = substitute.getIntent().getStringExtra("endStation");
    substitute.startCity = substitute.getIntent().getStringExtra("startCity");
    substitute.startStation = substitute.getIntent().getStringExtra("startStation");
    substitute.isCity = substitute.getIntent().getStringExtra("isCity");
  }
}
