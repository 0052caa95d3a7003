/*
 * Screen for adding a vehicle or editing one; edit mode is chosen when a VehicleListBean arrives
 * under the data extra. Editing prefills the form from that bean. The picture button asks for
 * camera and storage permission, lets the user pick one image, uploads it and keeps the returned
 * URL in imgUrl. The type field opens a brand picker whose result is written back in
 * onActivityResult. commitCar checks the form in a fixed order, then asks the presenter to update
 * the existing vehicle or to add a new one built from the form and the logged-in user's free-ride
 * driver info.
 */
package com.e.free_ride_driver.ui.activity.addCarInfo;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.e.free_ride_driver.R;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.cloudFile.FileUploadCallBack;
import com.renvaren.base.utils.cloudFile.FileUploadUtils;
import com.jaltarix.res_image.java_bean.ReloadCardModel;
import com.jaltarix.res_image.java_bean.VehicleListBean;

import java.util.List;

@Route(path = "/free_driver/app/AddCarInfoActivity", name = "添加更改车辆")
public class AddCarInfoActivity extends BaseActivity<AddCarInfoPresenter> implements AddCarInfoView {

    private ImageView ivAdd;
    private BaseUiEditText etNo;
    private TextView tvType;
    private BaseUiEditText etColor;
    private BaseUiEditText etCode;
    private BaseUiEditText etName;

    private LoginModel mUserInfo;
    /**
     * This request code lets onActivityResult match the brand picker's result to this screen's own
     * launch.
     */
    private int mRequestCode = 1000;
    private RelativeLayout rlReAdd;
    /**
     * Holds the URL of the last uploaded picture. The empty string means nothing was uploaded on
     * this screen, and in edit mode the existing vehicle image is used instead.
     */
    private String imgUrl = "";

