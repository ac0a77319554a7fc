/*
 * Retrofit declaration of the backend endpoints, with paths relative to the base URL that
 * ServiceCenter sets. POST endpoints send multipart form parts and GET endpoints send query
 * parameters. Every method returns an unexecuted Call of the ResponseDomain envelope, which
 * RequestCenter enqueues with a CommonCallback that unwraps it. Retrofit skips null arguments, so
 * a null value leaves that part or query parameter out of the request.
 */
package com.jalvevio.ch.network;

import com.jalvevio.ch.common.ResponseDomain;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    // ==================================================== 登录 =====================================================

    @Multipart
    @POST("ams/auth/login/mobile")
    Call<ResponseDomain> mobileLogin(@Part("mobile") String phoneNo, @Part("pc") String pc);

    // ==================================================== 充值 =====================================================

    @GET("mop/wx/card/index")
    Call<ResponseDomain> fetchCardIndex(@Query("mainCard") String mainCard, @Query("salePlatform") String salePlatform);

    /**
     * orderCount is an Integer part; the scalars converter sends it as decimal text, so 2 goes out
     * as "2".
     */
    @Multipart
    @POST("mop/wx/flow/order/apply")
    Call<ResponseDomain> applyOrderFlow(@Part("serialNum") String serialNum, @Part("packageCode") String packageCode, @Part("payType") String payType, @Part("orderCount") Integer orderCount);

    @Multipart
    @POST("mop/wx/order/flow/close")
    Call<ResponseDomain> closeFlowOrder(@Part("orderNo") String orderNo);

    /**
     * autoClose is sent as the text true or false.
     */
    @Multipart
    @POST("mop/wx/flow/payment/check")
    Call<ResponseDomain> checkFlowPayment(@Part("businessNo") String businessNo, @Part("autoClose") Boolean autoClose);

    @GET("mop/wx/order/flow/list")
    Call<ResponseDomain> fetchOrderList(@Query("serialNum") String serialNum);

    @GET("mop/wx/card/mobile")
    Call<ResponseDomain> fetchMobileCard(@Query("receiverMobile") String receiverMobile);

    @Multipart
    @POST("mop/wx/card/bind")
    Call<ResponseDomain> bindCard(@Part("serialNum") String serialNum, @Part("bindMobile") String bindMobile);

    // ==================================================== 我的 =====================================================

    @GET("mop/wx/mine/service")
    Call<ResponseDomain> mineService();

    // ==================================================== 消息、终端 =====================================================
    @GET("mop/wx/message/list")
    Call<ResponseDomain> listMessage(@Query("appId") String appId, @Query("wxUserId") Integer wxUserId, @Query("keyIdEnd") String keyIdEnd);

    /**
     * Six plain-text parts; appVersion and androidVersion are numbers and go out as their decimal
     * text.
     */
    @Multipart
    @POST("mop/ap/device/accept")
    Call<ResponseDomain> acceptDevice(@Part("manufacturer") String manufacturer,
                                      @Part("appRegCode") String appRegCode,
                                      @Part("appRegId") String appRegId,
                                      @Part("deviceMac") String deviceMac,
                                      @Part("appVersion") Integer appVersion,
                                      @Part("androidVersion") Integer androidVersion);

}
