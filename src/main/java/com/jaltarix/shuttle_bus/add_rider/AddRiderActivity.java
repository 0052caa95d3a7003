/*
 * Screen for adding a new rider or editing an existing one. Launch extras are injected in
 * initView, and initData then prefills the inputs from mData and shows the ID card row only in
 * real-name mode. Confirm validates the form and calls the presenter's add or edit request,
 * depending on whether mData was supplied. The presenter calls onSuccess when the server reports
 * success, and that closes the screen.
 */
package com.jaltarix.shuttle_bus.add_rider;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.res_image.java_bean.AddRiderModel;
import com.jaltarix.res_image.utils.CheckUtils;
import com.jaltarix.shuttle_bus.R;

/**
 * 添加乘车人
 */
@Route(path = "/ShuttleBus/AddRiderActivity", name = "添加乘车人")
public class AddRiderActivity extends BaseActivity<AddRiderPresenter> implements AddRiderView {

    protected EditText etName;
    protected EditText etMobile;
    protected EditText etIDCardNo;
    protected TextView mTvTitle;
    protected LinearLayout llCardNo;
    /**
     * Null means add mode. Non-null means edit mode, and its id names the record to update.
     */
    @Autowired(name = "data", desc = "数据")
    AddRiderModel mData;
    /**
     * The row position the list passed in. It is overwritten with -1 when a new rider is added.
     */
    @Autowired(name = "position", desc = "item的position")
    int position;
    @Autowired(name = "title", desc = "title")
    String mTitle = "添加乘车人";
    @Autowired(name = "isRealName", desc = "是否实名制(0否 1是)")
    boolean isRealName = false;
    LoginModel model;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_rider;
    }

    @Override
    protected AddRiderPresenter createPresenter() {
        return new AddRiderPresenter();
    }

    @Override
    protected void initView() {
        // Fills mData, position, mTitle and isRealName from the launching intent. initData reads
        // these fields, so this must run before it.
        ARouter.getInstance().inject(this);
        etName = findViewById(R.id.edit_name);
        etMobile = findViewById(R.id.edit_mobile);
        etIDCardNo = findViewById(R.id.edit_card_no);
        mTvTitle = findViewById(R.id.tv_title);
        llCardNo = findViewById(R.id.ll_card_no);
        // The logged-in user, whose id is sent as the owner when a new rider is added.
        model = (LoginModel) X.user().getUserInfo();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (mData != null) {
            etName.setText(mData.getName());
            etMobile.setText(mData.getPhone());
            etIDCardNo.setText(mData.getIdCard());
        }
        // GONE removes the ID card row from the layout entirely, so a non-real-name form has only
        // the name and phone inputs.
        if (isRealName) {
            llCardNo.setVisibility(View.VISIBLE);
        } else {
            llCardNo.setVisibility(View.GONE);
        }
        mTvTitle.setText(mTitle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Checks run in order and stop at the first failure with a toast: name, phone present,
        // phone format, then the ID card only in real-name mode.
        if (id == R.id.btn_confirm) {
            if (TextUtils.isEmpty(etName.getText())) {
                XToastUtil.showToast("请添加乘车人姓名");
                return;
            } else if (TextUtils.isEmpty(etMobile.getText())) {
                XToastUtil.showToast("请添加乘车人电话");
                return;
            } else if (!CheckUtils.isPhone(etMobile.getText().toString())) {
                XToastUtil.showToast("手机号不符合");
                return;
            } else if (isRealName) {
                if (TextUtils.isEmpty(etIDCardNo.getText())) {
                    XToastUtil.showToast("请输入您的身份证号");
                    return;
                } else {
                    // An empty result means the number passed. Any other text is the error shown
                    // to the user.
                    String msg = CheckUtils.IdentityCardVerification(etIDCardNo.getText().toString());
                    if (!TextUtils.isEmpty(msg)) {
                        XToastUtil.showToast(msg);
                        return;
                    }
                }
            }
            if (mData == null) {
                // -1 marks the rider as new rather than tied to an existing list row.
                position = -1;
                // The ID card is sent as null, not as the field's text, when real-name is off. Any
                // hidden leftover input is therefore ignored.
                mPresenter.addPassenger("" + model.getId(), etName.getText().toString(), etMobile.getText().toString(), isRealName ? etIDCardNo.getText().toString() : null);
            } else {
                mPresenter.editPassenger("" + mData.getId(), etName.getText().toString(), etMobile.getText().toString(), isRealName ? etIDCardNo.getText().toString() : null);
            }
        }
    }

    @Override
    public void onSuccess() {
        // Backs out to the previous screen once the save succeeded.
        mContext.onBackPressed();
    }
}
