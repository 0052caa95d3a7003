/*
 * Shows and edits the logged-in user's driver's license record. On start it asks the presenter for
 * the saved record and fills the number, the two dates and both card images from it. Tapping a
 * card side asks for camera and storage permission, picks an image and uploads it. An uploaded
 * front image is also sent for recognition, whose fields overwrite the number and dates. The date
 * fields share one bottom-sheet picker. Commit validates the fields and either goes back or sends
 * an update. The flags `isFirst` and `isStartTime` are set in `onClick` before the picker or
 * upload starts, because the later callbacks read them to know which field the result belongs to.
 */
package com.jaltarix.networkcarcustomerandroid.ui.driverCarInfo;

import android.Manifest;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.model.DriverCardInfoModel;
import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.utils.XDateUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.cloudFile.FileUploadCallBack;
import com.renvaren.base.utils.cloudFile.FileUploadUtils;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.UpdateDriverCardBody;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 描述：驾驶证信息
 */
@Route(path = "/main/app/DriverCarInfoActivity", name = "驾驶证信息")
public class DriverCarInfoActivity extends BaseActivity<DriverCarInfoPresenter> implements DriverCarInfoView, OnTimeSelectListener {
    private ImageView ivDriveCard, ivDriveCard1;
    BaseUiEditText etNo;
    private TextView etYxTime, etFirstTime;   //有效期  初次领证日期
    private TextView tvCommit;  //提交
    private LoginModel mUserInfo;

    /**
     * Empty means no new front image was uploaded on this screen; `updateMsg` then keeps the
     * stored front URL.
     */
    private String imgUrl = ""; //驾驶证正面
    private String imgUrl1 = ""; //驾驶证反面
    private RelativeLayout rlCard, rlCard1;
    private TimePickerView pickerView;
    private Calendar mCalendar;
    /**
     * Record loaded from the server; while it is null, commit just leaves the screen without
     * sending anything.
     */
    private DriverCardInfoUploadModel mCardInfo;
    @Override
    protected DriverCarInfoPresenter createPresenter() {
        return new DriverCarInfoPresenter();
    }

    @Override
    protected void initView() {
        mUserInfo = (LoginModel) X.user().getUserInfo();
        ivDriveCard = (ImageView) findViewById(R.id.iv_driver_card);
        ivDriveCard1 = (ImageView) findViewById(R.id.iv_driver_card1);
        etNo = (BaseUiEditText) findViewById(R.id.et_card_no);
        etYxTime = (TextView) findViewById(R.id.tv_yxtime);
        etFirstTime = (TextView) findViewById(R.id.tv_lztime);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        rlCard = (RelativeLayout) findViewById(R.id.rl_driver_card);
        rlCard1 = (RelativeLayout) findViewById(R.id.rl_driver_card1);
    }

    @Override
    protected void initData() {
        tvCommit.setSelected(true);
        // The user id is sent as a string, and the answer arrives in
        // `getDriverInfo(DriverCardInfoUploadModel)`.
        mPresenter.getDriverCardInfo(mUserInfo.getId() + "");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_driver_car_info;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the image and its surrounding layout choose the same side, and the flag must be set
        // before `chooseImage` because the upload callback reads it only when the upload returns.
        if (v.getId() == R.id.iv_driver_card || v.getId() == R.id.rl_driver_card) {   //驾驶证正面
            isFirst = true;
            chooseImage();
        } else if (v.getId() == R.id.iv_driver_card1 || v.getId() == R.id.rl_driver_card1) { //驾驶证反面
            isFirst = false;
            chooseImage();
        } else if (v.getId() == R.id.tv_commit) {   //提交
            updateMsg();
        } else if (v.getId() == R.id.tv_lztime) {   //初次领证日期
            // `true` routes the picked date to the first-license field and applies the "not in the
            // future" check in `onTimeSelect`.
            isStartTime = true;
            chooseTime();
        } else if (v.getId() == R.id.tv_yxtime) {   //有效期
            isStartTime = false;
            chooseTime();
        }
    }

