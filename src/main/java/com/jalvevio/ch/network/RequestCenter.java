/*
 * Static entry points for every backend call. Each method first fires beforeRequest on the
 * caller's thread, then enqueues the matching ApiService call with a CommonCallback. The callback
 * type follows the shape of the result: a Class for a single object, an anonymous TypeReference
 * for generic lists or pages, or none when only success matters. uploadImage runs in three stages,
 * Glide decoding, then an OSS put, then a URL handed to the handler, and it drives the same
 * handler hooks by hand in the same order.
 */
package com.jalvevio.ch.network;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.common.Configurator;
import com.jalvevio.ch.common.PageInfo;
import com.jalvevio.ch.model.login.LoginUserDomain;
import com.jalvevio.ch.model.recharge.CardIndexDomain;
import com.jalvevio.ch.model.recharge.FlowCardDomain;
import com.jalvevio.ch.model.recharge.FlowOrderDomain;
import com.jalvevio.ch.model.recharge.OrderFlowDomain;
import com.jalvevio.ch.model.recharge.PaymentResultDomain;
import com.jalvevio.ch.model.service.ServicePlatformDomain;
import com.jalvevio.ch.model.service.UserAckDomain;

import java.util.List;

/**
 * 数据请求中心
 */
public class RequestCenter {

    /**
     * Created once at class load from the shared Retrofit instance, so all calls share its token,
     * timeouts and logging, and Retrofit delivers their callbacks on the Android main thread.
     */
    private static ApiService apiService = ServiceCenter.create(ApiService.class);

    // ==================================================== 登录 ===================================================

    public static void mobileLogin(String phoneNo, ResponseHandler<LoginUserDomain> responseHandler) {
        // A null handler skips beforeRequest here; CommonCallback later swaps in a no-op handler,
        // so the later stages still run without checks.
        if (responseHandler != null) {
            responseHandler.getAsyncFetchHandler().beforeRequest();
        }
        // The platform code is read from Configurator, not passed by the caller, and is sent as
        // the "pc" part.
        apiService.mobileLogin(phoneNo, Configurator.getPlatformCode()).enqueue(new ServiceCenter.CommonCallback<>(responseHandler, LoginUserDomain.class));
    }

    // ==================================================== 充值 =====================================================

    public static void fetchCardIndex(String mainCard, ResponseHandler<CardIndexDomain> responseHandler) {
        if (responseHandler != null) {
            responseHandler.getAsyncFetchHandler().beforeRequest();
        }
        // The same configured platform code is sent as the salePlatform query parameter.
        apiService.fetchCardIndex(mainCard, Configurator.getPlatformCode()).enqueue(new ServiceCenter.CommonCallback<>(responseHandler, CardIndexDomain.class));
    }

    public static void applyOrderFlow(String serialNum, String packageCode, String payType, Integer orderCount, ResponseHandler<OrderFlowDomain> responseHandler) {
        if (responseHandler != null) {
            responseHandler.getAsyncFetchHandler().beforeRequest();
        }
        apiService.applyOrderFlow(serialNum, packageCode, payType, orderCount).enqueue(new ServiceCenter.CommonCallback<>(responseHandler, OrderFlowDomain.class));
    }

