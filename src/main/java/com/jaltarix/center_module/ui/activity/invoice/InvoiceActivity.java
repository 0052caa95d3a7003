/*
 * Shows an image whose URL arrives as the "imgUrl" intent extra and lets the user save it. A long
 * press opens a confirm dialog that is built once and reused. Confirming hands the URL to
 * DownLoadImageUtil; an empty URL only produces a toast. A click on the view with id iv_close
 * leaves the screen.
 */
package com.jaltarix.center_module.ui.activity.invoice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.renvaren.base.utils.DownLoadImageUtil;
import com.jaltarix.center_module.R;

@Route(name = "查看电子发票", path = "/center/module/InvoiceActivity")
public class InvoiceActivity extends BaseActivity<InoicePresenter> implements InvoiceView, CallBack {

    private SecondReturnHintDialog hintDialog;
    /**
     * Starts as an empty string, but getStringExtra sets it to null when the extra is missing.
     * Both later uses go through TextUtils.isEmpty, which treats null and empty alike.
     */
    private String mImgUrl = "";
    private TextView tvTitle;
    private ImageView ivImg;

    @Override
    protected int getLayout() {
        return R.layout.activity_invoice;
    }

    @Override
    protected InoicePresenter createPresenter() {
        return new InoicePresenter();
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivImg = findViewById(R.id.iv_img);
        if (getIntent() != null) {
            mImgUrl = getIntent().getStringExtra("imgUrl");
        }
    }

    @Override
    protected void initListener() {

        ivImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (hintDialog == null) {
                    hintDialog = new SecondReturnHintDialog(InvoiceActivity.this, InvoiceActivity.this);
                    hintDialog.setTitle("温馨提示");
                    hintDialog.setContent("您确定要保存该图片吗？");
                    hintDialog.setLeftMsg("取消");
                    hintDialog.setRightMsg("确定");
                }
                // Guards against showing the dialog a second time on repeated long presses;
                // returning true consumes the long press.
                if (!hintDialog.isShowing()) {
                    hintDialog.show();
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Loading is skipped for a missing URL, which leaves the ImageView as laid out.
        if (!TextUtils.isEmpty(mImgUrl)) {
            Glide.with(this).load(mImgUrl).into(ivImg);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_close) {
            onBackPressed();
        }
    }

    @Override
    public void confirmDialog() {
        if (!TextUtils.isEmpty(mImgUrl)) {
            DownLoadImageUtil.showLoadingImage(this, mImgUrl);
        } else {
            XToastUtil.showToast("该图片无法保存");
        }
    }

    @Override
    public void cancelDialog() {

    }
}