    /**
     * Read in the upload callback, not passed along, so it reflects the last side tapped.
     */
    private boolean isFirst = true; //是否是第一张图片

    private void chooseTime() {
        // The picker is built once and reused for both date fields. It keeps its last selected
        // date unless a field value below resets it.
        if (pickerView == null) {
            // The first three flags turn on the year, month and day columns and leave the time
            // columns off.
            pickerView = new TimePickerBuilder(DriverCarInfoActivity.this, this)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setTitleText("")
                    .build();
            Dialog mDialog = pickerView.getDialog();
            if (mDialog != null) {
                // Makes the picker content full width and anchored to the bottom of the dialog.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pickerView.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.1f);
                }
            }
        }

        // The field being edited supplies the picker's starting date. When it is empty the reused
        // picker opens at whatever date it last held.
        String time = null;
        if (isStartTime){
            time = !TextUtils.isEmpty(etFirstTime.getText()) ? etFirstTime.getText().toString() : null;
        }else {
            time = !TextUtils.isEmpty(etYxTime.getText()) ? etYxTime.getText().toString() : null;
        }
        if (!TextUtils.isEmpty(time)) {
            if (mCalendar == null) {
                mCalendar = Calendar.getInstance();
            }
            // Parsed as yyyy-MM-dd, the same pattern `onTimeSelect` writes back.
            mCalendar.setTime(XDateUtil.getDateByFormat(time, "yyyy-MM-dd"));
            pickerView.setDate(mCalendar);
        }
        pickerView.show();
    }
    //如果编辑了请调用修改接口，如果没有编辑就返回
    private void updateMsg() {
        if(mCardInfo != null){
            if (TextUtils.isEmpty(etNo.getText())){
                XToastUtil.showToast("请输入驾驶证号码");
                return;
            }
            if (TextUtils.isEmpty(etFirstTime.getText())){
                XToastUtil.showToast("请选择初次领证日期");
                return;
            }
            if (TextUtils.isEmpty(etYxTime.getText())){
                XToastUtil.showToast("请选择驾驶证有效期");
                return;
            }

            // Nothing changed: all three texts equal the stored values and neither side has a new
            // image, so the screen closes without a request.
            if(TextUtils.equals(etNo.getText(), mCardInfo.getDriverLicenseNumder()) &&
                    TextUtils.equals(etFirstTime.getText(), mCardInfo.getFirstTime()) &&
                    TextUtils.equals(etYxTime.getText(), mCardInfo.getTermValidity()) &&
                    TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(imgUrl1)){
                onBackPressed();
                return;
            }
            UpdateDriverCardBody items = new UpdateDriverCardBody();
            items.setId(mCardInfo.getId());
            // An empty new URL falls back to the stored one: the second image goes to
            // `driverHold`, the front to `driverLicense`.
            items.setDriverHold(TextUtils.isEmpty(imgUrl1) ? mCardInfo.getDriverHold() : imgUrl1);
            items.setDriverLicense(TextUtils.isEmpty(imgUrl) ? mCardInfo.getDriverLicense() : imgUrl);
            items.setDriverLicenseNumder(etNo.getText().toString());
            items.setFirstTime(etFirstTime.getText().toString());
            items.setEffectiveTiem(etYxTime.getText().toString());
            // The presenter closes the screen itself when the server reports success.
            mPresenter.update(items);
        } else {
            onBackPressed();
        }
    }

    /**
     * 选择照片
     */
    private void chooseImage() {
        // Image selection starts only if all three permissions are granted; a denial does nothing.
        mRxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                X.rx().selectMultiple(DriverCarInfoActivity.this, 1, rxCallbackMultiple);
            }
        });
    }

    RxUtils.RxCallbackMultiple rxCallbackMultiple = new RxUtils.RxCallbackMultiple() {
        @Override
        public void selectImage(List<String> tag) {

            // Uploads the chosen local paths with a loading dialog, and the callback receives the
            // resulting remote URLs.
            FileUploadUtils.upLoadImgList(mContext, DialogUtils.getLoad(mContext), tag, new FileUploadCallBack() {
                @Override
                public void callBack(List<String> pathList) {
                    if (!EmptyUtils.isEmpty(pathList)) {
                        // Each returned URL overwrites the same field, so with several results the
                        // last one wins.
                        for (String url : pathList) {
                            if (isFirst) {
                                imgUrl = url;
                                // The recognition result comes back through `getDriverInfo(List)`
                                // and overwrites the number and both dates typed so far.
                                mPresenter.getDriveCardInfoUrl(imgUrl);
                                X.image().loadFitImage(ivDriveCard, imgUrl);
                            } else {
                                imgUrl1 = url;
                                X.image().loadFitImage(ivDriveCard1, imgUrl1);
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * 获取驾驶证基本信息
     */
    @Override
    public void getDriverInfo(List<Map<String, DriverCardInfoModel.ContentBean>> mainMapList) {
        // Only the first map is used. A missing key yields an empty string, so the matching field
        // is cleared.
        if (!EmptyUtils.isEmpty(mainMapList)) {
            Map<String, DriverCardInfoModel.ContentBean> map = mainMapList.get(0);
            if (map != null) {
                etNo.setText(map.get("license_number") == null ? "" : map.get("license_number").getContent());
                String valid_date = map.get("valid_date") == null ? "" : map.get("valid_date").getContent();
                String valid_date2 = "";
                // Keeps only the end of a range, for example "2020.01.01至2030.01.01": `substring`
                // from the last "至" gives "至2030.01.01", and `replace` then leaves "2030.01.01".
                if (!TextUtils.isEmpty(valid_date)) {
                    if (valid_date.contains("至"))
                        valid_date = valid_date.substring(valid_date.lastIndexOf("至"));
                    if (valid_date.contains("至"))
                        valid_date = valid_date.replace("至", "");
                }
                etYxTime.setText(valid_date);
                // The issue date goes into the first-license field as is, with no reformatting.
                valid_date2 = map.get("issue_date") == null ? "" : map.get("issue_date").getContent();
                etFirstTime.setText(valid_date2);
            }
        }
    }

    /**
     * 获取已经上传过的驾驶证信息
     */
    @Override
    public void getDriverInfo(DriverCardInfoUploadModel cardInfo) {
        // Stored even when null, which makes a later commit just leave the screen.
        mCardInfo = cardInfo;
        if (cardInfo != null) {
            etNo.setText(cardInfo.getDriverLicenseNumder());
            etFirstTime.setText(cardInfo.getFirstTime());
            etYxTime.setText(cardInfo.getTermValidity());
            // The 8 dp corner radius is converted to pixels for the current screen.
            X.image().loadRoundImage(ivDriveCard, cardInfo.getDriverLicense(), DisplayUtil.dip2px(this, 8));
            X.image().loadRoundImage(ivDriveCard1, cardInfo.getDriverHold(), DisplayUtil.dip2px(this, 8));
            // The card containers are shown only once a stored record exists.
            rlCard.setVisibility(View.VISIBLE);
            rlCard1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set in `onClick`: `true` for the first-license date, `false` for the validity date.
     */
    private boolean isStartTime = false;
    @Override
    public void onTimeSelect(Date date, View v) {
        // A rejected date leaves the field unchanged. The first-license date may not be later than
        // now, and the validity date may not be earlier than now.
        if(isStartTime){
            if(date.getTime() > System.currentTimeMillis()){
                XToastUtil.showToast("初次领证日期不能大于当前时间");
                return;
            }
            etFirstTime.setText(XDateUtil.getStringByFormat(date, "yyyy-MM-dd"));
        }else {
            if(date.getTime() < System.currentTimeMillis()){
                XToastUtil.showToast("驾驶证有效期不能小于当前时间");
                return;
            }
            etYxTime.setText(XDateUtil.getStringByFormat(date, "yyyy-MM-dd"));
        }
    }
}
