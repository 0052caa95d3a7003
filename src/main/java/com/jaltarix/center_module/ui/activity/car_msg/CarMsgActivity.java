/*
 * Screen where a user registering as a ride-share driver uploads five photos, fills in
 * driver-licence and vehicle details, and submits them in two steps. Tapping a photo slot sets the
 * shared index and requests camera and storage permissions. The user then picks one image, which
 * is uploaded, and its URL is stored in imgUrls at that index. Uploads to slot 0 and slot 2 also
 * run OCR, whose results prefill the form through getDriverInfo and getReloadCardMsg. commit()
 * validates everything, fills the AddLiftDriverBody received through ARouter and sends it via
 * CarMsgPresenter. When the server returns the new driver record, the presenter calls
 * commit(model), which submits the car with that driver id.
 */
package com.jaltarix.center_module.ui.activity.car_msg;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.model.DriverCardInfoModel;
import com.elvatra.mvpframework.utils.XDateUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.cloudFile.FileUploadCallBack;
import com.renvaren.base.utils.cloudFile.FileUploadUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.AddLiftDriverBody;
import com.jaltarix.res_image.java_bean.AddLiftDriverSuccessModel;
import com.jaltarix.res_image.java_bean.ReloadCardModel;
import com.jaltarix.res_image.java_bean.VehicleListBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

@Route(path = "/center/module/CarMsgActivity", name = "车辆信息")
public class CarMsgActivity extends BaseActivity<CarMsgPresenter> implements CarMsgView, OnTimeSelectListener {
    private ImageView ivDriverCard;
    private ImageView ivDriverCard1;
    private ImageView ivReloadCard;
    private ImageView ivReloadCard1;
    private ImageView ivCar;
    private RelativeLayout rlCar;
    private RelativeLayout rlDriverCard;
    private RelativeLayout rlReloadCard;
    private RelativeLayout rlDriverCard1;
    private RelativeLayout rlReloadCard1;
    private TextView tvCommit;
    private TextView tvTermValidity;
    private TextView tvStartTime;
    private TextView tvCarModel;
    private EditText etName;
    private EditText etDriverCar;
    private EditText etCarNo;
    private EditText etCarCode;
    private EditText etColor;
    private EditText etCarAscription;
    private LoginModel mUserInfo;
    private TimePickerView pickerView;
    /**
     * Slot being filled, 0 to 4. The upload callback reads it later, so a URL lands in whichever
     * slot was chosen last.
     */
    private int index = 0;
    /**
     * Thumbnails in slot order: driver licence, held driver licence, vehicle licence, held vehicle
     * licence, car. reUpViews uses the same order, so one index addresses both lists and imgUrls.
     */
    private List<ImageView> ivViews = new ArrayList<>();
    private List<RelativeLayout> reUpViews = new ArrayList<>();
    /**
     * Uploaded image URLs per slot. A null or empty entry means the slot has no photo yet, and it
     * blocks commit().
     */
    private String[] imgUrls = new String[5];
    /**
     * Request code for the car brand/model picker, matched in onActivityResult.
     */
    private int mRequestCode = 1000;
    /**
     * Tells onTimeSelect which field the shared picker is editing: true for the first-issue date,
     * false for licence validity.
     */
    private boolean isStartTime = false;
    /**
     * Used to preset the picker with the date already shown; created lazily the first time it is
     * needed.
     */
    private Calendar mCalendar;
    /**
     * Filled only from OCR of slot 0. While it stays "", commit() checks the name typed for the
     * licence instead.
     */
    private String driverName = "";
    private String reloadName = "";
    /**
     * Filled by ARouter.inject in initView from the "data" extra. commit() both checks the name
     * against this object and writes the form into it.
     */
    @Autowired(name = "data", desc = "认证成为顺风拼车司机的信息")
    AddLiftDriverBody mBody;

    @Override
    protected int getLayout() {
        return R.layout.activity_car_msg;
    }

    @Override
    protected CarMsgPresenter createPresenter() {
        return new CarMsgPresenter();
    }

