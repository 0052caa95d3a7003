/*
 * Renders one row in a list of similar orders. Each row shows a driver's name, avatar, score,
 * route, departure time and free seats, and lets the user ask that driver to come. The outer
 * holder only keeps the order id and supplies the layout and the row holder. Tapping the
 * pick-me-up button opens a confirm dialog, and confirming sends the call-driver request with the
 * stored order id plus the bound row's user id and id.
 */
package com.jaltarix.center_module.ui.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XDateUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.SimilarOrderModel;

public class SimilarOrderHolder extends IViewHolder {
    /**
     * Every row this holder creates shares this order id, which is the first argument of the
     * call-driver request.
     */
    private String orderId="";
    public SimilarOrderHolder(String orderId) {
        this.orderId=orderId;
    }

    @Override
    protected XViewHolder create(View v, XRecyclerViewAdapter adapter) {
        return new ItemHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_similar_order;
    }

    /**
     * Implements CallBack so the confirm dialog reports the user's choice back to the row that
     * opened it.
     */
    class ItemHolder extends XViewHolder<SimilarOrderModel> implements CallBack {
        private ImageView ivHeader;
        private TextView tvNickname;
        private TextView tvStar;
        private TextView tvSimilarProgress;
        private TextView tvStartAddress;
        private TextView tvEndAddress;
        private TextView tvProgress;
        private TextView tvGoTime;
        private TextView tvSeatNum;
        /**
         * Built on the first tap and reused by later taps on the same row.
         */
        SecondReturnHintDialog hintDialog;
        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View v) {
            ivHeader = (ImageView) findViewById(R.id.iv_header);
            tvNickname = (TextView) findViewById(R.id.tv_nickname);
            tvStar = (TextView) findViewById(R.id.tv_star);
            tvSimilarProgress = (TextView) findViewById(R.id.tv_similar_progress);
            tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
            tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
            tvProgress = (TextView) findViewById(R.id.tv_progress);
            tvGoTime = (TextView) findViewById(R.id.tv_go_time);
            tvSeatNum = (TextView) findViewById(R.id.tv_seat_num);
            // Only the pick-me-up button gets this listener, which is why onClick checks for that
            // id.
            findViewById(R.id.tv_pick_me_up).setOnClickListener(this);
        }

        @Override
        protected void onBindData(SimilarOrderModel similarOrderModel) {
            // A null model returns early and leaves the views showing whatever an earlier bind put
            // there.
            if (similarOrderModel==null)return;
            // A name longer than one character loses its last character before the suffix is
            // added, e.g. "ABC" shows "AB" plus the suffix. A one-character name is kept whole,
            // and an empty or null name shows the suffix alone.
            if (!TextUtils.isEmpty(similarOrderModel.getName()) && similarOrderModel.getName().length()>1){
                tvNickname.setText(similarOrderModel.getName().substring(0,similarOrderModel.getName().length()-1) + "师傅");
            }else if (!TextUtils.isEmpty(similarOrderModel.getName())){
                tvNickname.setText(similarOrderModel.getName() + "师傅");
            }else {
                tvNickname.setText("师傅");
            }
            X.image().loadRoundImage(ivHeader,similarOrderModel.getHeadImg(),R.mipmap.default_head);
            tvStar.setText(""+NumberUtils.getNewDoubleStringSub(similarOrderModel.getScore(),1));
            tvStartAddress.setText(similarOrderModel.getStartStation());
            tvEndAddress.setText(similarOrderModel.getEndStation());
            // The start time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and then turned into
            // text relative to today.
            tvGoTime.setText(XDateUtil.formatDateStr2DescToday(similarOrderModel.getStartTime(),"yyyy-MM-dd HH:mm:ss"));
            tvSeatNum.setText("剩余座位："+similarOrderModel.getSeatNum());
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_pick_me_up){
                showHint();
            }
        }
        private void showHint() {
            if (hintDialog == null) {
                hintDialog = new SecondReturnHintDialog(SimilarOrderHolder.this.mContext, this);
            }
            // Title, content and buttons are set on every show, not only when the dialog is
            // created.
            hintDialog.setTitle("温馨提示");
            hintDialog.setContent("是否请他来接我？");
            hintDialog.setGravityContent(Gravity.CENTER_HORIZONTAL);
            hintDialog.setLeftMsg("取消");
            hintDialog.setRightMsg("确定");
            hintDialog.show();
        }

        @Override
        public void confirmDialog() {
            // Confirming is the only path that sends the request, since cancelDialog does nothing.
            callDriverPick();
        }

        @Override
        public void cancelDialog() {

        }
        /**
         *主动呼叫司机服务
         */
        private void callDriverPick() {
            // itemData is read when the user confirms, so the ids come from the model bound at
            // that moment. Both ids are sent as strings, made by concatenating with "".
            BaseApi.request(BaseApi
                            .createApiJava(Api.class)
                            .callDriverPick(orderId, itemData.getUserId()+"", itemData.getId()+""),
                    new ObserverPack<CommonEntity>() {
                        @Override
                        public void onNext(CommonEntity bean) {
                            super .onNext(bean);
                            XToastUtil.showToast("已发送请求");
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // After the base error handling, the throwable's message is shown as a
                            // toast, and a null error skips the toast.
                            if (e!=null)XToastUtil.showToast(e.getMessage());
                        }
                    }, DialogUtils.getLoad(SimilarOrderHolder.this.mContext));
        }
    }
}
