/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, so a Retrofit instance turns
 * each annotated method into a request, resolving relative paths against its base URL unless the
 * annotation gives a full URL. Every method returns an RxJava Observable, so nothing is sent until
 * a caller subscribes, and each subscription issues a fresh request. Most responses are wrapped in
 * CommonEntity, typed with the payload model, with PageEntity or PageEntityJava for paged lists,
 * or left raw where only the envelope is read. The three calls with absolute URLs decode straight
 * into their own model types with no envelope. The methods share no state; each call stands alone
 * and carries every value it needs in its arguments.
 */
package com.elvatra.mvpframework.api;

import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.model.CardIdMsgModel;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.DriverCardInfoModel;
import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.model.PageEntity;
import com.elvatra.mvpframework.model.PageEntityJava;
import com.jaltarix.res_image.java_bean.AddInvoiceBody;
import com.jaltarix.res_image.java_bean.AddLiftDriverSuccessModel;
import com.jaltarix.res_image.java_bean.AddRiderModel;
import com.jaltarix.res_image.java_bean.AirportRailOrderDetailsEntity;
import com.jaltarix.res_image.java_bean.AirportRailOrderEntity;
import com.jaltarix.res_image.java_bean.AirportRailSiteEntity;
import com.jaltarix.res_image.java_bean.AirportRailVehicleModelListEntity;
import com.jaltarix.res_image.java_bean.AllSeatModel;
import com.jaltarix.res_image.java_bean.AllSiteModel;
import com.jaltarix.res_image.java_bean.AroundPlayOrderDetailsEntity;
import com.jaltarix.res_image.java_bean.AroundPlayOrderEntity;
import com.jaltarix.res_image.java_bean.AverageListEntity;
import com.jaltarix.res_image.java_bean.BannerListModel;
import com.jaltarix.res_image.java_bean.BillListModel;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.CarFreeOrderEntity;
import com.jaltarix.res_image.java_bean.CarModel;
import com.jaltarix.res_image.java_bean.ChooseScenicSpotModel;
import com.jaltarix.res_image.java_bean.CommentTagModel;
import com.jaltarix.res_image.java_bean.ContactsModel;
import com.jaltarix.res_image.java_bean.CreateAirportrailOrderBody;
import com.jaltarix.res_image.java_bean.CreateAroundOrderBody;
import com.jaltarix.res_image.java_bean.CreaterOrderBody;
import com.jaltarix.res_image.java_bean.CreteLiftOrderBody;
import com.jaltarix.res_image.java_bean.CurrentVersionModel;
import com.jaltarix.res_image.java_bean.DriverInfoModel;
import com.jaltarix.res_image.java_bean.EducationModel;
import com.jaltarix.res_image.java_bean.FileDataModel;
import com.jaltarix.res_image.java_bean.FreeOrderDetail;
import com.jaltarix.res_image.java_bean.FreeOrderEntity;
import com.jaltarix.res_image.java_bean.LiftOrderDetailsEntity;
import com.jaltarix.res_image.java_bean.LineSearchModel;
import com.jaltarix.res_image.java_bean.MsgContentModel;
import com.jaltarix.res_image.java_bean.MyCouponModel;
import com.jaltarix.res_image.java_bean.MyDriverTripOrderEntity;
import com.jaltarix.res_image.java_bean.MyInvoiceModel;
import com.jaltarix.res_image.java_bean.MyTripFragModel;
import com.jaltarix.res_image.java_bean.MyTripRideModel;
import com.jaltarix.res_image.java_bean.PreEndorseBusOrderModel;
import com.jaltarix.res_image.java_bean.ReloadCardModel;
import com.jaltarix.res_image.java_bean.RoleListBean;
import com.jaltarix.res_image.java_bean.RouterLineModel;
import com.jaltarix.res_image.java_bean.RouterSelectModel;
import com.jaltarix.res_image.java_bean.ShareTitleModel;
import com.jaltarix.res_image.java_bean.ShareTripModel;
import com.jaltarix.res_image.java_bean.SimilarOrderModel;
import com.jaltarix.res_image.java_bean.SocketOrderModel;
import com.jaltarix.res_image.java_bean.TravelAirListEntity;
import com.jaltarix.res_image.java_bean.VehicleListBean;
import com.jaltarix.res_image.java_bean.VehicleModelListEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Api {
    /**
     * Both ints are formatted as decimal text, so terminalType 1 and type 2 produce
     * terminalType=1&type=2 on the URL.
     */
    @GET("app/user/getCurrentVersion")
    Observable<CommonEntity<CurrentVersionModel>> getCurrentVersion(@Query("terminalType") int terminalType,
                                                                    @Query("type") int type);

    /**
     * Paging is int here, so pageNo and pageSize are always sent, unlike getLine and getHotLine,
     * where String paging can be left out by passing null.
     */
    @GET("app/shiftPlan/getLineByHotId")
    Observable<CommonEntity<PageEntity<LineSearchModel>>> getLineByHotId(@Query("hotId") int hotId,
                                                                         @Query("line") String line,
                                                                         @Query("pageNo") int pageNo,
                                                                         @Query("pageSize") int pageSize);

    /**
     * type is a String, so passing null sends getFileData with no query string at all.
     */
    @GET("app/shuttlebus/getFileData")
    Observable<CommonEntity<FileDataModel>> getFileData(@Query("type") String type);

    @GET("app/shiftPlan/getBookDayNumber")
    Observable<CommonEntity<Integer>> getBookDayNumber();

    /**
     * The response is a plain List rather than a PageEntity, so no paging keys are sent and no
     * page metadata comes back.
     */
    @GET("app/shiftPlan/getLineBySite")
    Observable<CommonEntity<List<LineSearchModel>>> getLineBySite(@Query("downSiteId") int downSiteId,
                                                                  @Query("upSiteId") int upSiteId);

    /**
     * Raw CommonEntity: no payload type is declared, so callers read only the envelope fields.
     */
    @GET("app/busOrder/getBuyPermission")
    Observable<CommonEntity> getBuyPremission(@Query("lineId") String lineId,
                                              @Query("phone") String phone);

    /**
     * All four values are Strings, so any can be dropped with null; for example, null pageNo and
     * pageSize send only lineId and planDate.
     */
    @GET("app/shiftPlan/getShiftPlanByPlanDate")
    Observable<CommonEntity<PageEntity<RouterLineModel>>> getShiftPlanByPlan(@Query("lineId") String lineId,
                                                                             @Query("planDate") String planDate,
                                                                             @Query("pageNo") String pageNo,
                                                                             @Query("pageSize") String pageSize);

    @GET("app/busOrder/getAllSeatAndSpareSeat")
    Observable<CommonEntity<AllSeatModel>> getAllSeat(@Query("planId") String planId);

    /**
     * type is an int and always sent; a null name leaves the name filter off and sends only type.
     */
    @GET("app/shiftPlan/getAllSite")
    Observable<CommonEntity<List<AllSiteModel>>> getAllSite(@Query("type") int type,
                                                            @Query("name") String name);

    /**
     * The price comes back as a String payload, while getPriceByPlanSeat for the same plan and
     * sites decodes a Double, so callers parse this one themselves.
     */
    @GET("app/busOrder/getPriceByPlanSite")
    Observable<CommonEntity<String>> getPriceByPlanSite(@Query("planId") String planId,
                                                        @Query("upSiteId") String upSiteId,
                                                        @Query("downSiteId") String downSiteId);

    /**
     * Paged by int parameters but decoded as a plain List, with no page wrapper around the
     * banners.
     */
    @GET("app/shuttlebus/getBannerList")
    Observable<CommonEntity<List<BannerListModel>>> getBannerList(@Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize);

    @GET("app/shiftPlan/getHotLine")
    Observable<CommonEntity<PageEntity<RouterSelectModel>>> getHotLine(@Query("pageNo") String pageNo,
                                                                       @Query("pageSize") String pageSize);

    /**
     * String paging is sent verbatim with no numeric check on the client: pageNo "1" and pageSize
     * "10" go out as pageNo=1&pageSize=10 after the line text.
     */
    @GET("app/shiftPlan/getLine")
    Observable<CommonEntity<PageEntity<LineSearchModel>>> getLine(@Query("line") String line,
                                                                  @Query("pageNo") String pageNo,
                                                                  @Query("pageSize") String pageSize);

    @GET("app/busOrder/getBusOrderDetail")
    Observable<CommonEntity<BusOrderDetailModel>> getBusOrderDetail(@Query("busOrderId") String busOrderId);

    /**
     * A POST whose values all travel in the query string, with no form fields or body object; the
     * raw envelope carries only status.
     */
    @POST("app/user/logout")
    Observable<CommonEntity> loginOut(@Query("userId") String userId,
                                      @Query("type") String type);

    /**
     * The absolute URL replaces the Retrofit base URL for this call only. Key, secret, mode and
     * image URL all travel as query parameters, and the response decodes directly into
     * DriverCardInfoModel, with no CommonEntity envelope to unwrap.
     */
    @POST("https://api-cn.faceplusplus.com/cardpp/v2/ocrdriverlicense")
    Observable<DriverCardInfoModel> getDriveCardInfo(@Query("api_key") String apiKey,
                                                     @Query("api_secret") String apiSecret,
                                                     @Query("mode") String mode,
                                                     @Query("image_url") String imgUrl);

    /**
     * type is an int and always sent; the tags come back as one plain List with no paging.
     */
    @GET("app/shuttlebus/getSysCommentList")
    Observable<CommonEntity<List<CommentTagModel>>> getSysCommentList(@Query("type") int type);

    @GET("app/busOrder/getDriverInfo")
    Observable<CommonEntity<DriverInfoModel>> getDriverInfo(@Query("driverId") String driverId);

    /**
     * seats is a single String, so several seats must already be joined by the caller into the
     * form the server reads; the price decodes as a Double.
     */
    @GET("app/busOrder/getPriceByPlanSeat")
    Observable<CommonEntity<Double>> getPriceByPlanSeat(@Query("planId") String planId,
                                                        @Query("upSiteId") String upSiteId,
                                                        @Query("downSiteId") String downSiteId,
                                                        @Query("seats") String seats);

    /**
     * Both values are formatted with String.valueOf: distance 3.5 and personNumber 2 send
     * distance=3.5&personNumber=2, and a whole distance of 4 goes out as 4.0.
     */
    @GET("app/busOrder/getCommutingPrice")
    Observable<CommonEntity<Double>> getCommutingPrice(@Query("distance") double distance,
                                                       @Query("personNumber") int personNumber);

    @GET("app/busOrder/getCouponByPhone")
    Observable<CommonEntity<List<MyCouponModel>>> getCouponByPhone(@Query("phone") String phone);

    /**
     * Both phone numbers go in the query string, and the payload is a single String.
     */
    @GET("app/axb/getPrivacyPhone")
    Observable<CommonEntity<String>> getPrivacyPhone(@Query("passengerPhone") String passengerPhone,
                                                     @Query("driverPhone") String driverPhone);

    @GET("app/shiftPlan/getLineById")
    Observable<CommonEntity<RouterLineModel>> getLineById(@Query("lineId") String lineId);

    /**
     * Raw envelope only; the caller reads the status, not a typed payload.
     */
    @GET("app/busOrder/chooseMeetServiceCheck")
    Observable<CommonEntity> chooseMeetServiceCheck(@Query("planId") String planId);

    /**
     * Shares the Java name getReFundValue with a lift-order call further down. This overload takes
     * a startDate String and an int type on the shuttlebus path; the other takes one String and
     * reaches liftOrder/getLiftRefundPercent.
     */
    @GET("app/shuttlebus/getReFundValve")
    Observable<CommonEntity<Double>> getReFundValue(@Query("startDate") String startDate,
                                                    @Query("type") int type);

    /**
     * Decodes the same BusOrderDetailModel as getBusOrderDetail, but from the to-pay path.
     */
    @GET("app/busOrder/getToPayBusOrder")
    Observable<CommonEntity<BusOrderDetailModel>> getToPayBusOrderDetail(@Query("busOrderId") String busOrderId);

    /**
     * The whole CreaterOrderBody is serialized by the converter as the request body. The payload
     * is an untyped Map<String, Object>, so callers look result keys up by name and cast the
     * values themselves.
     */
    @POST("app/busOrder/createOrder")
    Observable<CommonEntity<Map<String, Object>>> createrOrder(@Body CreaterOrderBody body);

    /**
     * Sends the same CreaterOrderBody type as createrOrder, but to the pre-endorse path, and
     * decodes a typed PreEndorseBusOrderModel.
     */
    @POST("app/busOrder/preEndorseBusOrder")
    Observable<CommonEntity<PreEndorseBusOrderModel>> preEndorseBusOrder(@Body CreaterOrderBody body);

    /**
     * Form-encoded, so all four values go in the request body, not the URL; a null newPhone or
     * code is dropped from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("app/personalCenter/updateUserPhone")
    Observable<CommonEntity> changePhone(@Field("userId") String userId, @Field("phone") String phone,
                                         @Field("newPhone") String newPhone, @Field("code") String code);

    /**
     * Two addInvoice overloads post to the same path. This one sends an AddInvoiceBody through the
     * converter; the next sends fifteen separate query parameters, so the server sees a different
     * request shape depending on which one is called.
     */
    @POST("app/shuttlebus/addInvoice")
    Observable<CommonEntity> addInvoice(@Body AddInvoiceBody body);

    /**
     * Null Strings are omitted, but isSend, money, trip and type are primitives and always sent.
     * money 12.5 becomes money=12.5 and money 10 becomes money=10.0, because doubles are formatted
     * with String.valueOf.
     */
    @POST("app/shuttlebus/addInvoice")
    Observable<CommonEntity> addInvoice(@Query("address") String address,
                                        @Query("email") String email,
                                        @Query("isSend") int isSend,
                                        @Query("money") double money,
                                        @Query("name") String name,
                                        @Query("openBank") String openBank,
                                        @Query("orderId") String orderId,
                                        @Query("orderType") String orderType,
                                        @Query("phone") String phone,
                                        @Query("remark") String remark,
                                        @Query("taxNum") String taxNum,
                                        @Query("title") String title,
                                        @Query("trip") int trip,
                                        @Query("type") int type,
                                        @Query("userId") String userId);

    /**
     * The id goes in a form body, while addUpdateContact and getContactList use the query string.
     */
    @FormUrlEncoded
    @POST("app/shuttlebus/removeUrgentContact")
    Observable<CommonEntity> removeContact(@Field("id") String id);

    /**
     * The wire keys contacts and yseNotAutomatic are sent exactly as written, and the Java
     * parameter contact maps to contacts; a null id leaves the id key out of the request.
     */
    @POST("app/shuttlebus/addUrgentContact")
    Observable<CommonEntity> addUpdateContact(@Query("id") String id, @Query("userId") String userId,
                                              @Query("contacts") String contact, @Query("phone") String phone,
                                              @Query("yseNotAutomatic") String yseNotAutomatic);

    @GET("app/shuttlebus/getUserContactListByUserId")
    Observable<CommonEntity<List<ContactsModel>>> getContactList(@Query("userId") String userId);

    /**
     * Passenger details travel in the URL query rather than a body; a null idCard is dropped,
     * leaving only userId, name and phone.
     */
    @POST("app/shuttlebus/addPassenger")
    Observable<CommonEntity> addPassenger(@Query("userId") String userId,
                                          @Query("name") String name,
                                          @Query("phone") String phone,
                                          @Query("idCard") String idCard);

    /**
     * Same fields as addPassenger, with the passenger id in place of userId.
     */
    @POST("app/shuttlebus/editPassenger")
    Observable<CommonEntity> editPassenger(@Query("id") String id,
                                           @Query("name") String name,
                                           @Query("phone") String phone,
                                           @Query("idCard") String idCard);

    /**
     * Takes the id as an int, while editPassenger takes it as a String; both become the same
     * decimal text in the URL.
     */
    @POST("app/shuttlebus/deletePassenger")
    Observable<CommonEntity> deletePassenger(@Query("id") int id);

    @GET("app/shuttlebus/getPassengerList")
    Observable<CommonEntity<PageEntity<AddRiderModel>>> getPassengerList(@Query("userId") String userId,
                                                                         @Query("pageNo") String pageNo,
                                                                         @Query("pageSize") String pageSize);

    /**
     * type is an int and always sent; the result decodes into the same LoginModel as wxLogin and
     * login.
     */
    @POST("app/wx/wxLoginBindPhone")
    Observable<CommonEntity<LoginModel>> wxLoginBindPhone(@Query("openid") String openid,
                                                          @Query("type") int type,
                                                          @Query("phone") String phone,
                                                          @Query("msgCode") String msgCode);

    @POST("app/wx/wxLogin")
    Observable<CommonEntity<LoginModel>> wxLogin(@Query("code") String code, @Query("type") int type);

    /**
     * Another absolute URL that bypasses the base URL. Unlike getDriveCardInfo it has no mode
     * parameter, and it decodes into ReloadCardModel without the envelope.
     */
    @POST("https://api-cn.faceplusplus.com/cardpp/v1/ocrvehiclelicense")
    Observable<ReloadCardModel> ocrvehiclelicense(@Query("api_key") String apiKey,
                                                  @Query("api_secret") String apiSecret,
                                                  @Query("image_url") String imgUrl);

    /**
     * Returns the same MyTripFragModel pages as findOrderListByUserId, but from a different path
     * and without an orderType parameter.
     */
    @GET("app/shuttlebus/findOrderListByCompleted")
    Observable<CommonEntity<PageEntity<MyTripFragModel>>> findOrderList(@Query("userId") String userId,
                                                                        @Query("pageNo") String pageNo,
                                                                        @Query("pageSize") String pageSize);

    @GET("app/shuttlebus/findOrderListByUserId")
    Observable<CommonEntity<PageEntity<MyTripFragModel>>> findOrderListByUserId(@Query("userId") String userId,
                                                                                @Query("orderType") String orderType,
                                                                                @Query("pageNo") String pageNo,
                                                                                @Query("pageSize") String pageSize);

    /**
     * type is an int and always sent; orderId and phone are Strings that drop out when null.
     */
    @POST("app/shuttlebus/airportHigh")
    Observable<CommonEntity> airportHight(@Query("type") int type, @Query("orderId") String orderId,
                                          @Query("phone") String phone);

    /**
     * Int paging here, unlike the String paging of the two order-list calls above, so both page
     * keys are always present.
     */
    @GET("app/shuttlebus/findOrderListByinvoiceId")
    Observable<CommonEntity<PageEntity<MyTripFragModel>>> findOrderListByinvoiceId(@Query("invoiceId") String invoiceId,
                                                                                   @Query("pageNo") int pageNo,
                                                                                   @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @PUT("app/busOrder/doEndorseBusOrder")
    Observable<CommonEntity> doEndorseBusOrder(@Field("busOrderId") String busOrderId);

    /**
     * payType is a String passed through unchanged; the three-field payEndorseBusOrder below uses
     * the same form keys on its own path.
     */
    @FormUrlEncoded
    @POST("app/busOrder/payBusOrder")
    Observable<CommonEntity> payBusOrder(@Field("busOrderId") String busOrderId,
                                         @Field("payType") String payType,
                                         @Field("userId") String userId);

    /**
     * The three-field overload; the one-argument overload of the same name posts to
     * liftOrder/cancelLiftOrder instead.
     */
    @FormUrlEncoded
    @POST("app/busOrder/payEndorseBusOrder")
    Observable<CommonEntity> payEndorseBusOrder(@Field("busOrderId") String busOrderId,
                                                @Field("payType") String payType,
                                                @Field("userId") String userId);

    @FormUrlEncoded
    @POST("app/shuttlebus/MyCouponAdd")
    Observable<CommonEntity> couponAdd(@Field("userId") String userId, @Field("couponId") String couponId);

    /**
     * A PUT with three form fields; a null reason is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @PUT("app/shuttlebus/editRefundReason")
    Observable<CommonEntity> editRefundReason(@Field("orderId") String orderId,
                                              @Field("type") String type,
                                              @Field("reason") String reason);

    /**
     * Each reason arrives as an untyped HashMap, so fields are read by key, and value types depend
     * on the converter.
     */
    @GET("app/shuttlebus/getAllCancelReason")
    Observable<CommonEntity<List<HashMap<String, Object>>>> getAllCancelReason();

    /**
     * money is a String here, so the caller controls its exact text, such as "12.50", unlike
     * addInvoice, where a double is formatted by String.valueOf.
     */
    @POST("app/shuttlebus/refundTicket")
    Observable<CommonEntity> refundTicket(@Query("userId") String userId,
                                          @Query("orderId") String orderId,
                                          @Query("money") String money);

    /**
     * Ten query parameters of mixed types. userId, type, orderId and fraction are ints and always
     * sent; PUserId, the two stations, remark, labelList and carNum are Strings omitted when null.
     * labelList is one String, so several labels must be joined by the caller.
     */
    @POST("app/shuttlebus/evaluate")
    Observable<CommonEntity> commentDriver(@Query("PUserId") String PUserId, @Query("userId") int userId,
                                           @Query("type") int type, @Query("startStation") String startStation,
                                           @Query("remark") String remark, @Query("orderId") int orderId,
                                           @Query("labelList") String labelList, @Query("fraction") int fraction,
                                           @Query("endStation") String endStation, @Query("carNum") String carNum);

    /**
     * Fetches the user with a form-encoded POST and decodes the same LoginModel as login.
     */
    @FormUrlEncoded
    @POST("app/shuttlebus/GetUser")
    Observable<CommonEntity<LoginModel>> getUser(@Field("userId") String userId);

    /**
     * phone, code and type are form fields; type is a String here, while wxLogin and
     * wxLoginBindPhone take it as an int.
     */
    @FormUrlEncoded
    @POST("app/user/login")
    Observable<CommonEntity<LoginModel>> login(@Field("phone") String phone,
                                               @Field("code") String code,
                                               @Field("type") String type);

    @GET("app/user/loginGetUserRoleData")
    Observable<CommonEntity<List<RoleListBean>>> getUserRole(@Query("phone") String phone);

    @FormUrlEncoded
    @POST("app/user/sendCode")
    Observable<CommonEntity<String>> sendCode(@Field("phone") String phone,
                                              @Field("type") String type);

    /**
     * nikeName is the form key exactly as written; a null nikeName or sex is left out of the body.
     */
    @FormUrlEncoded
    @POST("app/user/updateUserInformation")
    Observable<CommonEntity> updateUserInfo(@Field("userId") String userId,
                                            @Field("nikeName") String nikeName,
                                            @Field("sex") String sex);

    /**
     * Sends only an image URL as a form field; no file bytes are part of this request.
     */
    @FormUrlEncoded
    @POST("app/user/uploadeImg")
    Observable<CommonEntity> uploadImg(@Field("userId") String userId,
                                       @Field("imgUrl") String imgUrl);

    @FormUrlEncoded
    @POST("app/personalCenter/opinionAdd")
    Observable<CommonEntity> opinionAdd(@Field("userId") String userId,
                                        @Field("content") String content);

    /**
     * All eight values are form Strings, including the coordinates. startLonlat, endLonlat and
     * lonLat are sent as the caller formats them, with no split into separate latitude and
     * longitude keys.
     */
    @FormUrlEncoded
    @POST("app/driver/trip/add")
    Observable<CommonEntity> addtrip(@Field("userId") String userId,
                                     @Field("startTime") String startTime,
                                     @Field("startStation") String startStation,
                                     @Field("startLonlat") String startLonlat,
                                     @Field("endStation") String endStation,
                                     @Field("endLonlat") String endLonlat,
                                     @Field("lonLat") String lonLat,
                                     @Field("seatNum") String seatNum);

    /**
     * Sends userId and tripId in the query string, while cancelTrip below sends the same two keys
     * as form fields.
     */
    @POST("app/driver/trip/endTrip")
    Observable<CommonEntity> endTrip(@Query("userId") String userId,
                                     @Query("tripId") String tripId);

    @FormUrlEncoded
    @POST("app/driver/trip/cancelTrip")
    Observable<CommonEntity> cancelTrip(@Field("userId") String userId,
                                        @Field("tripId") String tripId);

    /**
     * A paged trip list fetched with POST and form fields, where most other paged lists here use
     * GET with query parameters.
     */
    @FormUrlEncoded
    @POST("app/driver/trip/getTripList")
    Observable<CommonEntity<PageEntity<MyDriverTripOrderEntity>>> getTripList(@Field("userId") String userId,
                                                                              @Field("status") String status,
                                                                              @Field("pageNo") String pageNo,
                                                                              @Field("pageSize") String pageSize);

    /**
     * All four are ints, so userId travels as a number here while most other calls pass it as a
     * String; both produce the same decimal text in the URL.
     */
    @GET("app/shuttlebus/messageList")
    Observable<CommonEntity<PageEntity<MsgContentModel>>> messageList(@Query("userId") int userId,
                                                                      @Query("msgType") int msgType,
                                                                      @Query("pageNo") int pageNo,
                                                                      @Query("pageSize") int pageSize);

    /**
     * Query keys are appended in declaration order, so the URL reads pageNo, pageSize, then
     * userId.
     */
    @GET("app/shuttlebus/CouponList")
    Observable<CommonEntity<PageEntity<MyCouponModel>>> couponList(@Query("pageNo") int pageNo,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Query("userId") int userId);

    @GET("app/shuttlebus/findCouponListByUserId")
    Observable<CommonEntity<PageEntity<MyCouponModel>>> getUserCouponList(@Query("type") String type,
                                                                          @Query("userId") String userId,
                                                                          @Query("pageNo") int pageNo,
                                                                          @Query("pageSize") int pageSize);

    @GET("app/user/share")
    Observable<CommonEntity> share(@Query("userId") int userId);

    @GET("app/user/shareTitle")
    Observable<CommonEntity<ShareTitleModel>> shareTitle();

    @POST("app/shuttlebus/userStatusEdit")
    Observable<CommonEntity> userStatusEdit(@Query("userId") int userId,
                                            @Query("privacyStatus") int privacyStatus,
                                            @Query("status") int status);

    /**
     * getBillDetails and getAgentBillDetails take the same three int keys and decode the same
     * BillListModel pages, and differ only in path.
     */
    @GET("app/shuttlebus/getBillDetails")
    Observable<CommonEntity<PageEntity<BillListModel>>> getBillDetails(@Query("userId") int userId,
                                                                       @Query("pageNo") int pageNo,
                                                                       @Query("pageSize") int pageSize);

    @GET("app/shuttlebus/getAgentBillDetails")
    Observable<CommonEntity<PageEntity<BillListModel>>> getAgentBillDetails(@Query("userId") int userId,
                                                                            @Query("pageNo") int pageNo,
                                                                            @Query("pageSize") int pageSize);

    @GET("app/tailWind/freeRideMyOrder")
    Observable<CommonEntity<PageEntity<CarFreeOrderEntity>>> freeRideMyOrder(@Query("userId") String userId,
                                                                             @Query("orderType") String orderType,
                                                                             @Query("pageNo") String pageNo,
                                                                             @Query("pageSize") String pageSize);

    /**
     * Same four keys as freeRideMyOrder, but decodes MyTripRideModel pages.
     */
    @GET("app/tailWind/passengerMyOrder")
    Observable<CommonEntity<PageEntity<MyTripRideModel>>> passengerMyOrder(@Query("userId") String userId,
                                                                           @Query("orderType") String orderType,
                                                                           @Query("pageNo") String pageNo,
                                                                           @Query("pageSize") String pageSize);

    @GET("app/personalCenter/average")
    Observable<CommonEntity<Double>> average(@Query("userId") String userId);

    @GET("app/personalCenter/appListGet")
    Observable<CommonEntity<PageEntity<AverageListEntity>>> appListGet(@Query("userId") String userId,
                                                                       @Query("pageNo") String pageNo,
                                                                       @Query("pageSize") String pageSize);

    /**
     * Returns a single SocketOrderModel rather than a list for the given user and type.
     */
    @GET("app/user/getLatestPushOrder")
    Observable<CommonEntity<SocketOrderModel>> getLatestPushOrder(@Query("userId") String userId,
                                                                  @Query("type") String type);

    @GET("app/tailWind/getEducation")
    Observable<CommonEntity<List<EducationModel>>> getEducation();

    /**
     * name is a String filter; passing null requests the list with no query string.
     */
    @GET("app/tailWind/getLicensePlate")
    Observable<CommonEntity<List<CarModel>>> getLicensePlate(@Query("name") String name);

    /**
     * Both ids are ints, so neither can be left out of the request.
     */
    @POST("app/tailWind/modifyLiftVehicleId")
    Observable<CommonEntity> modifyLiftVehicleId(@Query("userId") int userId,
                                                 @Query("carId") int carId);

    /**
     * Decodes the same DriverCardInfoUploadModel as getDriverCardInfo and
     * freeRideDriverPersonalInformation, but takes userId as an int.
     */
    @GET("app/tailWind/getFreeRide")
    Observable<CommonEntity<DriverCardInfoUploadModel>> getFreeRideMsg(@Query("userId") int userId);

    /**
     * Each map entry becomes a query parameter whose value is turned into text. Retrofit rejects a
     * null key or null value in the map and fails the request, so callers must leave unset entries
     * out rather than store null.
     */
    @POST("app/tailWind/addLiftDriver")
    Observable<CommonEntity<AddLiftDriverSuccessModel>> addLiftDriver(@QueryMap Map<String, Object> map);

    /**
     * VehicleCode is the wire key with a capital V as written, while updateCarMsg uses
     * vehicleCode; driverId and userId are ints and always sent.
     */
    @POST("app/tailWind/addLiftVehicle")
    Observable<CommonEntity> addLiftVehicle(@Query("VehicleCode") String VehicleCode,
                                            @Query("brand") String brand,
                                            @Query("carNum") String carNum,
                                            @Query("colour") String colour,
                                            @Query("driverId") int driverId,
                                            @Query("owner") String owner,
                                            @Query("userId") int userId,
                                            @Query("vehicleImg") String vehicleImg);

    @GET("app/tailWind/getDriverVehicleList")
    Observable<CommonEntity<List<VehicleListBean>>> getCarList(@Query("userId") String userId);

    @GET("app/tailWind/DriversLicense")
    Observable<CommonEntity<DriverCardInfoUploadModel>> getDriverCardInfo(@Query("userId") String userId);

    @POST("app/tailWind/deleteDriverVehicle")
    Observable<CommonEntity> deleteDriverVehicle(@Query("id") int id);

    /**
     * driverLicenseNumder and effectiveTiem are wire keys used exactly as written, and renaming
     * them changes the request the server receives. Times and numbers are passed as preformatted
     * Strings.
     */
    @POST("app/tailWind/modifyDriver")
    Observable<CommonEntity> modifyDriver(@Query("driverHold") String driverHold,
                                          @Query("driverLicense") String driverLicense,
                                          @Query("driverLicenseNumder") String driverLicenseNumder,
                                          @Query("effectiveTiem") String effectiveTiem,
                                          @Query("firstTime") String firstTime,
                                          @Query("id") int id);

    /**
     * Absolute URL that bypasses the base URL; legality is a String passed unchanged, and the
     * response decodes into CardIdMsgModel without the envelope.
     */
    @POST("https://api-cn.faceplusplus.com/cardpp/v1/ocridcard")
    Observable<CardIdMsgModel> ocridCard(@Query("api_key") String apiKey, @Query("api_secret") String apiSecret,
                                         @Query("image_url") String imgUrl, @Query("legality") String legality);

    /**
     * Eight query keys. id is an int and always sent; the other seven drop out when null, so a
     * caller can send only some of them.
     */
    @POST("app/tailWind/modifyDriverVehicle")
    Observable<CommonEntity> updateCarMsg(@Query("id") int id, @Query("brand") String brand,
                                          @Query("carNum") String carNum,
                                          @Query("factoryTime") String factoryTime,
                                          @Query("owner") String owner,
                                          @Query("vehicleCode") String vehicleCode,
                                          @Query("vehicleImg") String vehicleImg,
                                          @Query("colour") String colour);

    /**
     * CreteLiftOrderBody goes through the converter, and the result is an untyped HashMap read by
     * key.
     */
    @POST("app/liftOrder/creteLiftOrder")
    Observable<CommonEntity<HashMap<String, Object>>> creteLiftOrder(@Body CreteLiftOrderBody body);

    /**
     * All three ids are Strings; a null liftTripId is omitted from the query.
     */
    @POST("app/liftOrder/callDriverPick")
    Observable<CommonEntity> callDriverPick(@Query("liftOrderId") String liftOrderId,
                                            @Query("driverId") String driverId,
                                            @Query("liftTripId") String liftTripId);

    @POST("app/liftDriver/acceptOrder")
    Observable<CommonEntity> acceptOrder(@Query("userId") String userId,
                                         @Query("liftOrderId") String liftOrderId);

    /**
     * agreeCall and disAgreeCall take the same three keys and differ only in path.
     */
    @POST("app/liftDriver/agreeCall")
    Observable<CommonEntity> agreeCall(@Query("orderId") String orderId,
                                       @Query("liftTripId") String liftTripId,
                                       @Query("userId") String userId);

    @POST("app/liftDriver/disAgreeCall")
    Observable<CommonEntity> disAgreeCall(@Query("orderId") String orderId,
                                          @Query("liftTripId") String liftTripId,
                                          @Query("userId") String userId);

    /**
     * cancelOrder, pickPassenger and completeOrder are PUTs with form fields; pickPassenger names
     * its order key liftOrderId, while the other two use orderId.
     */
    @FormUrlEncoded
    @PUT("app/liftDriver/cancelOrder")
    Observable<CommonEntity> cancelOrder(@Field("userId") String userId,
                                         @Field("orderId") String orderId);

    @FormUrlEncoded
    @PUT("app/liftDriver/pickPassenger")
    Observable<CommonEntity> pickPassenger(@Field("userId") String userId,
                                            @Field("liftOrderId") String liftOrderId);

    @FormUrlEncoded
    @PUT("app/liftDriver/completeOrder")
    Observable<CommonEntity> completeOrder(@Field("userId") String userId,
                                           @Field("orderId") String orderId);

    @GET("app/liftOrder/getLiftDriverTrip")
    Observable<CommonEntity<List<SimilarOrderModel>>> getLiftDriverTrip(@Query("orderId") String orderId);

    /**
     * Same three-field payment form as payBusOrder, keyed by liftOrderId instead of busOrderId.
     */
    @FormUrlEncoded
    @POST("app/liftOrder/payLiftOrder")
    Observable<CommonEntity> payLiftOrder(@Field("liftOrderId") String liftOrderId,
                                          @Field("payType") String payType,
                                          @Field("userId") String userId);

    /**
     * Eight String query values, including coordinates and distance, so the caller controls their
     * text. Any left null drops out; for example, null startName and endName send only isCity,
     * lat, lon, distance and the paging keys.
     */
    @GET("app/tailWind/getNearReceiveOrder")
    Observable<CommonEntity<PageEntity<FreeOrderEntity>>> getNearReceiveOrder(@Query("isCity") String isCity,
                                                                              @Query("lat") String lat,
                                                                              @Query("lon") String lon,
                                                                              @Query("distance") String distance,
                                                                              @Query("startName") String startName,
                                                                              @Query("endName") String endName,
                                                                              @Query("pageNo") String pageNo,
                                                                              @Query("pageSize") String pageSize);

    /**
     * getOrderDetails, getLiftOrderDetails and getOrderDetailsReturnMap share this path and the id
     * key; only the type the response is decoded into differs.
     */
    @GET("app/liftOrder/getOrderDetails")
    Observable<CommonEntity<FreeOrderDetail>> getOrderDetails(@Query("id") String id);

    @GET("app/liftOrder/getOrderDetails")
    Observable<CommonEntity<LiftOrderDetailsEntity>> getLiftOrderDetails(@Query("id") String id);

    /**
     * The untyped variant of the same response, read by key instead of through a model.
     */
    @GET("app/liftOrder/getOrderDetails")
    Observable<CommonEntity<HashMap<String, Object>>> getOrderDetailsReturnMap(@Query("id") String id);

    @POST("app/tailWind/changePassengerOrDriver")
    Observable<CommonEntity> changePassengerOrDriver(@Query("userId") int userId,
                                                     @Query("type") int type);

    @FormUrlEncoded
    @POST("app/liftDriver/judgeDriverPublish")
    Observable<CommonEntity> judgeDriverPublish(@Field("userId") String userId);

    /**
     * A PUT with a single form field that returns data, decoded into DriverCardInfoUploadModel.
     */
    @FormUrlEncoded
    @PUT("app/liftDriver/freeRideDriverPersonalInformation")
    Observable<CommonEntity<DriverCardInfoUploadModel>> freeRideDriverPersonalInformation(@Field("userId") String userId);

    /**
     * The Java parameter vehicleId goes out under the query key num, mileage is a caller-formatted
     * String, and the price returns as a String.
     */
    @GET("app/liftOrder/getLiftOrderPrice")
    Observable<CommonEntity<String>> getLiftOrderPrice(@Query("mileage") String mileage, @Query("num") String vehicleId);

    /**
     * Takes no parameters; the payload is an untyped HashMap read by key.
     */
    @POST("app/travelAroundOrder/refundDirection")
    Observable<CommonEntity<HashMap<String, Object>>> refundDirection();

    /**
     * The percent returns as a String, the same type as the percent parameter of
     * cancelAroundOrder.
     */
    @POST("app/travelAroundOrder/getRefundPercent")
    Observable<CommonEntity<String>> getRefundPercent(@Query("orderId") String orderId);

    @POST("app/travelAroundOrder/cancelAroundOrder")
    Observable<CommonEntity> cancelAroundOrder(@Query("orderId") String orderId, @Query("percent") String percent);

    /**
     * CreateAroundOrderBody is serialized as the body, and the untyped HashMap result is read by
     * key.
     */
    @POST("app/travelAroundOrder/createAroundOrder")
    Observable<CommonEntity<HashMap<String, Object>>> createAroundOrder(@Body CreateAroundOrderBody body);

    /**
     * Two getOrderList overloads post to the same path. This one sends int userId, pageNo and
     * pageSize and leaves the payload untyped; the String overload below also sends status and
     * decodes PageEntityJava pages.
     */
    @POST("app/travelAroundOrder/getOrderList")
    Observable<CommonEntity> getOrderList(@Query("userId") int userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @POST("app/travelAroundOrder/getOrderListByUser")
    Observable<CommonEntity<PageEntity<ShareTripModel>>> getOrderListByUser(@Query("userId") String userId, @Query("type") String type, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    @POST("app/travelAroundOrder/getOrderInfo")
    Observable<CommonEntity<AroundPlayOrderDetailsEntity>> getOrderInfo(@Query("orderId") String orderId);

    @POST("app/travelAroundOrder/getOrderList")
    Observable<CommonEntity<PageEntityJava<AroundPlayOrderEntity>>> getOrderList(@Query("userId") String userId, @Query("status") String status,
                                                                           @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * percent is a double formatted by String.valueOf, so 0.8 goes into the form as 0.8 and 1 as
     * 1.0; the result payload is a String.
     */
    @FormUrlEncoded
    @POST("app/liftOrder/refundLiftOrder")
    Observable<CommonEntity<String>> refundLiftOrder(@Field("liftOrderId") String liftOrderId, @Field("percent") double percent);

    /**
     * This one-argument overload shares its Java name with the bus-order payment call, but it
     * posts liftOrderId to liftOrder/cancelLiftOrder and returns a String payload.
     */
    @FormUrlEncoded
    @POST("app/liftOrder/cancelLiftOrder")
    Observable<CommonEntity<String>> payEndorseBusOrder(@Field("liftOrderId") String liftOrderId);

    /**
     * The single-argument getReFundValue overload reads the lift-order refund percent as a Double.
     */
    @GET("app/liftOrder/getLiftRefundPercent")
    Observable<CommonEntity<Double>> getReFundValue(@Query("liftOrderId") String liftOrderId);

    /**
     * Paged by ints with name sent after the paging keys; a null name leaves the search filter
     * off.
     */
    @POST("app/passenger/travel/getTravelLinePage")
    Observable<CommonEntity<PageEntity<ChooseScenicSpotModel>>> getTravelLinePage(@Query("pageNo") int pageNo,
                                                                                  @Query("pageSize") int pageSize,
                                                                                  @Query("name") String name);
    @POST("app/passenger/travel/getVehicleModelListByLine")
    Observable<CommonEntity<List<VehicleModelListEntity>>> getVehicleModelListByLine(@Query("lineId") String lineId);

    @POST("app/passenger/travel/getTravelAirList")
    Observable<CommonEntity<List<TravelAirListEntity>>> getTravelAirList(@Query("id") String id);

    /**
     * The five-argument overload uses POST on the travel path, and the three-argument overload
     * below uses GET on the airportrail path, so the argument count picks the endpoint.
     */
    @POST("app/passenger/travel/getAndCheckAreaPrice")
    Observable<CommonEntity<String>> getAndCheckAreaPrice(@Query("lineId") String lineId,
                                                          @Query("lat") String lat,
                                                          @Query("lon") String lon,
                                                          @Query("modelId") String modelId,
                                                          @Query("airportrailId") String airportrailId);

    @GET("app/passenger/airportrail/getAndCheckAreaPrice")
    Observable<CommonEntity<String>> getAndCheckAreaPrice(@Query("lineId") String lineId,
                                                          @Query("lat") String lat,
                                                          @Query("lon") String lon);

    /**
     * Each line arrives as an untyped HashMap in a plain List, read by key.
     */
    @POST("app/passenger/travel/getTravelLine")
    Observable<CommonEntity<List<HashMap<String, Object>>>> getTravelLine(@Query("name") String name);

    /**
     * Raw envelope; lat and lon are separate Strings here, unlike the combined lonLat Strings of
     * addtrip.
     */
    @POST("app/passenger/travel/checkStartLonlat")
    Observable<CommonEntity> checkStartLonlat(@Query("id") String id,
                                              @Query("lat") String lat,
                                              @Query("lon") String lon);

    /**
     * Same three-key payment shape as the other pay calls, sent in the query string rather than a
     * form body.
     */
    @POST("app/travelAroundOrder/payAroundOrder")
    Observable<CommonEntity> payAroundOrder(@Query("orderId") String orderId,
                                            @Query("payType") String payType,
                                            @Query("userId") String userId);

    /**
     * Paged by ints yet decoded as a plain List, with no page wrapper.
     */
    @GET("app/passenger/airportrail/getAirportrailList")
    Observable<CommonEntity<List<AirportRailSiteEntity>>> getAirportrailList(@Query("pageNo") int pageNo,
                                                                             @Query("pageSize") int pageSize);

    @GET("app/passenger/airportrail/getVehicleModelList")
    Observable<CommonEntity<List<AirportRailVehicleModelListEntity>>> getVehicleModelList(@Query("lineId") String lineId,
                                                                                          @Query("type") String type);

    /**
     * modelType and startTime are Strings passed through unchanged; the price decodes as a Double,
     * while getAndCheckAreaPrice on the airportrail path returns a String.
     */
    @GET("app/passenger/airportrail/getOrderPrice")
    Observable<CommonEntity<Double>> getOrderPrice(@Query("lineId") String lineId,
                                                   @Query("lat") String lat,
                                                   @Query("lon") String lon,
                                                   @Query("modelType") String modelType,
                                                   @Query("startTime") String startTime);

    /**
     * CreateAirportrailOrderBody is serialized as the body, and the untyped HashMap result is read
     * by key.
     */
    @POST("app/passenger/airportrail/createAirportrailOrder")
    Observable<CommonEntity<HashMap<String, Object>>> createAirportrailOrder(@Body CreateAirportrailOrderBody body);

    @POST("app/passenger/airportrail/payAirportrailOrder")
    Observable<CommonEntity> payAirportrailOrder(@Query("airportrailOrderId") String airportrailOrderId,
                                                 @Query("payType") String payType,
                                                 @Query("userId") String userId);

    @POST("app/passenger/airportrail/cancelAirportrailOrder")
    Observable<CommonEntity> cancelAirportrailOrder(@Query("orderId") String orderId);

    /**
     * An untyped payload like refundDirection above, but on the airportrail path.
     */
    @POST("app/passenger/airportrail/refundDirection")
    Observable<CommonEntity<HashMap<String, Object>>> airportrailRefundDirection();

    /**
     * percent is a String here, while refundLiftOrder takes a double; with a String the caller's
     * exact text is sent.
     */
    @POST("app/passenger/airportrail/refundAirportrailOrder")
    Observable<CommonEntity> refundAirportrailOrder(@Query("orderId") String orderId,
                                                    @Query("percent") String percent);

    @POST("app/busOrder/cancelBusOrder")
    Observable<CommonEntity> cancelBusOrder(@Query("busOrderId") String busOrderId);

    /**
     * Decodes PageEntityJava like the String getOrderList overload, rather than PageEntity.
     */
    @GET("app/passenger/airportrail/getOrderList")
    Observable<CommonEntity<PageEntityJava<AirportRailOrderEntity>>> getAirportrailOrderList(@Query("userId") String userId,
                                                                             @Query("status") String status,
                                                                             @Query("pageNo") String pageNo,
                                                                             @Query("pageSize") String pageSize);

    @GET("app/passenger/airportrail/getOrderDetails")
    Observable<CommonEntity<AirportRailOrderDetailsEntity>> getAirportrailOrderDetails(@Query("orderId") String orderId);

    /**
     * Fetches a single invoice by id; getInvoiceList below returns all of a user's invoices as a
     * plain List without paging.
     */
    @GET("app/shuttlebus/getInvoiceById")
    Observable<CommonEntity<MyInvoiceModel>> getInvoiceById(@Query("id") String id);

    @GET("app/shuttlebus/getInvoiceListByUserId")
    Observable<CommonEntity<List<MyInvoiceModel>>> getInvoiceList(@Query("userId") String userId);
}
