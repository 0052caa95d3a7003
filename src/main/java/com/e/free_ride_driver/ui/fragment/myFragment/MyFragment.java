/*
 * Driver profile screen: it shows name, head image and on/off-duty state, routes its many items to
 * other screens, and uses MyFragmentPresenter for network actions whose results come back through
 * the MyFragmentView callbacks. mUserInfo starts from X.user() in initView; each callback that
 * changes it writes it back with X.user().setUserInfo. Loading is chained: getUserInfo's callback
 * requests getFreeRideMsg, whose result overwrites the name and head image again. The two duty
 * buttons are kept mutually exclusive through setState, which clears both before selecting one.
 */
package com.e.free_ride_driver.ui.fragment.myFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.e.free_ride_driver.R;
import com.e.free_ride_driver.ui.activity.carMsgList.CarMsgListActivity;
import com.e.socket.netty.NettyClient;
import com.renvaren.base.base.BaseAppFragment;
import com.renvaren.base.dialogUtils.LoginOutDialog;

public class MyFragment extends BaseAppFragment<MyFragmentPresenter> implements MyFragmentView, View.OnClickListener, LoginOutDialog.CallBack {

    private TextView tvGotoWork, tvGooffWork;
    private TextView tvScore;
    private TextView tvName;
    private ImageView ivHead;
    private LoginModel mUserInfo;

    @Override
    protected MyFragmentPresenter createPresenter() {
        return new MyFragmentPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initData and onClick dereference mUserInfo without null checks, so this screen expects a
        // stored user here.
        mUserInfo = (LoginModel) (X.user().getUserInfo());
        ivHead = (ImageView) findViewById(R.id.img_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvScore = (TextView) findViewById(R.id.tv_credit_score);
        tvGotoWork = (TextView) findViewById(R.id.tv_goto_work);
        tvGooffWork = (TextView) findViewById(R.id.tv_gooff_work);
        // The top bar view is resized to the status bar height, acting as a spacer under the
        // status bar.
        ViewGroup.LayoutParams params = findViewById(R.id.topbar).getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(mContext);
        findViewById(R.id.topbar).setLayoutParams(params);

    }

    @Override
    protected void initListener() {

        findViewById(R.id.tv_goto_work).setOnClickListener(this);
        findViewById(R.id.tv_gooff_work).setOnClickListener(this);
        findViewById(R.id.tv_update_car).setOnClickListener(this);
        findViewById(R.id.tv_msg_user).setOnClickListener(this);
        findViewById(R.id.img_msg).setOnClickListener(this);
        findViewById(R.id.img_setting).setOnClickListener(this);
        findViewById(R.id.tv_msg_driver).setOnClickListener(this);
        findViewById(R.id.tv_money).setOnClickListener(this);
        findViewById(R.id.tv_star).setOnClickListener(this);
        findViewById(R.id.tv_msg_car).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_login_out).setOnClickListener(this);
        findViewById(R.id.img_head).setOnClickListener(this);
        findViewById(R.id.tv_check_car).setOnClickListener(this);
        findViewById(R.id.tv_check_ride).setOnClickListener(this);
        findViewById(R.id.tv_my_xingcheng).setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The request goes out first, while the cached name, image and duty state are shown at
        // once; the getUserInfo callback later replaces them.
        mPresenter.getUserInfo(mUserInfo.getId());

        tvName.setText(mUserInfo.getName());
        X.image().loadCircleImage(ivHead, mUserInfo.getHeardImg(), R.mipmap.default_head);
        setWorkStatus();
    }

