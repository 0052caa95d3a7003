/*
 * Bottom-anchored notice that shows HTML content in a WebView together with a title and two
 * buttons whose labels can be changed. The constructor fixes the size, applies the WebView
 * settings and wires both buttons. The setm setters fill in title, content and labels after
 * construction. Each button dismisses the dialog and then calls the matching CallBack method when
 * a callback was given.
 */
package com.renvaren.base.dialogUtils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.WebViewUtils;
import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.support.R;
import com.jaltarix.res_image.utils.CheckUtils;

public class RideYouKnowDialog extends BaseDialog {

    private TextView mTvCancel;
    private TextView mTvConfirm;

    private WebView mTvContent;

    private String mTitle;
    private String mContent;
    private String mCancel;
    private String mConfirm;

    private TextView mTvTitle;

    private CallBack mCallBack;

    public RideYouKnowDialog(@NonNull Context context, CallBack callBack) {
        super(context);
        mCallBack = callBack;
        setDialogWidth(DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 30));
        // Two thirds of the window height, with integer division applied after the multiply:
        // 1920px gives 1280px, and 1000px gives 666px.
        setDialogHeight(DisplayUtil.getWindowHeight(context) *2/3);
        initView();
    }

    private void initView(){
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (WebView) findViewById(R.id.tv_content);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        // Settings are applied once here, before any setmContent call loads content into the
        // WebView.
        WebViewUtils.seWebSettingst(mTvContent);
        initListener();
    }

    private void initListener(){
        mTvCancel.setOnClickListener(v -> {
            dismiss();
            if (mCallBack!=null){
                mCallBack.cancelDialog();
            }
        });
        mTvConfirm.setOnClickListener(v -> {
            dismiss();
            if (mCallBack!=null){
                mCallBack.confirmDialog();
            }
        });
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
        // The text is wrapped by CheckUtils.getHtmlData and loaded as UTF-8 HTML with no base URL
        // and no history URL; each call loads new content in place of the previous page.
        mTvContent.loadDataWithBaseURL(null, CheckUtils.getHtmlData(mContent), "text/html", "UTF-8", null);
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
        mTvTitle.setText(mTitle);
    }

    public void setmCancel(String mCancel) {
        this.mCancel = mCancel;
        mTvCancel.setText(mCancel);
    }

    public void setmConfirm(String mConfirm) {
        this.mConfirm = mConfirm;
        mTvConfirm.setText(mConfirm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ride_you_know;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.bottomOpenDialogAnim;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
