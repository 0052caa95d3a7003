/*
 * Presenter for an order-entry screen that fetches driver and file data, creates orders, handles
 * bus-order endorsement and asks for pickup and drop-off prices. Each method makes one API call
 * through BaseApi.request only while a view is attached and checks the view again in its
 * callbacks. Most methods show the server message as a toast on a failed result and the exception
 * message on an error. Results go to AddMsgView callbacks, except order creation and
 * doEndorseBusOrder, which use ARouter to open another screen and close the current one through
 * mContext.
 */
package com.jaltarix.center_module.ui.activity.add_msg;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.CreaterOrderBody;
import com.jaltarix.res_image.java_bean.DriverInfoModel;
import com.jaltarix.res_image.java_bean.FileDataModel;
import com.jaltarix.res_image.java_bean.PreEndorseBusOrderModel;

import java.util.Map;

public class AddMsgPresenter extends BasePresenter<AddMsgView> {
    /**
     * Fetches driver details by id and passes the response data to getView().getDriverInfo.
     */
    public void getDriverInfo(String driverId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getDriverInfo(driverId),
                    new ObserverPack<CommonEntity<DriverInfoModel>>() {
                        @Override
                        public void onNext(CommonEntity<DriverInfoModel> basemodel) {
                            super.onNext(basemodel);
                            if (getView() != null) {
                                if (basemodel.isSuccess()) {
                                    getView().getDriverInfo(basemodel.getData());
                                } else {
                                    XToastUtil.showToast(basemodel.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null && e != null) {
                                XToastUtil.showToast(e.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * On success the response map must hold "id" and "orderNo"; their toString values and
     * model.getTotal() as payMoney are passed to PayActivity.
     */
    public void creatOrder(CreaterOrderBody model) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).createrOrder(model), new ObserverPack<CommonEntity<Map<String, Object>>>() {

                @Override
                public void onNext(CommonEntity<Map<String, Object>> basemodel) {
                    super.onNext(basemodel);
                    if (getView() != null) {
                        if (basemodel.isSuccess()) {
                            // Every order created here opens PayActivity with the same flags:
                            // isPay true, reBook and isHome false, and an empty code.
                            ARouter.getInstance().build("/main/app/PayActivity")
                                    .withBoolean("isPay", true)
                                    .withBoolean("reBook", false)
                                    .withBoolean("isHome", false)
                                    .withDouble("payMoney", model.getTotal())
                                    .withString("orderId", basemodel.getData().get("id").toString())
                                    .withString("orderNum", basemodel.getData().get("orderNo").toString())
                                    .withString("code", "")
                                    .navigation();
                            // The current screen is closed right after PayActivity is requested,
                            // so this form is left on success only.
                            mContext.onBackPressed();
                        } else {
                            XToastUtil.showToast(basemodel.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Loads file data for the given id and passes it to getView().getFileData.
     */
    public void getFileData(String id) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getFileData(id), new ObserverPack<CommonEntity<FileDataModel>>() {

                @Override
                public void onNext(CommonEntity<FileDataModel> basemodel) {
                    super.onNext(basemodel);
                    if (getView() != null) {
                        if (basemodel.isSuccess()) {
                            getView().getFileData(basemodel.getData());
                        } else {
                            XToastUtil.showToast(basemodel.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            });
        }
    }


    /**
     * Asks the server about endorsing the order described by model and reports the result without
     * changing screens.
     */
    public void preEndorseBusOrder(CreaterOrderBody model) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).preEndorseBusOrder(model), new ObserverPack<CommonEntity<PreEndorseBusOrderModel>>() {

                @Override
                public void onNext(CommonEntity<PreEndorseBusOrderModel> basemodel) {
                    super.onNext(basemodel);
                    if (getView() != null) {
                        if (basemodel.isSuccess()) {
                            // Unlike the other success paths, a successful response with null data
                            // calls nothing on the view and shows no toast.
                            if (basemodel.getData() != null) {
                                // The view gets the endorse flag and needMoney as two separate
                                // values from the response data.
                                getView().preEndorseBus(basemodel.getData().getEndorse(),
                                        basemodel.getData().getNeedMoney());
                            }

                        } else {
                            XToastUtil.showToast(basemodel.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            });
        }
    }


    /**
     * Acts on an order id only. On success it closes this screen and opens HomeActivity; a failure
     * leaves the user here with a toast.
     */
    public void doEndorseBusOrder(String orderId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).doEndorseBusOrder(orderId), new ObserverPack<CommonEntity>() {

                @Override
                public void onNext(CommonEntity basemodel) {
                    super.onNext(basemodel);
                    if (getView() != null) {
                        if (basemodel.isSuccess()) {
                            mContext.onBackPressed();
                            ARouter.getInstance().build("/main/app/HomeActivity").navigation();
                        } else {
                            XToastUtil.showToast(basemodel.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            });
        }
    }

    /***
     * 接机送机价格
     *
     * @param totalDistance 距离
     * @param totalTime     时间
     *                      meet true 接机
     *                      meet false 送机
     */
    public void getCommutingPrice(double totalDistance, int totalTime, boolean meet) {
        // meet is not sent to the server; it is only passed back to the view so it knows whether
        // the price is for a pickup or a drop-off.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getCommutingPrice(totalDistance, totalTime),
                    new ObserverPack<CommonEntity<Double>>() {
                        @Override
                        public void onNext(CommonEntity<Double> basemodel) {
                            super.onNext(basemodel);
                            // A failed result shows no toast and calls nothing on the view, unlike
                            // the error path below.
                            if (getView() != null && basemodel.isSuccess()) {
                                getView().getMeetOrGiveMoney(basemodel.getData(), meet);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                if (e != null) {
                                    XToastUtil.showToast(e.getMessage());
                                }
                                // On error an attached view always gets a price of 0, even when e
                                // is null and no toast is shown.
                                getView().getMeetOrGiveMoney(0, meet);
                            }
                        }
                    },DialogUtils.getLoad(mContext));
        }
    }


}
