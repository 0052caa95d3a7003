/*
 * Two-button prompt whose title, message, button labels, text alignment and background are set
 * through chainable setters after construction. Confirm and cancel each dismiss the dialog before
 * calling confirmDialog or cancelDialog on the callback, if one was given. An empty title or
 * message hides that view, while an empty button label falls back to a default. The layout comes
 * from getLayoutId, and the animation is taken unchanged from BaseDialog.
 */
package com.renvaren.base.dialogUtils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.support.R;

/**
 * Description: 　返回二次提醒
 */

public class SecondReturnHintDialog extends BaseDialog {

    private TextView tvConfirm;
    private TextView tvCancel;

    private TextView tvTitle;
    private TextView tvContent;

    private String title;
    private String content;
    private String leftMsg;
    private String rightMsg;
    private LinearLayout llBg;


    private CallBack callBack;

    public SecondReturnHintDialog(@NonNull Context context, CallBack callBack) {
        super(context);
        setDialogWidth(DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 30));
        this.callBack=callBack;
        init();
    }

    private void init(){
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvCancel= (TextView) findViewById(R.id.tv_cancel);
        tvTitle= (TextView) findViewById(R.id.tv_title);
        tvContent= (TextView) findViewById(R.id.tv_content);
        llBg= (LinearLayout) findViewById(R.id.ll_bg);
        initListener();
    }

    private void initListener(){
        tvConfirm.setOnClickListener(v -> {
            SecondReturnHintDialog.this.dismiss();
            if (callBack!=null){
                callBack.confirmDialog();
            }
        });
        tvCancel.setOnClickListener(v -> {
            SecondReturnHintDialog.this.dismiss();
            if (callBack!=null){
                callBack.cancelDialog();
            }
        });
    }

    public SecondReturnHintDialog setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so both hide the title; a later non-empty
        // call makes it visible again.
        if (TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SecondReturnHintDialog setContent(String content) {
        this.content = content;
        tvContent.setText(content);
        // Same rule as setTitle: null or "" hides the message, and any other text shows it.
        if (TextUtils.isEmpty(content)){
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SecondReturnHintDialog setLeftMsg(String leftMsg) {
        this.leftMsg = leftMsg;
        tvCancel.setText(leftMsg);
        // The given text is set first and then replaced by the default cancel label when it is
        // null or empty, so the left button never ends up with empty text.
        if (TextUtils.isEmpty(leftMsg)){
            tvCancel.setText("取消");
        }
        return this;
    }

    public SecondReturnHintDialog setRightMsg(String rightMsg) {
        this.rightMsg = rightMsg;
        tvConfirm.setText(rightMsg);
        // The right button maps to confirm and falls back to the default confirm label when the
        // text is null or empty.
        if (TextUtils.isEmpty(rightMsg)){
            tvConfirm.setText("确定");
        }
        return this;
    }

    public SecondReturnHintDialog setGravityTitle(int gravity) {
        // Aligns the text inside the title view; it does not move the dialog on screen.
        tvTitle.setGravity(gravity);
        return this;
    }

    public SecondReturnHintDialog setGravityContent(int gravity) {
        tvContent.setGravity(gravity);
        return this;
    }

    public SecondReturnHintDialog setDialogBg(int id) {
        // Sets the background of the ll_bg container from a resource id.
        llBg.setBackgroundResource(id);
        return this;
    }

    @Override
    public void setGravity(int gravity) {
        // Forwards to BaseDialog unchanged, so callers can set the dialog's position through this
        // class.
        super.setGravity(gravity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hint;
    }

    @Override
    protected int getAnimStyle() {
        return super.getAnimStyle();
    }
}
