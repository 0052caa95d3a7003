/*
 * Safety-center screen for the logged-in user. It opens the emergency-contact list and trip
 * sharing, toggles a server-side privacy flag, and submits a chosen contact's phone number for an
 * order. The privacy icon mirrors LoginModel.getPrivacyStatus and changes only when
 * SafetyCenterPresenter calls setPrivacyStatus back. Order data arrives over EventBus in two
 * steps: first the order id and type, then a ContactsModel whose phone is submitted with that
 * order.
 */
package com.jaltarix.center_module.ui.activity.safety_center;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.ContactsModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全中心
 */
@Route(name = "安全中心", path = "/center/module/SafetyCenterActivity")
public class SafetyCenterActivity extends BaseActivity<SafetyCenterPresenter> implements SafetyCenterView {
    private TextView tvTitle;
    private TextView tvName;
    private ImageView ivChecked;
    private ContactsModel mData;
    private String mOrderId = "";
    private int mOrderType = 0;
    LoginModel mUserInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_safety_center;
    }

    @Override
    protected SafetyCenterPresenter createPresenter() {
        return new SafetyCenterPresenter();
    }

    @Override
    protected void initView() {
        // The privacy toggle calls mUserInfo.getId(), so this screen expects a logged-in user.
        mUserInfo = (LoginModel) X.user().getUserInfo();
        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_add);
        ivChecked = findViewById(R.id.iv_selector);
        // The isRegistered check keeps a second initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        if (mUserInfo != null) {
            // A status of "1" means enabled. An empty or missing status makes the screen request
            // enabling it (status 1), and the icon updates when that request answers.
            if (!TextUtils.isEmpty(mUserInfo.getPrivacyStatus())) {
                if (TextUtils.equals(mUserInfo.getPrivacyStatus(), "1")) {
                    ivChecked.setSelected(true);
                } else {
                    ivChecked.setSelected(false);
                }
            } else {
                mPresenter.setPrivacyStatus(mUserInfo.getId(), 1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity entity) {
        if (entity != null) {
            // If event 100116 arrives before any 100131, the phone is submitted with mOrderType 0
            // and mOrderId "".
            if (entity.getType() == 100116) {
                mData = (ContactsModel) entity.getData();
                mPresenter.airportHigh(mOrderType, mOrderId, mData.getPhone());
            } else if (entity.getType() == 100131) {
                // Event 100131 carries the order id as its data and the order type in its request
                // code; both are kept for the next contact event.
                mOrderId = (String) entity.getData();
                mOrderType = entity.getRequestCode();
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_add || i == R.id.ll_add) {
            //设置紧急联系人
            ARouter.getInstance().build("/center/module/ContactsListActivity").navigation();
        }
        //紧急报警
        else if (i == R.id.rl_police) {
        }
        //分享行程
        else if (i == R.id.rl_share) {
            //行程分享页面
            ARouter.getInstance().build("/main/app/ShareTripActivity").navigation();
        }
        //隐私设置
        else if (i == R.id.iv_selector) {
            // The icon is not flipped here: a selected icon sends 2 (off) and an unselected one
            // sends 1 (on), and the view changes only in setPrivacyStatus.
            if (ivChecked.isSelected()) {
                mPresenter.setPrivacyStatus(mUserInfo.getId(), 2);
            } else {
                mPresenter.setPrivacyStatus(mUserInfo.getId(), 1);
            }
        }
    }

    private void setData() {
        if (mData != null) {
            tvName.setText(mData.getContacts());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering events to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setPrivacyStatus(int type) {
        // Only 1 selects the icon. The status is then stored on mUserInfo as a string, so 2
        // becomes "2", and handed to X.user().setUserInfo.
        if (type == 1) {
            ivChecked.setSelected(true);
        } else {
            ivChecked.setSelected(false);
        }
        mUserInfo.setPrivacyStatus(type + "");
        X.user().setUserInfo(mUserInfo);
    }
}
