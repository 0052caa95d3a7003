/*
 * Lets the user edit four optional invoice fields: remark, address, phone and account. initView
 * injects the route extras into the autowired fields, and initData copies them into the edit
 * boxes. On confirm the edited text is written back under the same keys into the launch Intent,
 * which is returned as an OK result before the screen closes.
 */
package com.jaltarix.center_module.ui.activity.write_invoice.more_content;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;

@Route(path = "/center/module/MoreContentActivity", name = "更多内容")
public class MoreContentActivity extends BaseActivity<MoreContentPresenter> implements MoreContentView {
    /**
     * 备注说明
     */
    @Autowired(name = "remark", desc = "备注说明")
    String mRemark = null;
    /**
     * 地址
     */
    @Autowired(name = "address", desc = "地址")
    String mAddress = null;
    /**
     * 电话
     */
    @Autowired(name = "mobile", desc = "电话")
    String mMobile = null;
    /**
     * 开户行和账号
     */
    @Autowired(name = "account", desc = "开户行和账号")
    String mAccount = null;
    private TextView tvTitle;
    private EditText etAccount, etDescribe, etMobile, etAddress;

    /**
     * The launch Intent doubles as the result, so it returns the caller's original extras
     * overwritten with the edited values.
     */
    private Intent intent;

    @Override
    protected int getLayout() {
        return R.layout.activity_more_content;
    }

    @Override
    protected MoreContentPresenter createPresenter() {
        return new MoreContentPresenter();
    }

    @Override
    protected void initView() {
        // Injection must come before initData, which reads the injected fields; without it the
        // boxes stay empty.
        ARouter.getInstance().inject(this);
        intent = getIntent();
        tvTitle = findViewById(R.id.tv_title);
        etAccount = findViewById(R.id.edit_account);
        etDescribe = findViewById(R.id.edit_describe);
        etMobile = findViewById(R.id.edit_mobile);
        etAddress = findViewById(R.id.edit_address);
    }

    @Override
    protected void initData() {
        // A null value from a missing extra leaves the box empty.
        etDescribe.setText(mRemark);
        etMobile.setText(mMobile);
        etAddress.setText(mAddress);
        etAccount.setText(mAccount);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.tv_confirm) {
            // Empty boxes are returned as empty strings, not null; the caller checks them with
            // TextUtils.isEmpty.
            if (intent != null) {
                //备注说明
                intent.putExtra("remark", etDescribe.getText().toString());
                //手机号码
                intent.putExtra("mobile", etMobile.getText().toString());
                //地址
                intent.putExtra("address", etAddress.getText().toString());
                //账户
                intent.putExtra("account", etAccount.getText().toString());
                setResult(Activity.RESULT_OK, intent);
            }
            // When no result was set, the caller receives Activity's default RESULT_CANCELED and
            // keeps its old values.
            onBackPressed();
        }
    }
}
