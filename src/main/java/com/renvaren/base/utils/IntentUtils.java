/*
 * Starts external activities for web links and phone calls. The URL helpers fire one view intent
 * and report whether starting it threw. Calling goes through a confirmation dialog: on confirm it
 * either opens the dialer with the number or, when the user's privacy status is "1" and the caller
 * asked for privacy, asks the server for another number in privateCallPhone and hands that to
 * CallPhone2. CallPhone2 places the call directly once the CALL_PHONE permission is granted.
 * Numbers are stripped of spaces, hyphens and underscores before use.
 */
package com.renvaren.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Intent工具类
 */
public class IntentUtils {

    /** 浏览器下载
     * @param context
     * @param url
     * @return
     */
    public static boolean downloadByBrowser(Context context, String url) {
        // Any failure to start the intent is caught and reported as false, such as no installed
        // app accepting a browsable view of this URI.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开浏览器
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean openBrowser(Context context, String url) {
        boolean isTrue = false;
        try {
            Uri uri = Uri.parse(url);
            // Unlike downloadByBrowser there is no CATEGORY_BROWSABLE, so any app that views this
            // URI's scheme may take it.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            isTrue = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTrue;
    }
    /**
     * Returns as soon as the dialog is shown; the call happens later in confirmDialog, so the
     * returned value does not depend on what the user picks. isPrivacy must be effectively final
     * because the anonymous callback reads it.
     */
    public static boolean CallPhone(Context context, String phone,boolean isPrivacy) {
        final LoginModel userInfo = (LoginModel) X.user().getUserInfo();
        boolean isTrue = false;
        if (TextUtils.isEmpty(phone)) {
            return isTrue;
        }
        // For example "12-34 5_6" becomes "123456".
        String phoneNumber = phone
                .replaceAll(" ", "")
                .replaceAll("-", "")
                .replaceAll("_", "");
        SecondReturnHintDialog dialog = new SecondReturnHintDialog(context, new CallBack() {
            @Override
            public void confirmDialog() {
                // All three must hold to use the server-provided number; a missing user, any other
                // status or isPrivacy false falls back to the plain dialer.
                if (userInfo!=null&&TextUtils.equals(userInfo.getPrivacyStatus(),"1")&&isPrivacy){
                    privateCallPhone(context,phoneNumber);
                }else{
                    try {
                        // ACTION_DIAL only fills in the dialer and needs no permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        intent.setData(data);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            int checkCallPhonePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                            // 0 is PackageManager.PERMISSION_GRANTED, so the direct ACTION_CALL is
                            // tried only if CALL_PHONE is already held; otherwise the failure is
                            // silent.
                            if (checkCallPhonePermission == 0) {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + phoneNumber);
                                intent.setData(data);
                                context.startActivity(intent);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                }

            }

            @Override
            public void cancelDialog() {
            }
        });

        dialog.setTitle("提示");
        dialog.setContent("您确定要拨打电话么");
        dialog.setLeftMsg("取消");
        dialog.setRightMsg("确定");
        dialog.show();
        return isTrue;
    }
    public static boolean CallPhone2(Context context, String phone){
        boolean isTrue = false;
        if (TextUtils.isEmpty(phone)) {
            return isTrue;
        }
        String phoneNumber = phone
                .replaceAll(" ", "")
                .replaceAll("-", "")
                .replaceAll("_", "");

        try {
            // The cast throws for any context that is not an AppCompatActivity; that is caught
            // below and nothing happens. The permission request is asynchronous, so this method
            // returns before any call is placed.
            RxPermissions rxPermissions = new RxPermissions((AppCompatActivity) context);
            rxPermissions.request(Manifest.permission.CALL_PHONE)
                    .subscribe(granted -> {
                        // A denied request does nothing; a granted one calls the number at once,
                        // with no dialer step.
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + phoneNumber);
                            intent.setData(data);
                            context.startActivity(intent);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTrue;
    }
    private static  void privateCallPhone(Context context,String phoneNumber){
        if (TextUtils.isEmpty(phoneNumber)) {
            XToastUtil.showToast("暂未获取到对方电话号码");
            return;
        }
        final LoginModel userInfo = (LoginModel) X.user().getUserInfo();
        // The server lookup needs the user's own number as well as the target's, so either being
        // absent stops here with a toast.
        if (userInfo==null||TextUtils.isEmpty(userInfo.getPhone())){
            XToastUtil.showToast("暂未获取到您的电话号码");
            return;
        }
        String phoneNumber1 = phoneNumber
                .replaceAll(" ", "")
                .replaceAll("-", "")
                .replaceAll("_", "");
         // Sends the user's own phone and the target to getPrivacyPhone; the returned data string
         // is the number actually called.
         BaseApi.request(BaseApi.createApiJava(Api.class).getPrivacyPhone(userInfo.getPhone(),phoneNumber1), new ObserverPack<CommonEntity<String>>(){
            @Override
            public void onNext(CommonEntity<String> result) {
                if (context!=null){
                    // An empty number from the server makes CallPhone2 return without calling.
                    CallPhone2(context,result.getData());
                }

            }
            @Override
            public void onError(Throwable e) {
                if (context!=null&&e!=null){
                    XToastUtil.showToast(e.getMessage());
                }

            }
        }, DialogUtils.getLoad(context));
    }
}