    /**
     * No result type, so CommonCallback calls handSuccess(null) on success even when the envelope
     * carries data.
     */
    public static void closeFlowOrder(String orderNo, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            responseHandler.getAsyncFetchHandler().beforeRequest();
        }
        apiService.closeFlowOrder(orderNo).enqueue(new ServiceCenter.CommonCallback<>(responseHandler));
    }

    /**
     * The handler is raw but receives a PaymentResultDomain; if the envelope has no data, only
     * onFinally fires.
     */
    public static void checkFlowPayment(String businessNo, Boolean autoClose, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            responseHandler.getAsyncFetchHandler().beforeRequest();
        }
        apiService.checkFlowPayment(businessNo, autoClose).enqueue(new ServiceCenter.CommonCallback<>(responseHandler, PaymentResultDomain.class));
    }


    public static void fetchOrderList(String serialNum, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            responseHandler.getAsyncFetchHandler().beforeRequest();
        }
        // The anonymous TypeReference subclass keeps the List<FlowOrderDomain> element type at
        // runtime, so fastjson builds FlowOrderDomain items; the raw handler receives the list
        // unchecked.
        apiService.fetchOrderList(serialNum).enqueue(new ServiceCenter.CommonCallback<>(responseHandler, new TypeReference<List<FlowOrderDomain>>() {
        }));
    }

    public static void fetchMobileCard(String receiverMobile, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            responseHandler.getAsyncFetchHandler().beforeRequest();
        }
        apiService.fetchMobileCard(receiverMobile).enqueue(new ServiceCenter.CommonCallback<>(responseHandler, new TypeReference<List<FlowCardDomain>>() {
        }));
    }

    /**
     * Like closeFlowOrder, a success reaches the handler as null.
     */
    public static void bindCard(String serialNum, String bindMobile, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            responseHandler.getAsyncFetchHandler().beforeRequest();
        }
        apiService.bindCard(serialNum, bindMobile).enqueue(new ServiceCenter.CommonCallback<>(responseHandler));
    }

    // ==================================================== 我的 =====================================================

    public static void mineService(ResponseHandler<ServicePlatformDomain> responseHandler) {
        if (responseHandler != null) {
            responseHandler.getAsyncFetchHandler().beforeRequest();
        }
        apiService.mineService().enqueue(new ServiceCenter.CommonCallback<>(responseHandler, ServicePlatformDomain.class));
    }

    // ==================================================== 消息、终端 =====================================================

    public static void listMessage(String appId, Integer wxUserId, String keyIdEnd, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            responseHandler.getAsyncFetchHandler().beforeRequest();
        }
        // The result is parsed as a PageInfo of UserAckDomain, with its generic element type kept
        // by the TypeReference.
        apiService.listMessage(appId, wxUserId, keyIdEnd).enqueue(new ServiceCenter.CommonCallback<>(responseHandler, new TypeReference<PageInfo<UserAckDomain>>() {
        }));
    }

    public static void acceptDevice(String manufacturer, String appRegCode, String appRegId, String deviceMac, Integer appVersion, Integer androidVersion, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            responseHandler.getAsyncFetchHandler().beforeRequest();
        }
        apiService.acceptDevice(manufacturer, appRegCode, appRegId, deviceMac, appVersion, androidVersion).enqueue(new ServiceCenter.CommonCallback<>(responseHandler));
    }

    // ==================================================== oss上传 =====================================================

    public static void uploadImage(Uri uri, final String target, final ResponseHandler<String> handler) {
        // Every ending path below (OSS success, OSS failure, image load failure) calls onFinally
        // after the result hooks; target doubles as the OSS object key and as the suffix of the
        // returned URL.
        if (handler != null) {
            handler.getAsyncFetchHandler().beforeRequest();
        }
        // Loading through the application context ties the request to the app's lifetime rather
        // than to a screen, so leaving the calling page does not cancel it; the 400x400 target
        // size lets Glide downsample instead of decoding at full source resolution.
        Glide.with(ChApplication.getApplication())
                .asBitmap()
                .load(uri)
                .into(new CustomTarget<Bitmap>(400, 400) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The bitmap is copied to bytes synchronously here, before Glide can reuse
                        // it; the bucket name is fixed in code.
                        OssService.asyncUpload("sample-image-bucket", target, ConvertUtils.bitmap2Bytes(resource), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                // OSS calls back on its own thread; the handler runs on the main thread, as the
                                // Retrofit callbacks do.
                                ThreadUtils.runOnUiThread(() -> {
                                    if (handler != null) {
                                        // Example: target "chat/a.png" gives the bucket prefix
                                        // followed by "chat/a.png".
                                        // Same order as CommonCallback: handSuccess, then
                                        // onRequestSuccess, then onFinally.
                                        handler.handSuccess(Configurator.getOssBucketUrl().concat(target));
                                        handler.getAsyncFetchHandler().onRequestSuccess();
                                        handler.getAsyncFetchHandler().onFinally();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                // A client exception takes priority over a service exception; if
                                // OSS passes neither, no error is reported and only onFinally
                                // runs.
                                ThreadUtils.runOnUiThread(() -> {
                                    if (handler != null) {
                                        if (clientException != null) {
                                            handler.handError(clientException.getMessage());
                                            handler.getAsyncFetchHandler().onRequestFail(clientException.getMessage());
                                        } else if (serviceException != null) {
                                            handler.handError(serviceException.getMessage());
                                            handler.getAsyncFetchHandler().onRequestFail(serviceException.getMessage());
                                        }
                                        handler.getAsyncFetchHandler().onFinally();
                                    }
                                });
                            }
                        });
                    }

                    // An image that cannot be loaded or decoded ends the request as a failure.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Glide delivers target callbacks on the main thread, so unlike the OSS
                        // callbacks this needs no runOnUiThread.
                        if (handler != null) {
                            handler.handError("图片加载失败");
                            handler.getAsyncFetchHandler().onRequestFail("图片加载失败");
                            handler.getAsyncFetchHandler().onFinally();
                        }
                    }

                    // Nothing to release, because the bytes were already taken in onResourceReady
                    // and no view holds the bitmap.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }
}
