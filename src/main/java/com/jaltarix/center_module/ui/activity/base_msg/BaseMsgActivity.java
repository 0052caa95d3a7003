/*
 * Collects a driver's basic profile on one form: a portrait, three ID-card photos, sex, education,
 * home city, name, ID number and ID expiry date. Each photo tap sets the shared index, asks for
 * permissions and picks one image. The image is uploaded and its URL stored in the matching
 * imgUrls slot; for slots 1 and 3 the presenter is also asked to read the card, which fills in
 * name and number or the expiry date. At start the presenter loads the education options and
 * possibly an existing record, and mHandler starts a worker thread that parses the bundled
 * province/city/area JSON into the three picker lists. The next button checks every field, then
 * either commits the body directly when an existing record was loaded (receiveType "2") or passes
 * it to the vehicle screen. An EventBus event of type 100110 closes the screen.
 */
package com.jaltarix.center_module.ui.activity.base_msg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.model.CardIdMsgModel;
import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.utils.XDateUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.google.gson.Gson;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.ChooseSexDialog;
import com.renvaren.base.dialogUtils.EducationDialog;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.cloudFile.FileUploadCallBack;
import com.renvaren.base.utils.cloudFile.FileUploadUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.AddLiftDriverBody;
import com.jaltarix.res_image.java_bean.EducationModel;
import com.jaltarix.res_image.java_bean.JsonCityModel;
import com.jaltarix.res_image.utils.CheckUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * <pre>
 *     desc   : 基础信息
 * </pre>
 */
@Route(path = "/center/module/BaseMsgActivity", name = "基础信息")
public class BaseMsgActivity extends BaseActivity<BaseMsgPresenter> implements BaseMsgView, OnTimeSelectListener {
    /**
     * Created on the first sex tap and reused afterwards, so its callback always writes into the
     * same tvSex.
     */
    private ChooseSexDialog sexDialog;
    private EducationDialog<EducationModel> mDialog;
    private TextView tvSex, tvCity, tvEducation;
    private TextView tvNext;
    private ImageView ivHeader, ivCarPositive, ivCarBack, ivDriverCar;
    private RelativeLayout rlCarPositive, rlCarBack, rlDriverCar;
    /**
     * Set in onClick before updateImage, and read again only when the upload callback and
     * getCardMsg run later. The value at that moment decides which slot and view receive the
     * result.
     */
    private int index = 0;// 0 头像，1 2 3 证件图片上传
    /**
     * Order matches imgUrls and index: 0 portrait, 1 front page, 2 hand-held page, 3 emblem page.
     */
    private List<ImageView> ivViews = new ArrayList<>();
    /**
     * Holds only the three ID-photo overlays, so photo slot n maps to entry n - 1 and the portrait
     * has no overlay.
     */
    private List<RelativeLayout> reUpViews = new ArrayList<>();
    private AddLiftDriverBody mBody;
    private LoginModel mUserInfo;
    private Dialog loadDailog;

    private TimePickerView pickerView;
    private Calendar mCalendar;