    @Override
    protected void initView() {
        // Must come before mBody is read, because it copies the "data" extra into mBody.
        ARouter.getInstance().inject(this);
        // Current user; its id becomes the vehicle's userId in commitCar.
        mUserInfo = (LoginModel) X.user().getUserInfo();
        tvTermValidity = findViewById(R.id.tv_term_validity);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvCarModel = findViewById(R.id.tv_car_model);
        tvCommit = findViewById(R.id.tv_commit);
        ivDriverCard = findViewById(R.id.iv_driver_card);
        ivDriverCard1 = findViewById(R.id.iv_driver_card1);
        ivReloadCard = findViewById(R.id.iv_reload_card);
        ivReloadCard1 = findViewById(R.id.iv_reload_card1);
        ivCar = findViewById(R.id.iv_car);
        rlCar = findViewById(R.id.rl_car);
        rlDriverCard = findViewById(R.id.rl_driver_card);
        rlReloadCard = findViewById(R.id.rl_reload_card);
        rlDriverCard1 = findViewById(R.id.rl_driver_card1);
        rlReloadCard1 = findViewById(R.id.rl_reload_card1);
        etName = findViewById(R.id.edit_name);
        etDriverCar = findViewById(R.id.edit_driver_car);
        etCarNo = findViewById(R.id.edit_car_no);
        etCarCode = findViewById(R.id.edit_car_code);
        etColor = findViewById(R.id.edit_color);
        etCarAscription = findViewById(R.id.edit_car_ascription);
        tvCommit.setSelected(true);
        // The order in which views are added fixes the slot numbers used by onClick, commit and
        // the upload callback.
        ivViews.add(ivDriverCard);
        ivViews.add(ivDriverCard1);
        ivViews.add(ivReloadCard);
        ivViews.add(ivReloadCard1);
        ivViews.add(ivCar);
        reUpViews.add(rlDriverCard);
        reUpViews.add(rlDriverCard1);
        reUpViews.add(rlReloadCard);
        reUpViews.add(rlReloadCard1);
        reUpViews.add(rlCar);
    }


    @Override
    protected void initData() {
        // Without the driver body there is no name to compare and nothing to submit, so the screen
        // closes.
        if (mBody == null) {
            XToastUtil.showToast("请添加司机信息");
            onBackPressed();
        }
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Each photo slot responds to both its image and its re-upload layout. Both set index
        // before the picker opens, because the upload callback reads it afterwards.
        if (i == R.id.iv_driver_card || i == R.id.rl_driver_card) {
            index = 0;
            updateImage();
        } else if (i == R.id.iv_driver_card1 || i == R.id.rl_driver_card1) {
            index = 1;
            updateImage();
        }
        if (i == R.id.iv_reload_card || i == R.id.rl_reload_card) {
            index = 2;
            updateImage();
        } else if (i == R.id.iv_reload_card1 || i == R.id.rl_reload_card1) {
            index = 3;
            updateImage();
        }

        // tv_car_model opens the brand/model picker for a result. The two date fields share one
        // picker and differ only in isStartTime.
        if (i == R.id.iv_car || i == R.id.rl_car) {
            index = 4;
            updateImage();
        } else if (i == R.id.tv_car_model) {
            ARouter.getInstance().build("/center/module/BrandModelActivity").navigation(this, mRequestCode);
        } else if (i == R.id.tv_term_validity) {
            isStartTime = false;
            chooseTime();
        } else if (i == R.id.tv_start_time) {
            isStartTime = true;
            chooseTime();
        } else if (i == R.id.tv_commit) {
            commit();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data changes the model text; a cancel keeps the previous
        // choice.
        if (requestCode == mRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                String name = data.getStringExtra("data");
                tvCarModel.setText(name);
            }
        }

    }

