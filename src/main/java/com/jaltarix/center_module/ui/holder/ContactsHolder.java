/*
 * Supplies the contact-list row type; each row shows a phone number and a name. The delete icon
 * asks for confirmation, calls removeContact and drops the row on success. The update icon opens
 * AddContactsActivity with the contact's fields and its row position. Any other click sends an
 * airportHight share request and then closes the screen, but only in share mode. isShare, orderId
 * and shareType are set once on the outer object and read by every ItemHolder it creates.
 */
package com.jaltarix.center_module.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.ContactsModel;

public class ContactsHolder extends IViewHolder {

    // 点击条目时是否分享给该联系人
    boolean mIsShare = false;
    String mOrderId = null;
    /**
     * The share type and order id are sent to airportHight together with the tapped contact's
     * phone.
     */
    int mShareType = 0;

    public ContactsHolder(boolean isShare, String orderId, int shareType) {
        this.mIsShare = isShare;
        this.mOrderId = orderId;
        this.mShareType = shareType;
    }

    @Override
    protected XViewHolder create(View v, XRecyclerViewAdapter adapter) {
        return new ItemHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_contacts;
    }

    class ItemHolder extends XViewHolder<ContactsModel> {
        private TextView tvMobile;

        public ItemHolder(View view, XRecyclerViewAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void initView(View view) {
            tvMobile = findViewById(R.id.tv_mobile);
            findViewById(R.id.iv_delete).setOnClickListener(this);
            findViewById(R.id.iv_update).setOnClickListener(this);
        }

        @Override
        protected void onBindData(ContactsModel model) {
            // The phone comes first, then two full-width spaces, then the contact name.
            tvMobile.setText(model.getPhone() + "　　" + model.getContacts());
        }

        @Override
        public void onClick(View v) {
            // Clicks that are not on either icon fall through to the share branch, which acts only
            // when isShare was true at construction.
            int id = v.getId();
            if (id == R.id.iv_delete) {
                SecondReturnHintDialog dialog = new SecondReturnHintDialog(mContext, new CallBack() {
                    @Override
                    public void confirmDialog() {
                        // itemData is the contact bound to this row when the dialog is confirmed.
                        // Its numeric id is turned into a string by concatenation.
                        remove(itemData.getId() + "");
                    }

                    @Override
                    public void cancelDialog() {

                    }
                });
                dialog.setTitle("温馨提示");
                dialog.setContent("您确定要删除该联系人吗？");
                dialog.setLeftMsg("取消");
                dialog.setRightMsg("确定");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else if (id == R.id.iv_update) {
                // Passes the row's current layout position as "index" and the contact's
                // getYseNotAutomatic value as "type", alongside the phone, name and id.
                ARouter.getInstance().build("/center/module/AddContactsActivity")
                        .withString("mobile", itemData.getPhone())
                        .withString("name", itemData.getContacts()).withInt("index", getLayoutPosition()).withString("id", itemData.getId() + "")
                        .withInt("type", itemData.getYseNotAutomatic()).navigation();
            } else if (mIsShare) {
                airportHigh(mShareType, mOrderId, itemData.getPhone());
            }
        }

        /**
         * On a success response, calls the base holder's no-argument remove(). On a failure
         * response it toasts the server message. On error it logs and toasts the exception
         * message, but only when the throwable is not null.
         */
        public void remove(String id) {
            BaseApi.request(BaseApi.createApiJava(Api.class).removeContact(id), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity entity) {
                    super.onNext(entity);
                    if (entity.isSuccess()) {
                        remove();
                    } else {
                        XToastUtil.showToast(entity.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e != null) {
                        LogUtil.e(e.getMessage());
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            });
        }


        /**
         * 机场高铁分享
         *
         * @param shareType 分享类型
         * @param orderId   订单编号
         * @param mobile    联系人手机号
         */
        public void airportHigh(int shareType, String orderId, String mobile) {
            // Unlike remove, onNext closes the screen without checking entity.isSuccess().
            // mContext must be an Activity for the cast in onNext to succeed.
            BaseApi.request(BaseApi.createApiJava(Api.class).airportHight(shareType, orderId, mobile), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity entity) {
                    super.onNext(entity);
                    ((Activity)mContext).onBackPressed();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if(e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            },DialogUtils.getLoad(mContext));
        }
    }
}
