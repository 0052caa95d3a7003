/*
 * Screen for adding or editing an emergency contact. initView injects the intent extras, binds the
 * views and reads the logged-in user, and initData then fills the form and the auto-send toggle
 * from those extras. Tapping tv_add checks the phone and name and hands them to
 * AddContactsPresenter, which calls addUpdateSuccess to show a toast and leave the screen. Tapping
 * iv_selector flips the toggle, and its selected state is sent as "1" or "2".
 */
package com.jaltarix.center_module.ui.activity.add_contacts;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.utils.CheckUtils;

@Route(path = "/center/module/AddContactsActivity", name = "添加紧急联系人")
public class AddContactsActivity extends BaseActivity<AddContactsPresenter> implements AddContactsView {
    private EditText etMobile;
    private EditText etName;
    private TextView tvTitle;
    private ImageView ivChecked;
    private LoginModel mData;


    @Autowired(name = "id", desc = "联系人id")
    String contactId;
    @Autowired(name = "mobile", desc = "紧急联系人手机号")
    String mobile;
    @Autowired(name = "name", desc = "紧急联系人姓名")
    String name;
    @Autowired(name = "index", desc = "对应的数组角标")
    int position;

    @Autowired(name = "type", desc = "是否自动发送行程 1是 2否")
    int type = 2;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_contacts;
    }

    @Override
    protected AddContactsPresenter createPresenter() {
        return new AddContactsPresenter();
    }

    @Override
    protected void initView() {
        // Extras are injected here because initData reads type, mobile and name and relies on them
        // being filled.
        ARouter.getInstance().inject(this);
        tvTitle = findViewById(R.id.tv_title);
        etMobile = findViewById(R.id.edit_mobile);
        etName = findViewById(R.id.edit_name);
        ivChecked = findViewById(R.id.iv_selector);
        // The logged-in user's id becomes the customerId argument on submit.
        mData = (LoginModel) X.user().getUserInfo();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Only type 1 turns the toggle on; any other value, including the default 2, turns it off.
        if (type == 1) {
            ivChecked.setSelected(true);
        } else {
            ivChecked.setSelected(false);
        }

        // A non-empty mobile extra means an existing contact is being edited, so the phone is
        // filled in and the title changes.
        if (!TextUtils.isEmpty(mobile)) {
            etMobile.setText(mobile);
            tvTitle.setText("编辑紧急联系人");
        }
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
        } else {
            // With no name extra the toggle is forced on, overriding type; for example type=2 with
            // an empty name still ends up selected.
            ivChecked.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_add) {
            // The checks run in order: empty phone, then empty name, then phone format, and each
            // one that fails stops the submit with its own toast.
            if (TextUtils.isEmpty(etMobile.getText())) {
                XToastUtil.showToast("请输入紧急联系人电话");
                return;
            }
            if (TextUtils.isEmpty(etName.getText())) {
                XToastUtil.showToast("请输入紧急联系人姓名");
                return;
            }

            // A badly formatted number clears the phone field so the user has to type it again.
            if (!CheckUtils.isPhone(etMobile.getText().toString())) {
                XToastUtil.showToast("您输入的手机号码格式不符合，请重输");
                etMobile.setText(null);
                return;
            }

            // An empty contactId means a new contact, so null is sent as the id; otherwise the
            // existing id is sent to update that contact. A selected toggle is sent as "1",
            // otherwise "2".
            if (TextUtils.isEmpty(contactId)) {
                mPresenter.addUpdateContact(null, mData.getId() + "", etName.getText().toString(), etMobile.getText()
                        .toString(), this.ivChecked.isSelected() ? "1" : "2");
            } else {
                mPresenter.addUpdateContact(contactId, mData.getId() + "", etName.getText().toString(), etMobile.getText()
                        .toString(), this.ivChecked.isSelected() ? "1" : "2");
            }
        } else if (viewId == R.id.iv_selector) {
            // The toggle state lives only in the view's selected flag, which the submit branch
            // reads back.
            ivChecked.setSelected(!ivChecked.isSelected());
        }
    }

    @Override
    public void addUpdateSuccess() {
        XToastUtil.showToast("提交成功");
        // Leaves the screen once the server confirms the save.
        onBackPressed();
    }

}