    private void commit() {
        // Checks slots 0 to 4 in order and reports only the first missing one. For example, with
        // slots 1 and 3 empty the user sees the held driver licence message.
        for (int i = 0; i < imgUrls.length; i++) {
            String s = imgUrls[i];
            if (TextUtils.isEmpty(s)) {
                if (i == 0) {
                    XToastUtil.showToast("请上传驾驶证照片");
                } else if (i == 1) {
                    XToastUtil.showToast("请上传手持驾驶证照片");
                } else if (i == 2) {
                    XToastUtil.showToast("请上传行驶证照片");
                } else if (i == 3) {
                    XToastUtil.showToast("请上传手持行驶证照片");
                } else if (i == 4) {
                    XToastUtil.showToast("请上传车辆45度实拍图");
                }
                return;
            }
        }
        // Submission is blocked when the name read from (or, without OCR, typed for) the driver
        // licence differs from the name in the driver body.
        if (!TextUtils.equals(mBody.getName(), TextUtils.isEmpty(driverName) ? etName.getText() : driverName)) {
            XToastUtil.showToast("您上传的驾驶证与您的身份证不符，请重新上传");
            return;
        }
        // Reached only after the name check passed, for example when OCR supplied the matching
        // name but the user then cleared the box.
        if (TextUtils.isEmpty(etName.getText())) {
            XToastUtil.showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(etDriverCar.getText())) {
            XToastUtil.showToast("请输入准驾车型");
            return;
        }
        if (TextUtils.isEmpty(tvTermValidity.getText())) {
            XToastUtil.showToast("请选择驾驶证有效期");
            return;
        }
        if (TextUtils.isEmpty(tvStartTime.getText())) {
            XToastUtil.showToast("请选择初次领证时间");
            return;
        }
        if (TextUtils.isEmpty(etCarNo.getText())) {
            XToastUtil.showToast("请输入车牌号");
            return;
        }
        if (TextUtils.isEmpty(etCarCode.getText())) {
            XToastUtil.showToast("请输入车辆识别代码");
            return;
        }
        if (TextUtils.isEmpty(tvCarModel.getText())) {
            XToastUtil.showToast("请选择车型");
            return;
        }
        if (TextUtils.isEmpty(etColor.getText())) {
            XToastUtil.showToast("请输入车辆颜色");
            return;
        }
        if (TextUtils.isEmpty(etCarAscription.getText())) {
            XToastUtil.showToast("请输入车辆所属人姓名");
            return;
        }
        // Maps slots onto the body: 0 driver licence, 1 held driver licence, 2 vehicle licence, 3
        // held vehicle licence. Slot 4 goes with the car in commitCar.
        mBody.setDriverHold(imgUrls[1]);
        mBody.setDriverLicense(imgUrls[0]);
        mBody.setDrivingHold(imgUrls[3]);
        mBody.setDrivingLicense(imgUrls[2]);
        // The licence number is taken from the identity number already in the body, not from any
        // field on this screen.
        mBody.setDriverLicenseNumder(mBody.getIdentity());
        mBody.setEffectiveTiem(tvTermValidity.getText().toString());
        mBody.setFirstTime(tvStartTime.getText().toString());
        mBody.setQuasiDriving(etDriverCar.getText().toString());
        // Only the driver step starts here. The car is submitted when the presenter calls back
        // commit(model).
        mPresenter.commit(mBody);

    }


    /**
     * Second submission step, called with the id of the driver record the server just created. All
     * values are read from the form as it is at that moment.
     */
    private void commitCar(int driverId) {
        VehicleListBean body = new VehicleListBean();
        body.setVehicleCode(etCarCode.getText().toString());
        body.setBrand(tvCarModel.getText().toString());
        body.setCarNum(etCarNo.getText().toString());
        body.setColour(etColor.getText().toString());
        body.setDriverId(driverId);
        body.setOwner(etCarAscription.getText().toString());
        body.setUserId(mUserInfo.getId());
        body.setVehicleImg(imgUrls[4]);
        mPresenter.addCar(body);
    }