    /**
     * Null when adding; a non-null value means edit mode for both initData and commitCar.
     */
    @Autowired(name = "data", desc = "车辆信息")
    VehicleListBean carMsgModel;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_car_info;
    }

    @Override
    protected AddCarInfoPresenter createPresenter() {
        return new AddCarInfoPresenter();
    }

    @Override
    protected void initView() {
        // Injection fills carMsgModel, so it must run before anything reads that field.
        ARouter.getInstance().inject(this);
        mUserInfo = (LoginModel) X.user().getUserInfo();

        ivAdd = findViewById(R.id.iv_reload_card);
        etNo = findViewById(R.id.tv_no);
        etName = findViewById(R.id.tv_name);
        etColor = findViewById(R.id.tv_color);
        etCode = findViewById(R.id.tv_code);
        tvType = findViewById(R.id.tv_type);
        rlReAdd = findViewById(R.id.rl_reload_card);
    }

    @Override
    protected void initData() {
        // Edit mode shows the stored image with 8dp rounded corners, reveals the reload container,
        // and copies the plate, code, brand, colour and owner into the form.
        if (carMsgModel != null){
            X.image().loadRoundImage(this, carMsgModel.getVehicleImg(), ivAdd, DisplayUtil.dip2px(this, 8));
            rlReAdd.setVisibility(View.VISIBLE);
            etNo.setText(carMsgModel.getCarNum());
            etCode.setText(carMsgModel.getVehicleCode());
            tvType.setText(carMsgModel.getBrand());
            etColor.setText(carMsgModel.getColour());
            etName.setText(carMsgModel.getOwner());

        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // After the base handling, the view id decides the action. Either picture view starts the
        // image flow, the type field opens the brand picker for a result, and the submit button
        // validates the form and sends it.
        if (v.getId() == R.id.iv_reload_card || v.getId() == R.id.rl_reload_card) {
            updateImage();
        } else if (v.getId() == R.id.tv_type) {
            ARouter.getInstance().build("/center/module/BrandModelActivity")
                    .navigation(AddCarInfoActivity.this, mRequestCode);
        } else if (v.getId() == R.id.tv_commit) {
            commitCar();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for mRequestCode that carries data updates the type, so a
        // cancelled pick keeps the previous brand.
        if (requestCode == mRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                tvType.setText(data.getStringExtra("data"));
            }
        }
    }

    private void commitCar() {
        // Checks stop at the first failure and show a single toast. The picture check applies only
        // when adding, because editing can keep the existing image.
        if (TextUtils.isEmpty(imgUrl) && carMsgModel == null) {
            XToastUtil.showToast("请添加车辆图片");
        } else if (TextUtils.isEmpty(etNo.getText())) {
            XToastUtil.showToast("请输入车牌号");
        } else if (TextUtils.isEmpty(etCode.getText())) {
            XToastUtil.showToast("请输入车辆识别代码");
        } else if (TextUtils.isEmpty(tvType.getText())) {
            XToastUtil.showToast("请选择车型");
        }else if (TextUtils.isEmpty(etColor.getText())) {
            XToastUtil.showToast("请输入颜色");
        }else if (TextUtils.isEmpty(etName.getText())) {
            XToastUtil.showToast("请输入车辆所属人");
        }
        else {
            if (carMsgModel != null){
                // An update keeps the stored factory time and, when nothing new was uploaded, the
                // stored image URL. All other fields come from the form.
                mPresenter.updateCar(carMsgModel.getId(),tvType.getText().toString(),
                        etNo.getText().toString(),carMsgModel.getFactoryTime(),
                        etName.getText().toString(),etCode.getText().toString(),
                        TextUtils.isEmpty(imgUrl)?carMsgModel.getVehicleImg():imgUrl,
                        etColor.getText().toString());
            }else{
                // Adding needs the user's free-ride driver record for setDriverId; without that
                // record nothing is sent.
                DriverCardInfoUploadModel driverCardInfoUploadModel = mUserInfo.getFreeInfo();
                if (driverCardInfoUploadModel == null){
                    XToastUtil.showToast("缺少顺风拼车司机信息");
                }else{
                    // This local bean shadows the field, so the field stays null and the screen
                    // remains in add mode after the call.
                    VehicleListBean carMsgModel = new VehicleListBean();
                    carMsgModel.setVehicleCode(etCode.getText().toString());
                    carMsgModel.setBrand(tvType.getText().toString());
                    carMsgModel.setCarNum(etNo.getText().toString());
                    carMsgModel.setColour(etColor.getText().toString());
                    carMsgModel.setDriverId(driverCardInfoUploadModel.getId());
                    carMsgModel.setOwner(etName.getText().toString());
                    carMsgModel.setUserId(mUserInfo.getId());
                    carMsgModel.setVehicleImg(imgUrl);
                    mPresenter.addCar(carMsgModel);
                }
            }
        }
    }

    private void updateImage() {
        // Image selection starts only when the permission request reports granted; a refusal does
        // nothing.
        mRxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        int count = 1;
                        X.rx().selectMultiple(AddCarInfoActivity.this, count, rxCallbackMultiple);
                    }
                });
    }

    RxUtils.RxCallbackMultiple rxCallbackMultiple = new RxUtils.RxCallbackMultiple() {

        @Override
        public void selectImage(List<String> list) {
            // Uploads the picked files behind a loading dialog. The callback loops over the
            // returned URLs and each one overwrites imgUrl and the preview, so with several URLs
            // the last one wins. An empty result keeps the previous image.
            FileUploadUtils.upLoadImgList(AddCarInfoActivity.this, DialogUtils.getLoad(AddCarInfoActivity.this), list, new FileUploadCallBack() {
                @Override
                public void callBack(List<String> list) {
                    if (!EmptyUtils.isEmpty(list)) {
                        for (String url : list) {
                            imgUrl = url;
                            X.image().loadRoundImage(AddCarInfoActivity.this, url, ivAdd, DisplayUtil.dip2px(AddCarInfoActivity.this, 8));
                            rlReAdd.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

        }
    };

    @Override
    public void getReloadCardMsg(List<ReloadCardModel.CardsBean> list) {
        // Uses only the first card of a non-empty list and fills the plate, VIN and owner from it.
        // A null list, an empty list or a null first entry changes nothing, and brand, colour and
        // image are never touched here.
        if (!EmptyUtils.isEmpty(list)) {
            ReloadCardModel.CardsBean reloadCardModel = list.get(0);
            if (reloadCardModel != null) {
                etNo.setText(reloadCardModel.getPlate_no());
                etCode.setText(reloadCardModel.getVin());
                etName.setText(reloadCardModel.getOwner());
            }
        }
    }
}
