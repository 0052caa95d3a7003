package com.elvatra.mvpframework.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.entity.LoginModel;

/**
 * The signed-in user, kept as JSON in {@link XPrefer} so that it outlives the process.
 */
public class XUser {
    private static final String KEY = "userInfo";
    private final XPrefer prefer;

    public XUser(XPrefer prefer) {
        this.prefer = prefer;
    }

    /**
     * The stored user, or null when nobody has signed in.
     */
    public LoginModel getUserInfo() {
        String json = prefer.getString(KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return XJsonUtils.getObjectMapper().readValue(json, LoginModel.class);
        } catch (Exception e) {
            LogUtil.e("user info", e);
            return null;
        }
    }

    public void setUserInfo(LoginModel user) {
        try {
            prefer.setString(KEY, user == null ? "" : XJsonUtils.getObjectMapper().writeValueAsString(user));
        } catch (Exception e) {
            LogUtil.e("user info", e);
        }
    }

    /**
     * Whether a user has signed in: the stored "isLogin" flag is set and the user is stored.
     */
    public boolean isLogin() {
        return prefer.getBoolean("isLogin", false) && getUserInfo() != null;
    }

    /**
     * Forgets the user and opens the login screen on a new task.
     */
    public void logOutAndStartLogin() {
        setUserInfo(null);
        ARouter.getInstance().build("/main/app/LoginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }
}