    private void updateImage() {
        // Picking continues only when the permission request emits true. Otherwise nothing
        // happens, and index keeps the value just set.
        mRxPermissions.request(Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {//已经允许了 该权限
                        // Allows one image to be selected; the result goes to rxCallbackMultiple.
                        X.rx().selectMultiple(this, 1, rxCallbackMultiple);
                    }
                });
    }


    private void chooseTime() {
        // The picker is built once and reused for both date fields.
        if (pickerView == null) {
            // The type flags show only year, month and day.
            pickerView = new TimePickerBuilder(this, this).setType(new boolean[]{true, true, true, false, false, false})
                    .setTitleText("")
                    .build();
            Dialog dialog = pickerView.getDialog();
            if (dialog != null) {
                // Pins the picker container to the bottom of the dialog at full width.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pickerView.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.1f);
                }
            }
        }
        // Presets the picker from the field's current text, parsed as yyyy-MM-dd. An empty field
        // leaves the picker on whatever date it showed last.
        String dateStr = null;
        if (isStartTime) {
            if (!TextUtils.isEmpty(tvStartTime.getText())) {
                dateStr = tvStartTime.getText().toString();
            }
        } else {
            if (!TextUtils.isEmpty(tvTermValidity.getText())) {
                dateStr = tvTermValidity.getText().toString();
            }
        }
        if (!TextUtils.isEmpty(dateStr)) {
            if (mCalendar == null) {
                mCalendar = Calendar.getInstance();
            }
            mCalendar.setTime(XDateUtil.getDateByFormat(dateStr, "yyyy-MM-dd"));
            pickerView.setDate(mCalendar);
        }
        pickerView.show();
    }

    @Override
    public void getReloadCardMsg(List<ReloadCardModel.CardsBean> list) {
        // Only the first recognised card is used. Its plate number, VIN and owner prefill the
        // vehicle fields, which the user can still edit.
        if (!EmptyUtils.isEmpty(list)) {
            ReloadCardModel.CardsBean bean = list.get(0);
            if (bean != null) {
                reloadName = bean.getOwner();
                etCarNo.setText(bean.getPlate_no());
                etCarCode.setText(bean.getVin());
                etCarAscription.setText(bean.getOwner());
            }
        }
    }

    @Override
    public void getDriverInfo(List<Map<String, DriverCardInfoModel.ContentBean>> list) {
        if (!EmptyUtils.isEmpty(list)) {
            Map<String, DriverCardInfoModel.ContentBean> map = list.get(0);
            if (map != null) {
                // Recording the OCR name makes commit() compare the body name with this value
                // instead of the typed name. A missing name leaves it "", so the typed name is
                // used.
                driverName = map.get("name") == null ? "" : map.get("name").getContent();
                etName.setText(map.get("name") == null ? "" : map.get("name").getContent());
                etDriverCar.setText(map.get("class") == null ? "" : map.get("class").getContent());
                // Keeps only the end of a range. For "A至B", lastIndexOf gives "至B" and the replace
                // leaves "B"; a value without 至 is kept whole.
                String str = map.get("valid_date") == null ? "" : map.get("valid_date").getContent();
                if (!TextUtils.isEmpty(str)) {
                    if (str.contains("至")) {
                        str = str.substring(str.lastIndexOf("至"));
                    }
                    if (str.contains("至")) {
                        str = str.replace("至", "");
                    }
                }
                // An empty or absent valid_date clears the field, and an absent issue_date below
                // does the same.
                tvTermValidity.setText(str);
                tvStartTime.setText(map.get("issue_date") == null ? "" : map.get("issue_date").getContent());
            }
        }
    }

    @Override
    public void commit(AddLiftDriverSuccessModel model) {
        // Called by the presenter after the driver record is created, passing its id on for the
        // car submission.
        commitCar(model.getId());
    }

    /**
     * Upload callback shared by all slots. It reads index when the upload returns, not when the
     * picker opened.
     */
    RxUtils.RxCallbackMultiple rxCallbackMultiple = new RxUtils.RxCallbackMultiple() {
        @Override
        public void selectImage(List<String> list) {
            // Uploads the chosen files while a loading dialog shows, and receives their URLs.
            FileUploadUtils.upLoadImgList(CarMsgActivity.this, DialogUtils.getLoad(CarMsgActivity.this), list, new FileUploadCallBack() {
                @Override
                public void callBack(List<String> list) {
                    if (!EmptyUtils.isEmpty(list)) {
                        // Each URL is written to the current slot, so if several arrive the last
                        // one wins.
                        for (String s : list) {
                            imgUrls[index] = s;
                            if (index == 0) {
                                // Slot 0 starts driver licence OCR and slot 2 starts vehicle
                                // licence OCR. The other slots only store and display the URL.
                                mPresenter.getDriverInfo(s);
                            } else if (index == 2) {
                                mPresenter.getOcrvehiclelicense(s);
                            }
                            // Shows the upload with 8 dp rounded corners and reveals the slot's
                            // re-upload layout.
                            X.image().loadRoundImage(CarMsgActivity.this, s, ivViews.get(index), DisplayUtil.dip2px(CarMsgActivity.this, 8));
                            reUpViews.get(index).setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    };


    @Override
    public void onTimeSelect(Date date, View v) {
        // The first-issue date may not be in the future and the validity date may not be in the
        // past. A rejected choice leaves the field unchanged.
        if (isStartTime) {
            if (date.getTime() > System.currentTimeMillis()) {
                XToastUtil.showToast("初次领证日期不能大于当前时间");
            } else {
                tvStartTime.setText(XDateUtil.getStringByFormat(date, "yyyy-MM-dd"));
            }
        } else {
            if (date.getTime() < System.currentTimeMillis()) {
                XToastUtil.showToast("驾驶证有效期不能小于当前时间");
            } else {
                tvTermValidity.setText(XDateUtil.getStringByFormat(date, "yyyy-MM-dd"));
            }
        }
    }

}