    private EditText etName, etCarId;
    private TextView etTime;
    private List<EducationModel> educations = new ArrayList<>();
    /**
     * Four upload URLs in the same order as ivViews. A slot stays null until an upload finishes or
     * getFreeRideMsg fills it.
     */
    private String[] imgUrls = new String[4];
    /**
     * What values mHandler dispatches on: start loading, parsing finished, parsing failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private static boolean isLoaded = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_base_msg;
    }

    @Override
    protected BaseMsgPresenter createPresenter() {
        return new BaseMsgPresenter();
    }

    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {//每次调用前必须判断是否注册
            EventBus.getDefault().register(this);
        }
        // Cast to LoginModel; initData and the next button read the user id and ride flags from
        // it.
        mUserInfo = (LoginModel) X.user().getUserInfo();
        tvNext = findViewById(R.id.tv_next);
        tvSex = findViewById(R.id.tv_sex);
        tvCity = findViewById(R.id.tv_city);
        tvEducation = findViewById(R.id.tv_education);

        etName = findViewById(R.id.edit_name);
        etCarId = findViewById(R.id.edit_car_id);
        etTime = findViewById(R.id.edit_driver_car);

        ivHeader = findViewById(R.id.iv_header);
        ivCarPositive = findViewById(R.id.iv_car_positive);
        ivCarBack = findViewById(R.id.iv_car_back);
        ivDriverCar = findViewById(R.id.iv_driver_car);

        rlCarPositive = findViewById(R.id.rl_reload_car_positive);
        rlCarBack = findViewById(R.id.rl_reload_car_back);
        rlDriverCar = findViewById(R.id.rl_reload_driver_car);

        ivViews.add(ivHeader);
        ivViews.add(ivCarPositive);
        ivViews.add(ivCarBack);
        ivViews.add(ivDriverCar);

        reUpViews.add(rlCarPositive);
        reUpViews.add(rlCarBack);
        reUpViews.add(rlDriverCar);

        // Selected state on the next button is set once here and never cleared in this class.
        tvNext.setSelected(true);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Delivered on the main thread; only type 100110 closes the screen, and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//接受Activity消息
    public void event(MyEventEntity event) {
        if (event == null) {
            return;
        }
        if (event.getType() == 100110) {
            onBackPressed();
        }
    }

    @Override
    protected void initData() {
        // Answered asynchronously through getEducation; until then the education dialog is given
        // the empty initial list.
        mPresenter.getEducation();
        // Shows the loading dialog and starts the background city parse; the city picker stays
        // unavailable until options1Items is filled.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Fetches an existing record when isFreeRide is not "0", or when freeTideType is "0". For
        // example, isFreeRide "1" fetches, while isFreeRide "0" with freeTideType "1" skips.
        if (!TextUtils.equals(mUserInfo.getIsFreeRide(), "0") || TextUtils.equals(mUserInfo.getFreeTideType(), "0")) {
            //获取默认信息
            mPresenter.getFreeRideMsg(mUserInfo.getId());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_header) {
            index = 0;
            //添加头像
            updateImage();
        } else if (v.getId() == R.id.iv_car_positive || v.getId() == R.id.rl_reload_car_positive) {
            index = 1;
            //身份证头像页
            updateImage();
        } else if (v.getId() == R.id.iv_car_back || v.getId() == R.id.rl_reload_car_back) {
            index = 2;
            //手持身份证头像页
            updateImage();
        } else if (v.getId() == R.id.iv_driver_car || v.getId() == R.id.rl_reload_driver_car) {
            index = 3;
            //身份证国徽页
            updateImage();
        } else if (v.getId() == R.id.tv_next) {
            //跳转下一个页面
            for (int i = 0; i < imgUrls.length; i++) {
                if (TextUtils.isEmpty(imgUrls[i])) {
                    if (i == 0) {
                        XToastUtil.showToast("请上传头像");
                        return;
                    } else if (i == 1) {
                        XToastUtil.showToast("请上传身份证头像页");
                        return;
                    } else if (i == 2) {
                        XToastUtil.showToast("请上传手持身份证头像页");
                        return;
                    } else if (i == 3) {
                        XToastUtil.showToast("请上传身份证国徽页");
                        return;
                    }
                }
            }
            // Text fields are checked only after all four photos, in screen order, and each
            // failure returns before any body is built.
            if (TextUtils.isEmpty(tvSex.getText())) {
                XToastUtil.showToast("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(tvEducation.getText())) {
                XToastUtil.showToast("请选择学历");
                return;
            }
            if (TextUtils.isEmpty(tvCity.getText())) {
                XToastUtil.showToast("请选择常住城市");
                return;
            }
            if (TextUtils.isEmpty(etName.getText())) {
                XToastUtil.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(etCarId.getText())) {
                XToastUtil.showToast("请输入身份证号");
                return;
            }
            if (TextUtils.isEmpty(etTime.getText())) {
                XToastUtil.showToast("请输入证件有效期");
                return;
            }
            mBody = new AddLiftDriverBody();
            // Only the exact text "男" maps to "1"; "女" or any other text maps to "0".
            if (TextUtils.equals(tvSex.getText(), "男")) {
                mBody.setSex("1");
            } else {
                mBody.setSex("0");
            }
            mBody.setUserId(mUserInfo.getId());
            mBody.setHeadPortrait(imgUrls[0]);
            mBody.setEducation(tvEducation.getText().toString());
            mBody.setResidentCity(tvCity.getText().toString());
            mBody.setIdentityFront(imgUrls[1]);
            mBody.setIdentityHold(imgUrls[2]);
            mBody.setIdentitySide(imgUrls[3]);
            mBody.setName(etName.getText().toString());
            mBody.setIdType("身份证");
            mBody.setIdentity(etCarId.getText().toString());
            mBody.setTermValidity(etTime.getText().toString());
            // "0" unless getFreeRideMsg has loaded an existing record, which switches it to "2"
            // and also sets driverId.
            mBody.setReceiveType(receiveType);
            // An existing record is committed here with its id; a new one continues to the vehicle
            // screen, which receives the body as the serializable extra "data".
            if (TextUtils.equals(receiveType, "2")) {
                //确认添加
                mBody.setSid(driverId);
                mPresenter.commit(mBody);
            } else {
                //下一步车辆信息
                ARouter.getInstance().build("/center/module/CarMsgActivity").withSerializable("data", mBody).navigation();
            }
        } else if (v.getId() == R.id.rl_update_sex) {
            //选择性别
            if (sexDialog == null) {
                // The callback writes the chosen label straight into tvSex, and the next button
                // later maps that label to a code.
                sexDialog = new ChooseSexDialog(BaseMsgActivity.this, new ChooseSexDialog.CallBack() {
                    @Override
                    public void chooseSex(String sex) {
                        tvSex.setText(sex);
                    }
                });
            }
            sexDialog.show();
        } else if (v.getId() == R.id.rl_update_education) {
            //学历选择
            if (mDialog == null) {
                mDialog = new EducationDialog<>(BaseMsgActivity.this, new EducationDialog.CallBack<EducationModel>() {
                    @Override
                    public void chooseSite(EducationModel educationModel) {
                        tvEducation.setText(educationModel.getItemText());
                    }
                });
            }
            // Data is passed on every open, so an education list that arrives after the dialog was
            // first created is still shown.
            mDialog.setData("请选择学历", educations);
            mDialog.show();
        } else if (v.getId() == R.id.rl_update_city) {
            //获取常住城市
            if (EmptyUtils.isEmpty(options1Items)) {
                XToastUtil.showToast("没有读取到城市列表数据");
            } else {
                showPickerView();
            }
        } else if (v.getId() == R.id.edit_driver_car) {
            //选择证件有效期
            chooseTime();
        }
    }

    /**
     * 选择证件有效期
     */
    private void chooseTime() {
        // Built once with year, month and day columns only, shown full width at the bottom with a
        // light dim.
        if (pickerView == null) {
            pickerView = new TimePickerBuilder(this, this)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setTitleText("")
                    .build();
            Dialog mDialog = pickerView.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pickerView.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.1f);
                }
            }
        }
        // Preselects the date already in the field. If the text does not parse as yyyy-MM-dd, the
        // picker keeps its previous date.
        String mDate = null;
        if (!TextUtils.isEmpty(etTime.getText())) {
            mDate = etTime.getText().toString();
        }
        if (!TextUtils.isEmpty(mDate)) {
            if (mCalendar == null) {
                mCalendar = Calendar.getInstance();
            }
            Date date = XDateUtil.getDateByFormat(mDate, "yyyy-MM-dd");
            if (date != null) {
                mCalendar.setTime(date);
                pickerView.setDate(mCalendar);
            }
        }
        pickerView.show();
    }

    //选择并上传图片
    private void updateImage() {
        // All three permissions must be granted; on refusal nothing happens and no message is
        // shown.
        mRxPermissions.request(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).
                subscribe(aBoolean -> {
                    if (aBoolean) {
                        // Allows at most one image, which rxCallbackMultiple then uploads.
                        X.rx().selectMultiple(BaseMsgActivity.this, 1, rxCallbackMultiple);
                    }
                });
    }

    @Override
    public void getEducation(List<EducationModel> educationModels) {
        // A null or empty answer keeps the previous list instead of clearing it.
        if (!EmptyUtils.isEmpty(educationModels)) {
            educations = educationModels;
        }
    }

    @Override
    public void getCardMsg(CardIdMsgModel cardIdMsgModel) {
        // Only the first recognised card is used; index still holds the slot of the upload that
        // triggered this call.
        if (cardIdMsgModel != null && !EmptyUtils.isEmpty(cardIdMsgModel.getCards())) {
            // The front page fills name and ID number, and the emblem page fills the expiry date;
            // other slots are ignored.
            if (index == 1) {
                etName.setText(cardIdMsgModel.getCards().get(0).getName());
                etCarId.setText(cardIdMsgModel.getCards().get(0).getId_card_number());
            } else if (index == 3) {
                if (!TextUtils.isEmpty(cardIdMsgModel.getCards().get(0).getValid_date())) {
                    if (cardIdMsgModel.getCards().get(0).getValid_date().contains("-")) {
                        // Keeps the part after the last "-" and turns dots into dashes. For
                        // example, "2015.06.01-2035.06.01" gives "-2035.06.01", then "2035.06.01",
                        // then "2035-06-01".
                        String temp_limite = cardIdMsgModel.getCards().get(0).getValid_date().substring(cardIdMsgModel.getCards().get(0).getValid_date().lastIndexOf("-"));
                        if (!TextUtils.isEmpty(temp_limite)) {
                            if (temp_limite.contains("-")) {
                                temp_limite = temp_limite.replaceFirst("-", "");
                            }
                            if (temp_limite.contains(".")) {
                                temp_limite = temp_limite.replace(".", "-");
                            }
                        }
                        etTime.setText(temp_limite);
                    } else {
                        // A date with no "-" is copied unchanged.
                        etTime.setText(cardIdMsgModel.getCards().get(0).getValid_date());
                    }
                }

            }
        }
    }

    /**
     * Both fields switch the next button into confirm mode once getFreeRideMsg has filled them.
     */
    private String receiveType = "0";
    private String driverId = "";

    @Override
    public void getFreeRideMsg(DriverCardInfoUploadModel liftDriverAddModel) {
        if (liftDriverAddModel != null) {
            X.image().loadCircleImage(ivHeader, liftDriverAddModel.getHeadPortrait(), R.mipmap.default_head);
            // Sex code 1 shows "男", and any other code shows "女".
            if (liftDriverAddModel.getSex() == 1) {
                tvSex.setText("男");
            } else {
                tvSex.setText("女");
            }
            // Filling the URL slots lets the existing photos pass the next-button checks without
            // uploading them again.
            imgUrls[0] = liftDriverAddModel.getHeadPortrait();
            imgUrls[1] = liftDriverAddModel.getIdentityFront();
            imgUrls[2] = liftDriverAddModel.getIdentityHold();
            imgUrls[3] = liftDriverAddModel.getIdentitySide();
            tvEducation.setText(liftDriverAddModel.getEducation());
            tvCity.setText(liftDriverAddModel.getResidentCity());
            X.image().loadRoundImage(this, liftDriverAddModel.getIdentityFront(), ivCarPositive, DisplayUtil.dip2px(this, 8));
            X.image().loadRoundImage(this, liftDriverAddModel.getIdentityHold(), ivCarBack, DisplayUtil.dip2px(this, 8));
            X.image().loadRoundImage(this, liftDriverAddModel.getIdentitySide(), ivDriverCar, DisplayUtil.dip2px(this, 8));

            etName.setText(liftDriverAddModel.getName());
            etCarId.setText(liftDriverAddModel.getIdentity());
            etTime.setText(liftDriverAddModel.getTermValidity());
            receiveType = "2";
            // The label changes to confirm because this record will be committed directly instead
            // of going on to the vehicle screen.
            tvNext.setText("确认");
            // Converts the numeric id to text for setSid.
            driverId = liftDriverAddModel.getId() + "";
        }
    }

    /**
     * 图片选择回调
     */
    RxUtils.RxCallbackMultiple rxCallbackMultiple = new RxUtils.RxCallbackMultiple() {
        @Override
        public void selectImage(List<String> paths) {
            // Uploads the picked files with a loading dialog; the callback receives the resulting
            // URLs.
            FileUploadUtils.upLoadImgList(BaseMsgActivity.this, DialogUtils.getLoad(BaseMsgActivity.this), paths, new FileUploadCallBack() {
                @Override
                public void callBack(List<String> urlList) {
                    if (!EmptyUtils.isEmpty(urlList)) {
                        for (String s : urlList) {
                            // Each returned URL overwrites the same slot, so with one selected
                            // image the slot holds that single URL.
                            imgUrls[index] = s;
                            if (index == 1) {
                                // Both the front page and the emblem page are sent for card
                                // recognition; getCardMsg uses index to pick which fields to fill.
                                mPresenter.getCardMsg(s);
                            } else if (index == 3) {
                                mPresenter.getCardMsg(s);
                            }
                            // ID photos show with 8dp rounded corners and reveal their re-upload
                            // overlay; the portrait is drawn as a circle.
                            if (index > 0) {
                                X.image().loadRoundImage(BaseMsgActivity.this, s, ivViews.get(index), DisplayUtil.dip2px(BaseMsgActivity.this, 8));
                                reUpViews.get(index - 1).setVisibility(View.VISIBLE);
                            } else {
                                X.image().loadCircleImage(ivHeader, s, R.mipmap.default_head);
                            }
                        }
                    }
                }
            });
        }
    };


    /**
     * Parallel lists: options2Items.get(p) holds province p's city names, and
     * options3Items.get(p).get(c) holds the areas of city c in that province.
     */
    private List<JsonCityModel> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items.size() > 0 ? ((JsonCityModel) options1Items.get(options1)).getPickerViewText() : "")
                        + (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "")
                        + (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "");
                tvCity.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The picker reads all three levels from the same position indexes, so the lists must stay
        // aligned by province and city.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    private void initJsonCityData() {
        // Runs on the worker thread started by mHandler and reads province.json from the app
        // assets.
        String JsonData = new CheckUtils().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonCityModel> jsonBeanList = parseData(JsonData);//用Gson 转成实体
        options1Items = jsonBeanList;
        for (int i = 0; i < jsonBeanList.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            // A province without cities still gets empty entries at its position, so later
            // provinces keep their indexes in options2Items and options3Items.
            if (!EmptyUtils.isEmpty(jsonBeanList.get(i).getCityList())) {
                for (int c = 0; c < jsonBeanList.get(i).getCityList().size(); c++) {
                    cityList.add(jsonBeanList.get(i).getCityList().get(c).getName());//添加城市
                    ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                    city_AreaList.addAll(jsonBeanList.get(i).getCityList().get(c).getArea());
                    province_AreaList.add(city_AreaList);//添加该省所在地区数据
                }
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
        // Hands control back to the main thread, where the loading dialog is dismissed.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Converts each JSON array element to a JsonCityModel. On any exception it returns what was
     * parsed so far and posts MSG_LOAD_FAILED.
     */
    public ArrayList<JsonCityModel> parseData(String result) {
        ArrayList<JsonCityModel> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonCityModel entity = gson.fromJson(data.optJSONObject(i).toString(), JsonCityModel.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The loading dialog is created once and reused by later messages.
                    if (loadDailog == null) {
                        loadDailog = DialogUtils.getLoad(mContext);
                    }
                    loadDailog.show();
                    // Parsing is started at most once per activity instance, even if MSG_LOAD_DATA
                    // arrives again.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonCityData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    loadDailog.dismiss();
                    break;

                case MSG_LOAD_FAILED:
                    loadDailog.dismiss();
                    XToastUtil.showToast("获取城市数据失败");
                    break;
            }
        }
    };
    private Thread thread;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {//每次调用前必须判断是否注册
            EventBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            // Drops pending messages so that no dialog or toast is handled after the screen is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);//清空消息队列
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        long data = date.getTime();
        // A date earlier than the current moment is rejected and the field keeps its old value.
        if (data < System.currentTimeMillis()) {
            XToastUtil.showToast("驾驶证有效期不能小于当前时间");
            return;
        }
        // Stored as yyyy-MM-dd, the same format chooseTime parses back when the picker reopens.
        etTime.setText(XDateUtil.getStringByFormat(date, "yyyy-MM-dd"));
    }
}
