/*
 * An edit-profile screen that fills its nickname, avatar and sex from the user cached in X.user(),
 * then lets each be changed. A new name is sent when the keyboard action fires, a new sex comes
 * back through ChooseSexDialog's chooseSex, and a new avatar goes through a permission request, an
 * image picker and a cloud upload before the presenter is called. The presenter calls uploadImg or
 * updateUserInfo only after the server reports success, and these methods write mData back to the
 * cache. mData must be loaded in initData before any of these paths run.
 */
package com.jaltarix.center_module.ui.activity.update_msg;

import android.Manifest;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.ChooseSexDialog;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.cloudFile.FileUploadCallBack;
import com.renvaren.base.utils.cloudFile.FileUploadUtils;
import com.jaltarix.center_module.R;

import java.util.List;

@Route(path = "/center/module/UpdateMsgActivity", name = "编辑资料")
public class UpdateMsgActivity extends BaseActivity<UpdateMsgPresenter> implements UpdateMsgView, ChooseSexDialog.CallBack {

    protected BaseUiEditText mEtNickname;
    protected ImageView ivHeader;
    protected TextView tvSex;
    /**
     * Holds the user object read from the cache in initData. The success callbacks change it and
     * save it back to the cache.
     */
    private LoginModel mData;
    private ChooseSexDialog dialog;
    /**
     * Keeps the latest uploaded URL so that uploadImg can store and show it once the server
     * accepts it.
     */
    private String imgUrl = "";
    /**
     * Sent as "1" or "2" with every name or sex update. initData sets it from the cached user and chooseSex changes it.
     */
    private int sexType = 2;//1：男；2：女

    @Override
    protected int getLayout() {
        return R.layout.activity_update_msg;
    }

    @Override
    protected UpdateMsgPresenter createPresenter() {
        return new UpdateMsgPresenter();
    }

    @Override
    protected void initView() {
        mEtNickname = findViewById(R.id.tv_nickname);
        ivHeader = findViewById(R.id.iv_header);
        tvSex = findViewById(R.id.tv_sex);
    }

    @Override
    protected void initListener() {
        mEtNickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // A hardware Enter key reports IME_NULL, which equals IME_ACTION_UNSPECIFIED (0),
                // so Enter submits the name as well as the GO key.
                if (i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // No request is sent when the text is empty or unchanged from the stored name,
                    // because TextUtils.equals compares the characters.
                    if (!TextUtils.isEmpty(mEtNickname.getText()) && !TextUtils.equals(mData.getName(), mEtNickname.getText())) {
                        mPresenter.updateUserInfo(mData.getId() + "", mEtNickname.getText().toString(), sexType + "");
                    }
                }
                // Returns true for every action, so the editor's default handling never runs.
                return true;
            }
        });
    }

    @Override
    protected void initData() {

        mData = (LoginModel) X.user().getUserInfo();

        mEtNickname.setText(mData.getName());
        // The nickname cannot be edited by touch until tv_update_nickname is clicked, which turns
        // touch focus back on.
        mEtNickname.setFocusableInTouchMode(false);
        mEtNickname.setOnFocusCursorToEnd(false);

        // Fetches the latest user from the server into the cache. mData keeps the object that was
        // read above.
        mPresenter.getUser(mData.getId() + "");

        X.image().loadCenterImage(this, mData.getHeardImg(), ivHeader, R.mipmap.default_head);
        resetSex(mData.getSex());
        // Any stored value other than 2 maps to 1, which matches resetSex showing 男. For example,
        // 0 becomes 1.
        sexType = mData.getSex() == 2 ? 2 : 1;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_update_sex) {
            // The dialog is created the first time it is needed and reused on later taps.
            if (dialog == null) {
                dialog = new ChooseSexDialog(this, this);
            }
            dialog.show();
        } else if (v.getId() == R.id.tv_update_nickname) {
            mEtNickname.setFocusableInTouchMode(true);
            mEtNickname.setOnFocusCursorToEnd(true);

        } else if (v.getId() == R.id.iv_header) {
            UpdateMsgActivity mActivity = this;
            mRxPermissions
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            X.rx().selectMultiple(mActivity, 1, rxCallbackMultiple);
                        }
                    });
        }
    }

    RxUtils.RxCallbackMultiple rxCallbackMultiple = new RxUtils.RxCallbackMultiple() {
        @Override
        public void selectImage(List<String> urlPath) {
            FileUploadUtils.upLoadImgList(UpdateMsgActivity.this, DialogUtils.getLoad(UpdateMsgActivity.this), urlPath, new FileUploadCallBack() {
                @Override
                public void callBack(List<String> listUrl) {
                    if (!EmptyUtils.isEmpty(listUrl)) {
                        // Each URL overwrites imgUrl and starts its own upload request, so with
                        // several URLs every success callback stores the last one.
                        for (String url : listUrl) {
                            imgUrl = url;
                            mPresenter.uploadImg(mData.getId() + "", url);
                        }
                    }
                }
            });
        }
    };

    private void resetSex(int sex) {
        // Only 2 shows 女; every other value shows 男.
        if (sex == 2) {
            tvSex.setText("女");
        } else {
            tvSex.setText("男");
        }
    }

    @Override
    public void chooseSex(String sex) {
        if (TextUtils.equals(sex, "女")) {
            sexType = 2;
        } else {
            sexType = 1;
        }

        // A request is sent only when the choice differs from the stored sex. It also carries the
        // nickname field's current text, which may hold an edit that has not been submitted.
        if (sexType != mData.getSex()) {
            mPresenter.updateUserInfo(mData.getId() + "", mEtNickname.getText().toString(), sexType + "");
        }
    }

    @Override
    public void uploadImg() {
        // Runs only after the server accepts the image. It saves the URL into the cache and
        // redraws the avatar as a circle.
        mData.setHeardImg(imgUrl);
        X.user().setUserInfo(mData);
        X.image().loadCircleImage(this, imgUrl, ivHeader, R.mipmap.default_head);
    }

    @Override
    public void updateUserInfo() {

        // Runs only after the server reports success. It copies the sent name and sexType into
        // mData, so the cache matches the request.
        mData.setName(mEtNickname.getText().toString());
        mData.setSex(sexType);
        resetSex(sexType);
        X.user().setUserInfo(mData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
