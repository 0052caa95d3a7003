/*
 * Feedback screen: the submit button stays disabled until the text field holds at least one
 * character. A click on that button passes the text and the logged-in user's id to
 * FeedbackPresenter.sendMsg. The presenter calls onSuccess once the server accepts the message,
 * and that call closes the screen.
 */
package com.jaltarix.center_module.ui.activity.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;

@Route(name = "意见反馈", path = "/center/module/FeedbackActivity")
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackView, View.OnClickListener {
    protected BaseUiEditText editMsg;
    protected TextView btNext;
    /**
     * Read once in initView and may be null; in that case onClick sends nothing.
     */
    private LoginModel model;

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        editMsg = findViewById(R.id.edit_msg);
        btNext = findViewById(R.id.bt_Ok);
        model = (LoginModel) X.user().getUserInfo();
    }

    @Override
    protected void initListener() {
        // Starts disabled because the field is empty when the screen opens. afterTextChanged then
        // keeps the button in step with whether any text is present, so clearing the field
        // disables it again.
        btNext.setEnabled(false);
        editMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    btNext.setEnabled(true);
                } else {
                    btNext.setEnabled(false);
                }
            }
        });


    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_Ok) {
            if (model != null) {
                // The numeric id becomes a String by concatenation, because sendMsg takes both
                // arguments as text.
                mPresenter.sendMsg(editMsg.getText().toString(), model.getId()+"");
            }
        }
    }


    @Override
    public void onSuccess() {
        finish();
    }
}
