/*
 * A centered popup showing an order's text, start and end places and price, which closes itself
 * after a countdown unless a button is pressed first. The constructor inflates the layout and
 * routes the close, cancel and confirm views to one click handler; the chainable setters fill text
 * and button styles. show starts a handler loop that ticks once a second, updating the seconds
 * shown and dismissing at zero. A click reports cancel or confirm to the DialogCallBack, stops the
 * loop and dismisses.
 */
package com.jaltarix.res_image;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltarix.res_image.utils.UpdateTextSize;

public class VoiceDailog extends Dialog implements View.OnClickListener {
    private ImageView mImgClose;
    private TextView mTvContent;
    private TextView mTvSlocation;
    private TextView mTvElocation;
    private TextView mTvqd;
    private TextView mTvTime;
    private TextView mTvMoney;
    private RelativeLayout mRlGetOrder;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    private DialogCallBack mCallBack;

    /**
     * Seconds left in the countdown; it is never reset, so showing the same instance again
     * continues from its current value, and after a full countdown (0) the next show dismisses on
     * its first tick.
     */
    private int recLen = 15;

    public VoiceDailog(Context context, DialogCallBack dialogCallBack) {
        super(context);
        mCallBack = dialogCallBack;
        // Inflating with a null parent drops the root's own layout params; the window size set in
        // onCreate decides the dialog's size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_voice, null, false);
        setContentView(view);
        mImgClose = view.findViewById(R.id.img_close);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvSlocation = view.findViewById(R.id.tv_slocation);
        mTvElocation = view.findViewById(R.id.tv_elocation);
        mTvqd = view.findViewById(R.id.tvqd);
        mTvTime = view.findViewById(R.id.tv_time);
        mRlGetOrder = view.findViewById(R.id.rl_get_order);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mTvMoney = view.findViewById(R.id.tv_money);


        // The close image matches neither id branch in onClick, so it dismisses without calling
        // the callback.
        mImgClose.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs on first show: the window is made full width and content height, centered,
        // with a transparent background so only the layout's own shape shows, and outside touches
        // do not close it.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        attributes.width = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(attributes);


    }

    @Override
    public void show() {
        super.show();
        //因为这里调用的是发送一次消息，所以sendMessageDelayed方法可以不进行处理
        Message message = handler.obtainMessage(1);
        // Only this first tick is posted from show; handleMessage schedules each later tick
        // itself.
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog, so the
     * dialog must be created on a thread with a Looper, such as the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Starting at 15, the first tick shows "14秒" and the fourteenth shows "1秒"; the
                // fifteenth drops recLen to 0 and dismisses, about 15 seconds after show. The time
                // text before the first tick is whatever the layout holds.
                recLen--;
                if (recLen > 0) {
                    mTvTime.setText(recLen + "秒");
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    dismiss();
                }
            }
        }
    };

    public VoiceDailog setContent(String content) {
        mTvContent.setText(content);
        return this;
    }

    public VoiceDailog setStartSite(String start) {
        mTvSlocation.setText(start);
        return this;
    }

    public VoiceDailog setEndSite(String end) {
        mTvElocation.setText(end);
        return this;
    }


    public VoiceDailog setMoney(String money) {
        // Null or empty input shows ￥0.00; any other string is shown as given, with no rounding or
        // formatting.
        mTvMoney.setText("￥" + (TextUtils.isEmpty(money) ? "0.00" : money));
        // The span from index 0 to 1 is the ￥ sign, and the text_size_12 dimension is passed in
        // pixels to UpdateTextSize.updateSize.
        mTvMoney.setText(UpdateTextSize.updateSize(mTvMoney.getText(),0,1,getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)));
        return this;
    }

    public VoiceDailog setMoney(double money) {
        // The double is concatenated directly, so 12.5 shows as ￥12.5 and 3 as ￥3.0, unlike the
        // fixed 0.00 that the string overload uses for empty input.
        mTvMoney.setText("￥" + money);
        mTvMoney.setText(UpdateTextSize.updateSize(mTvMoney.getText(),0,1,getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)));
        return this;
    }


    public VoiceDailog setLeftCancelMsg(String content) {
        mTvCancel.setText(content);
        return this;
    }

    public VoiceDailog setLeftCancelMsgColor(@ColorRes int res) {
        mTvCancel.setTextColor(getContext().getResources().getColor(res));
        return this;
    }

    public VoiceDailog setLeftCancelBg(@DrawableRes int res) {
        mTvCancel.setBackgroundResource(res);
        return this;
    }


    public VoiceDailog setRightConfirmMsg(String content) {
        mTvConfirm.setText(content);
        return this;
    }

    public VoiceDailog setRightConfirmMsgColor(@ColorRes int res) {
        mTvConfirm.setTextColor(getContext().getResources().getColor(res));
        return this;
    }

    public VoiceDailog setRightConfirmBg(@DrawableRes int res) {
        mTvConfirm.setBackgroundResource(res);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Cancel and confirm each notify the callback only when one was given; a null callback is
        // allowed and the dialog still closes.
        if (v.getId() == R.id.tv_cancel) {//取消
            if (null != mCallBack) {
                mCallBack.cancel();
            }
        } else if (v.getId() == R.id.tv_confirm) {//好的
            if (null != mCallBack) {
                mCallBack.confirm();
            }
        }
        // Removing the pending tick stops the countdown, so it cannot change the time text or call
        // dismiss again after this close.
        handler.removeMessages(1);
        dismiss();
    }
}
