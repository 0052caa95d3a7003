/*
 * Lets the signed-in user share an invitation web page to a WeChat chat or to Moments through the
 * WeChat open SDK. initData asks SharePresenter for the user's link, using the user that initView
 * read. getShareLink keeps that link and then starts the title request, whose result getShareMsg
 * stores. The two share buttons first check that WeChat is installed, then build a webpage message
 * from whatever link and title are held at that moment, with built-in defaults for anything not
 * yet loaded.
 */
package com.jaltarix.networkcarcustomerandroid.ui.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.WxShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.jaltarix.networkcarcustomerandroid.MyApp;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.ShareTitleModel;
import com.jaltarix.res_image.utils.CheckUtils;

@Route(path = "/main/app/ShareActivity", name = "推荐有礼")
public class ShareActivity extends BaseActivity<SharePresenter> implements ShareView{
    /**
     * Link used when the server link has not arrived yet or came back empty.
     */
    private String mShareUrl = "https://www.baidu.com";
    /**
     * Stays null until the title request succeeds, and the share methods fall back to their
     * default description and the app name while it is null.
     */
    private ShareTitleModel shareMsg;
    private LoginModel mUserInfo;

    @Override
    protected SharePresenter createPresenter() {
        return new SharePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        // The cached user is read here because initData needs it, and with no user neither request
        // is sent.
        mUserInfo = X.user().getUserInfo();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (mUserInfo!=null) {
            mPresenter.getShareLink(mUserInfo.getId());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_wx) {
            if (MyApp.getApi().isWXAppInstalled()) {
                share();
            } else {
                XToastUtil.showToast("您还没有安装微信，请先安装微信");
            }

        } else if (v.getId() == R.id.tv_pyq) {
            if (MyApp.getApi().isWXAppInstalled()) {
                shareTimeline();
            } else {
                XToastUtil.showToast("您还没有安装微信，请先安装微信");
            }
        }
    }

    @Override
    public void getShareLink(String string) {
    // Only the assignment is guarded, so the title request below is sent even when the link is
    // empty.
    if (!TextUtils.isEmpty(string))
        mShareUrl = string;
        // This no-argument overload fetches the share title and description, not the link.
        mPresenter.getShareLink();
    }

    @Override
    public void getShareMsg(ShareTitleModel shareMsg) {
        this.shareMsg = shareMsg;
    }

    // 分享到聊天界面
    private void share() {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = mShareUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxWebpageObject;
        // Both text fields are read when sharing, so a tap made before the title response arrives
        // sends the defaults.
        msg.description = shareMsg==null?"注册邀请":shareMsg.getContent();
        msg.title = shareMsg==null?getResources().getString(R.string.app_name):shareMsg.getTitle();
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        msg.thumbData = WxShareUtil.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = CheckUtils.buildTransaction("webpage");
        req.message = msg;
        // The chat target here is the only difference from shareTimeline, which sends the same
        // message to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        MyApp.getApi().sendReq(req);
    }

    // 分享到朋友圈
    private void shareTimeline() {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = mShareUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxWebpageObject;
        msg.description = shareMsg==null?"注册邀请":shareMsg.getContent();
        msg.title = shareMsg==null?getResources().getString(R.string.app_name):shareMsg.getTitle();
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        msg.thumbData = WxShareUtil.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = CheckUtils.buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        MyApp.getApi().sendReq(req);
    }
}
