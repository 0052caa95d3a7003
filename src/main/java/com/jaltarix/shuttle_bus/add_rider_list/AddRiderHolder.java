/*
 * Binds rows of the rider list and handles their taps. Each row shows the name and phone, and its
 * selector mirrors the model's checked flag. Tapping the selector or the row clears every item's
 * checked flag, then toggles this one and posts an EventBus event for checked or unchecked. Taps
 * do nothing in rebook mode. In real-name mode, a rider without an ID card cannot be selected. The
 * edit label opens AddRiderActivity with this row's data, and a long press asks for confirmation
 * before deleting the rider on the server.
 */
package com.jaltarix.shuttle_bus.add_rider_list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.AddRiderModel;
import com.jaltarix.shuttle_bus.R;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class AddRiderHolder extends IViewHolder {

    /**
     * Decides whether an ID card is needed before selection. It is also forwarded to the edit
     * screen so that screen shows its ID card row.
     */
    boolean isRealName;
    //是否是改签
    boolean mIsRebook = false;

    public AddRiderHolder(boolean isRealName, boolean isRebook) {
        this.isRealName = isRealName;
        mIsRebook = isRebook;
    }

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ItemHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_add_rider;
    }

    class ItemHolder extends XViewHolder<AddRiderModel> implements View.OnLongClickListener, CallBack {

        ImageView ivChecked;
        TextView tvName;
        TextView tvMobile;
        SecondReturnHintDialog hintDialog;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            ivChecked = findViewById(R.id.iv_selector);
            tvName = findViewById(R.id.tv_name);
            tvMobile = findViewById(R.id.tv_mobile);
            findViewById(R.id.tv_update).setOnClickListener(this);
            ivChecked.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        protected void onBindData(AddRiderModel data) {
            tvName.setText(data.getName());
            tvMobile.setText("手机号  " + data.getPhone());
            ivChecked.setSelected(data.isChecked());
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.tv_update) {
                // The extra keys "position", "data", "isRealName" and "title" must match the names
                // the activity's injector reads.
                ARouter.getInstance().build("/ShuttleBus/AddRiderActivity").withInt("position", getLayoutPosition())
                        .withSerializable("data", (Serializable) itemData).withBoolean("isRealName", isRealName).withString("title", "编辑乘车联系人").navigation();
            } else if (id == R.id.iv_selector) {
                if (mIsRebook) {
                    return;
                }
                // In real-name mode, selection is refused until the rider has an ID card saved
                // through the edit screen.
                if (isRealName && TextUtils.isEmpty(itemData.getIdCard())) {
                    XToastUtil.showToast("请先点击编辑进行实名认证");
                } else {
                    //先把之前的还原
                    resetState();
                    ivChecked.setSelected(!ivChecked.isSelected());
                    itemData.setChecked(ivChecked.isSelected());
                    // 通知乘车人选中 / 取消选中
                    if (itemData.isChecked()) {
                        // The two event codes let subscribers tell a selection apart from a
                        // deselection.
                        EventBus.getDefault().post(new MyEventEntity(100118));
                    } else {
                        EventBus.getDefault().post(new MyEventEntity(100137));
                    }
                }
            } else {
                if (mIsRebook) {
                    return;
                }
                if (isRealName && TextUtils.isEmpty(itemData.getIdCard())) {
                    XToastUtil.showToast("请先点击编辑进行实名认证");
                } else {
                    //先把之前的还原
                    resetState();
                    ivChecked.setSelected(!ivChecked.isSelected());
                    itemData.setChecked(ivChecked.isSelected());
                    // 通知乘车人选中 / 取消选中
                    if (itemData.isChecked()) {
                        EventBus.getDefault().post(new MyEventEntity(100118));
                    } else {
                        EventBus.getDefault().post(new MyEventEntity(100137));
                    }
                }
            }
        }

        private void resetState() {
            // Clears the checked flag on every item in the adapter's first data list. After the
            // toggle, at most one rider stays checked.
            for (int i = 0; i < adapter.getData(0).size(); i++) {
                ((AddRiderModel) adapter.getData(0).get(i)).setChecked(false);
                notifyDataetChanged();
            }
        }

        private void deleteHint() {
            // The dialog is built once per holder and reused, with this holder as its
            // confirm/cancel callback.
            if (hintDialog == null) {
                hintDialog = new SecondReturnHintDialog(AddRiderHolder.this.mContext, this);
            }
            hintDialog.setContent("您确定要删除该乘车人吗？");
            hintDialog.setRightMsg("确定");
            hintDialog.setLeftMsg("取消");
            hintDialog.show();
        }

        @Override
        public boolean onLongClick(View v) {
            deleteHint();
            // Returning true consumes the long press, so Android does not deliver the click on
            // release.
            return true;
        }

        @Override
        public void cancelDialog() {

        }

        @Override
        public void confirmDialog() {
            // Confirming sends the delete. Cancelling does nothing.
            deletePassenger();
        }

        private void deletePassenger() {
            // Deletes by the bound model's id. onNext shows the success toast and removes this row
            // from the adapter. An error shows the throwable's message and keeps the row.
            BaseApi.request(BaseApi.createApiJava(Api.class).deletePassenger(itemData.getId()), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity commonEntity) {
                    super.onNext(commonEntity);
                    XToastUtil.showToast("删除成功");
                    ItemHolder.this.remove();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if (throwable != null) {
                        XToastUtil.showToast(throwable.getMessage());
                    }
                }
            }, DialogUtils.getLoad(AddRiderHolder.this.mContext));
        }

    }
}