    @Override
    public int getContentView() {
        return R.layout.fragmeng_free_driver_my;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_goto_work) {
            // The selection changes before the request completes. updateWorkType then re-derives
            // it from status (1 = on duty, 2 = off duty). An empty privacyStatus defaults to "1",
            // and a non-numeric one makes parseInt throw.
            setState(0);
            mPresenter.userStatusEdit(mUserInfo.getId(), 1, Integer.parseInt(TextUtils.isEmpty(mUserInfo.getPrivacyStatus()) ? "1" : mUserInfo.getPrivacyStatus()));
        } else if (id == R.id.tv_gooff_work) {
            setState(1);
            mPresenter.userStatusEdit(mUserInfo.getId(), 2, Integer.parseInt(TextUtils.isEmpty(mUserInfo.getPrivacyStatus()) ? "1" : mUserInfo.getPrivacyStatus()));
        } else if (id == R.id.tv_update_car || id == R.id.tv_check_car) {
            ARouter.getInstance().build("/free_driver/app/UpdateCarActivity").navigation();
        } else if (id == R.id.img_msg) {
            ARouter.getInstance().build("/free/app/MessageActivity").navigation();
        } else if (id == R.id.img_setting) {
            ARouter.getInstance().build("/center/module/SettingActivity").navigation();
        } else if (id == R.id.tv_msg_user) {
            ARouter.getInstance().build("/center/module/BaseMsgActivity").navigation();
        } else if (id == R.id.tv_money) {
            ARouter.getInstance().build("/center/module/MyWalletActivity").navigation();
        } else if (id == R.id.tv_star) {
            ARouter.getInstance().build("/center/module/ServiceStarActivity").navigation();
        } else if (id == R.id.tv_msg_driver) {
            ARouter.getInstance().build("/main/app/DriverCarInfoActivity").navigation();
        } else if (id == R.id.tv_msg_car) {
            startActivity(new Intent(getActivity(), CarMsgListActivity.class));
        } else if (id == R.id.tv_share) {
            ARouter.getInstance().build("/main/app/ShareActivity").navigation();
        } else if (id == R.id.tv_login_out) {
            // The dialog is built lazily once; confirming it calls loginOut on this fragment
            // through LoginOutDialog.CallBack.
            if (outDialog == null) {
                outDialog = new LoginOutDialog(getActivity(), MyFragment.this);
            }
            outDialog.show();
        } else if (id == R.id.tv_check_ride) {
            //切换到乘客端
            mPresenter.changePassengerOrDriver("1", mUserInfo.getId());
        } else if (id == R.id.tv_my_xingcheng) {
            //跳转到司机行程页面
            ARouter.getInstance().build("/free_driver/app/MyDriverTripOrderActivity").navigation();
        }
    }

    private void setWorkStatus() {
        if (mUserInfo != null) {
            // Only status 1 selects the on-duty button (state 0); any other status, including 2,
            // selects off-duty. A null user leaves both buttons unchanged.
            if (mUserInfo.getStatus() == 1) {
                setState(0);
            } else {
                setState(1);
            }
        }
    }

    private void resetState() {
        tvGotoWork.setSelected(false);
        tvGooffWork.setSelected(false);
    }

    private void setState(int type) {
        // Clearing both first ensures at most one is selected; a type other than 0 or 1 leaves
        // both unselected.
        resetState();
        switch (type) {
            case 0:
                tvGotoWork.setSelected(true);
                break;
            case 1:
                tvGooffWork.setSelected(true);
                break;
        }
    }

    private LoginOutDialog outDialog;

    //退出登录
    @Override
    public void loginOut() {
        // The int id is turned into a String by concatenation, because the presenter's loginOut
        // takes a String.
        mPresenter.loginOut(mUserInfo.getId() + "");
    }


    @Override
    public void out() {
        XToastUtil.showToast("退出成功");
        // Preferences and the stored user are cleared before the login screen opens, so it starts
        // with no session. The socket is then disconnected and this activity receives a back
        // press.
        X.prefer().clear();
        X.user().setUserInfo(null);
        ARouter.getInstance().build("/main/app/LoginActivity").navigation();
        NettyClient.getInstance().disconnect();
        getActivity().onBackPressed();
    }

    @Override
    public void getFreeRideMsg(DriverCardInfoUploadModel model) {
        // The free-ride info is stored on the user and saved even when model is null; only the
        // display update depends on it being non-null.
        mUserInfo.setFreeInfo(model);
        X.user().setUserInfo(mUserInfo);
        if (model != null) {
            X.image().loadCircleImage(ivHead, model.getHeadPortrait(), R.mipmap.default_head);
            tvName.setText(model.getName());

        }
    }

    //切换乘客端
    @Override
    public void changeRule(String type) {
        ARouter.getInstance().build("/main/app/HomeActivity").navigation();
        // Before leaving, the login flag is set to true and the chosen side ("1" from the
        // tv_check_ride click) is stored under "isFreeRide".
        X.prefer().setBoolean("isLogin", true);
        X.prefer().setString("isFreeRide", type);
        getActivity().onBackPressed();
    }

    @Override
    public void updateWorkType(int type) {
        if (mUserInfo != null) {
            // Saving status and then calling setWorkStatus makes the buttons follow the value sent
            // to the server: type 1 selects on-duty, and 2 selects off-duty.
            mUserInfo.setStatus(type);
            X.user().setUserInfo(mUserInfo);
            setWorkStatus();
            if (type == 1) {
                XToastUtil.showToast("您已上班");
            } else {
                XToastUtil.showToast("您已下班");
            }
        }
    }

    //重新获取用户信息
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs on every visibility change, hidden included, and may run before the presenter
        // or user exist; hence the null checks.
        if (mPresenter != null && mUserInfo != null) {
            mPresenter.getUserInfo(mUserInfo.getId());
        }
    }

    @Override
    public void getUserInfo(LoginModel model) {
        // A null model keeps the previous mUserInfo. The free-ride request still runs with the
        // existing id.
        if (model != null) {
            mUserInfo = model;
            X.user().setUserInfo(mUserInfo);

            tvName.setText(mUserInfo.getName());
            X.image().loadCircleImage(ivHead, mUserInfo.getHeardImg(), R.mipmap.default_head);
            setWorkStatus();
        }
        mPresenter.getFreeRideMsg(mUserInfo.getId());
    }
}
