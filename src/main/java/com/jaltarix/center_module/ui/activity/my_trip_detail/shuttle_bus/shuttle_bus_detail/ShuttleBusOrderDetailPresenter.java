/*
 * Loads and changes shuttle bus orders for the detail screen and reports results back to
 * ShuttleBusOrderDetailView. Every public method follows one pattern: it returns at once when no
 * view is attached, builds an ObserverPack whose onNext passes successful data to a view callback
 * and otherwise toasts the server message, then hands the Api call, that observer and a loading
 * dialog to BaseApi.request. The view is checked again inside each callback because the response
 * can arrive after the view has detached.
 */
package com.jaltarix.center_module.ui.activity.my_trip_detail.shuttle_bus.shuttle_bus_detail;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.PageEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.LineSearchModel;

/**
 * 描述：班车订单详情
 */
public class ShuttleBusOrderDetailPresenter extends BasePresenter<ShuttleBusOrderDetailView> {
    //获取班车订单详情
    public void getBusOrderDetail(String orderId){
        // With no attached view nothing is requested, and no callback will fire.
        if(getView()!=null){
            ObserverPack<CommonEntity<BusOrderDetailModel>> pack = new ObserverPack<CommonEntity<BusOrderDetailModel>>(){
                @Override
                public void onNext(CommonEntity<BusOrderDetailModel> value) {
                    super.onNext(value);
                    if(getView()!=null){
                        // A reply that reached the client but carries a failure flag is shown as a
                        // toast with the server's message, and the view is not called.
                        if(value.isSuccess()){
                            getView().getOrderDetail(value.getData());
                        }else {
                            //错误信息
                            XToastUtil.showToast(value.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Transport or parsing errors are logged and toasted; a null throwable or a
                    // detached view skips both.
                    if(getView()!=null && e!=null){
                        LogUtil.e(e.getMessage());
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            };
            // DialogUtils.getLoad(mContext) supplies the loading dialog that is handed to
            // BaseApi.request together with the call and its observer.
            BaseApi.request(BaseApi.createApiJava(Api.class).getBusOrderDetail(orderId),pack, DialogUtils.getLoad(mContext));
        }
    }

    //待支付班车订单详情
    public void getToPayBusOrderDetail(String orderId){
        // Same flow as getBusOrderDetail but with the to-pay endpoint; both deliver to the same
        // getOrderDetail callback, so the view cannot tell which request answered.
        if(getView()!=null){
            ObserverPack<CommonEntity<BusOrderDetailModel>> pack = new ObserverPack<CommonEntity<BusOrderDetailModel>>(){
                @Override
                public void onNext(CommonEntity<BusOrderDetailModel> value) {
                    super.onNext(value);
                    if(getView()!=null){
                        if(value.isSuccess()){
                            getView().getOrderDetail(value.getData());
                        }else {
                            //错误信息
                            XToastUtil.showToast(value.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if(getView()!=null && e!=null){
                        LogUtil.e(e.getMessage());
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            };
            BaseApi.request(BaseApi.createApiJava(Api.class).getToPayBusOrderDetail(orderId),pack, DialogUtils.getLoad(mContext));
        }
    }

    //获取退票金额
    public void getReFundValue(String orderId,int orderType){
        if(getView()!=null){
            ObserverPack<CommonEntity<Double>> pack = new ObserverPack<CommonEntity<Double>>(){
                @Override
                public void onNext(CommonEntity<Double> value) {
                    super.onNext(value);
                    if(getView()!=null){
                        if(value.isSuccess()){
                            // The Double amount is turned into text by string concatenation, so
                            // 12.5 arrives as "12.5" and a null value would arrive as "null".
                            getView().getMoneyValue(""+value.getData());
                        }else {
                            //错误信息
                            XToastUtil.showToast(value.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Unlike the two detail requests, this error path toasts without logging.
                    if(getView()!=null && e!=null){
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            };
            BaseApi.request(BaseApi.createApiJava(Api.class).getReFundValue(orderId,orderType),pack, DialogUtils.getLoad(mContext));
        }
    }

    //退票
    public void refundTicket(String orderId,String orderType,String remarks){
        if(getView()!=null){
            ObserverPack<CommonEntity> pack = new ObserverPack<CommonEntity>(){
                @Override
                public void onNext(CommonEntity value) {
                    super.onNext(value);
                    if(getView()!=null){
                        if(value.isSuccess()){
                            // Only a success signal is passed on; any data in the reply is
                            // ignored, and the view receives no data in returnSuccess.
                            getView().returnSuccess();
                        }else {
                            //错误信息
                            XToastUtil.showToast(value.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if(getView()!=null && e!=null){
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            };
            // orderType is a String here, whereas getReFundValue takes an int for its order type.
            BaseApi.request(BaseApi.createApiJava(Api.class).refundTicket(orderId,orderType,remarks),pack, DialogUtils.getLoad(mContext));
        }
    }

    //获取班车线路
    public void getLine(String lineId){
        if(getView()!=null){
            ObserverPack<CommonEntity<PageEntity<LineSearchModel>>> pack = new ObserverPack<CommonEntity<PageEntity<LineSearchModel>>>(){
                @Override
                public void onNext(CommonEntity<PageEntity<LineSearchModel>> value) {
                    super.onNext(value);
                    if(getView()!=null){
                        if(value.isSuccess()){
                            // The paged wrapper is unwrapped, so the view receives only the inner
                            // list of lines.
                            getView().getLine(value.getData().getData());
                        }else {
                            //错误信息
                            XToastUtil.showToast(value.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if(getView()!=null && e!=null){
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            };
            // The two fixed "1" arguments are sent with every line lookup; only lineId varies
            // between calls.
            BaseApi.request(BaseApi.createApiJava(Api.class).getLine(lineId,"1","1"),pack, DialogUtils.getLoad(mContext));
        }
    }
}
