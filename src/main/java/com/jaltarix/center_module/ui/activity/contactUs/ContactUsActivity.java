/*
 * Shows a contact screen whose phone text and QR-code image come from a file-data request made
 * through ContactUsPresenter. initData asks the presenter for type "5", and the presenter answers
 * through onSuccess. onSuccess puts the record's title into the phone TextView. When the record's
 * content is a string starting with http, onSuccess loads that content into the image view and
 * keeps it in imagUrl. Tapping the phone asks for CALL_PHONE first, and tapping the image opens it
 * only after imagUrl has been filled.
 */
package com.jaltarix.center_module.ui.activity.contactUs;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.DownLoadImageUtil;
import com.renvaren.base.utils.IntentUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.FileDataModel;

@Route(path = "/center/module/ContactUsActivity", name = "联系我们")
public class ContactUsActivity extends BaseActivity<ContactUsPresenter> implements ContactUsView, View.OnClickListener {

    private TextView tvPhone;
    private ImageView ivQrCode;
    /**
     * Stays empty until onSuccess accepts an http content string, so the image click handler uses
     * emptiness to tell whether image data has arrived.
     */
    private String imagUrl="";

    @Override
    protected ContactUsPresenter createPresenter() {
        return new ContactUsPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initView() {
        tvPhone = findViewById(R.id.tv_phone);
        ivQrCode = findViewById(R.id.iv_qrCode);
    }

    @Override
    protected void initListener() {
        tvPhone.setOnClickListener(v -> {
            // The displayed text goes to IntentUtils.CallPhone only when the permission result is
            // true; a denied request does nothing.
            mRxPermissions.request(Manifest.permission.CALL_PHONE)
                    .subscribe(isOk -> {
                        if (isOk) {
                            IntentUtils.CallPhone(this, tvPhone.getText().toString(), true);
                        }
                    });
        });

        ivQrCode.setOnClickListener(v->{
            if(!TextUtils.isEmpty(imagUrl)){
               DownLoadImageUtil.showLoadingImage(this,imagUrl);
            }else{
                XToastUtil.showToast("暂未读取到图片数据");
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getFileData("5");
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onSuccess(FileDataModel model) {
        if(model!=null){
            tvPhone.setText(model.getTitle());
            // Content that is empty or does not start with http, such as a plain text value, is
            // ignored, so the image and imagUrl keep their previous state.
            if(!TextUtils.isEmpty(model.getContent())&&model.getContent().startsWith("http")){
                Glide.with(this).load(model.getContent()).into(ivQrCode);
                imagUrl = model.getContent();
            }
        }
    }
}
