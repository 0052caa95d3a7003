/*
 * Renders one vehicle row in the car list and handles its delete and edit icons. CarMsgHolder
 * supplies the row layout and creates an ItemHolder for each row. ItemHolder binds the row's
 * VehicleListBean and serves as both click listener and dialog callback. Delete asks for
 * confirmation first, and confirmDialog then runs deleteCar, which drops the row after the server
 * succeeds. Edit opens AddCarInfoActivity with the row's bean under the key "data".
 */
package com.e.free_ride_driver.ui.activity.carMsgList;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.e.free_ride_driver.R;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.VehicleListBean;

import java.io.Serializable;

public class CarMsgHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View v, XRecyclerViewAdapter adapter) {
        return new ItemHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_car_msg;
    }

    /**
     * itemData holds the bean last bound to this row, so both delete and edit act on whichever
     * vehicle the row currently shows.
     */
    class ItemHolder extends XViewHolder<VehicleListBean> implements CallBack {

        private SecondReturnHintDialog mHintDialog;//提示框
        private TextView tvTitle, tvContent;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvTitle = (TextView) findViewById(R.id.tv_title);
            tvContent = (TextView) findViewById(R.id.tv_content);
            // Both icons route to this holder's onClick, which tells them apart by view id.
            findViewById(R.id.iv_delete).setOnClickListener(this);
            findViewById(R.id.iv_update).setOnClickListener(this);
        }

        @Override
        protected void onBindData(VehicleListBean vehicles) {
            tvTitle.setText(vehicles.getCarNum());
            // Joins brand and colour with a middle dot, e.g. brand "Brand" and colour "white" give
            // "Brand·white".
            tvContent.setText(vehicles.getBrand() + "·" + vehicles.getColour());
        }

        @Override
        public void onClick(View v) {
            if (R.id.iv_delete == v.getId()) {
                // Built on this row's first delete tap. Later taps on the row show the same instance.
                if (mHintDialog == null) {
                    mHintDialog = new SecondReturnHintDialog(mContext, this);
                    mHintDialog.setTitle("提示");
                    mHintDialog.setContent("您确定要删除吗？");
                    mHintDialog.setLeftMsg("取消");
                    mHintDialog.setRightMsg("确定");
                }
                mHintDialog.show();
            } else if (R.id.iv_update == v.getId()) {
                // The bean is cast to Serializable to travel as a route extra. The edit screen
                // reads it back under "data" and opens with this car's details.
                ARouter.getInstance().build("/free_driver/app/AddCarInfoActivity")
                        .withSerializable("data", (Serializable) itemData)
                        .navigation();
            }
        }

        /**
         * Deletes by the id of the row's current itemData. On success, remove() drops the row
         * locally without fetching the list again. On failure, the server's message is toasted and
         * the row stays.
         */
        private void deleteCar() {
            BaseApi.request(BaseApi.createApiJava(Api.class).deleteDriverVehicle(itemData.getId()),
                    new ObserverPack<CommonEntity>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (e == null) {
                                return;
                            }
                            XToastUtil.showToast(e.getMessage());
                        }

                        @Override
                        public void onNext(CommonEntity commonEntity) {
                            super.onNext(commonEntity);
                            if (commonEntity.isSuccess()) {
                                remove();
                            } else {
                                XToastUtil.showToast(commonEntity.getMessage());
                            }
                        }
                    }, DialogUtils.getLoad(mContext));
        }

        @Override
        public void confirmDialog() {
            deleteCar();
        }

        /**
         * Cancelling deletes nothing, so no action is needed.
         */
        @Override
        public void cancelDialog() {

        }

    }
}
