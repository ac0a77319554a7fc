/*
 * Builds the one Retrofit instance behind every API interface and turns each enveloped response
 * into ResponseHandler calls. An application interceptor stamps the static AUTHORIZATION_VALUE on
 * each request, and CommonCallback replaces that value whenever a 2xx response returns a non-blank
 * token. CommonCallback unwraps ResponseDomain, converts its data to the requested type, reports
 * success or an error message, then ends with onFinally.
 */
package com.jalvevio.ch.network;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalvevio.ch.common.CommonUtils;
import com.jalvevio.ch.common.Configurator;
import com.jalvevio.ch.common.ResponseDomain;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceCenter {

    // 认证token
    public static final String AUTHORIZATION_KEY = "authorization";
    /**
     * Written by CommonCallback on the callback thread and read by the interceptor on OkHttp
     * threads; until a 2xx response carries a non-blank token, the initial value is sent.
     */
    private static String AUTHORIZATION_VALUE = "";

    /**
     * Maps HTTP status codes to the descriptions handleError uses when the error body gives no
     * message.
     */
    enum HttpCode {
        CODE_200(200, "服务器成功返回请求的数据"),
        CODE_201(201, "新建或修改数据成功"),
        CODE_202(202, "一个请求已经进入后台排队"),
        CODE_204(204, "删除数据成功"),
        CODE_400(400, "发出的请求有错误"),
        CODE_401(401, "用户没有权限"),
        CODE_403(403, "但是访问是被禁止的"),
        CODE_404(404, "发出的请求的不存在"),
        CODE_500(500, "服务器内部错误"),
        CODE_502(502, "服务器网关错误"),
        CODE_503(503, "服务器服务不可用"),
        CODE_504(504, "服务器网关超时");

        private Integer code;
        private String desc;

        HttpCode(Integer code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public Integer getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Linear scan that returns null for any code not listed, for example 418.
         */
        public static HttpCode getByCode(Integer code) {
            for (HttpCode httpCode : HttpCode.values()) {
                if (httpCode.code.equals(code)) {
                    return httpCode;
                }
            }
            return null;
        }
    }

    /**
     * 请求拦截器，用于携带登录后的认证信息
     */
    private static Interceptor HEADER_INTERCEPTOR = chain -> {
        // 添加头部信息
        Request request = chain.request();
        // The builder starts from the original request, so method, URL and body are kept;
        // addHeader appends rather than replaces.
        Request.Builder newBuild = request.newBuilder();
        newBuild.addHeader(AUTHORIZATION_KEY, AUTHORIZATION_VALUE);
        // 发送请求获取响应
        return chain.proceed(newBuild.build());
    };

    private static final Retrofit retrofit;

    static {
        // 创建一个HttpLogger对象
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        // 设置拦截级别
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 日志中隐藏认证token
        loggingInterceptor.redactHeader(AUTHORIZATION_KEY);
        // The header interceptor is added with addInterceptor and runs before the network-level
        // logger, so the logged request already holds the header that redactHeader masks; BODY
        // level logs full request and response bodies.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(3, TimeUnit.SECONDS)   // 建立连接timeout
                .readTimeout(10, TimeUnit.SECONDS)       // 读数据timeout
                .writeTimeout(10, TimeUnit.SECONDS)      // 写数据timeout
                .addNetworkInterceptor(loggingInterceptor) // 网络拦截器
                .addInterceptor(HEADER_INTERCEPTOR);
        // Converter order matters: Scalars comes first and handles String and boxed primitives, so
        // @Part values go out as plain text, while ResponseDomain falls through to fastjson. The
        // base URL is read once, here.
        retrofit = new Retrofit.Builder().baseUrl(Configurator.getApiHost())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .client(httpClient.build()).build();
    }

    /**
     * Each call builds a new proxy over the same client, so every interface shares the token,
     * timeouts and logging.
     */
    public static <T> T create(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    public static String getAuthorization() {
        return ServiceCenter.AUTHORIZATION_VALUE;
    }

    /**
     * Either exactly one of clazz and typeReference is set or neither is, and the constructor used
     * decides how data is converted.
     */
    public static class CommonCallback<T> implements Callback<ResponseDomain> {

        private final ResponseHandler<T> responseHandler;
        private final Class<T> clazz;
        private final TypeReference<T> typeReference;

        /**
         * 无返回值的回调
         */
        public CommonCallback(ResponseHandler<T> responseHandler) {
            // A null handler becomes the base no-op ResponseHandler, so the code below needs no
            // null checks.
            this.responseHandler = responseHandler == null ? new ResponseHandler<>() : responseHandler;
            this.clazz = null;
            this.typeReference = null;
        }

        /**
         * 返回值非集合时的回调
         */
        public CommonCallback(ResponseHandler<T> responseHandler, Class<T> clazz) {
            this.responseHandler = responseHandler == null ? new ResponseHandler<>() : responseHandler;
            this.clazz = clazz;
            this.typeReference = null;
        }

        /**
         * 返回值是集合时的回调
         */
        public CommonCallback(ResponseHandler<T> responseHandler, TypeReference<T> typeReference) {
            this.responseHandler = responseHandler == null ? new ResponseHandler<>() : responseHandler;
            this.clazz = null;
            this.typeReference = typeReference;
        }

        @Override
        public void onResponse(Call<ResponseDomain> call, Response<ResponseDomain> response) {
            if (response.isSuccessful()) {
                // The token is refreshed before the body is checked, so a 2xx response whose
                // envelope reports failure still updates it.
                String newToken = response.raw().header(AUTHORIZATION_KEY);
                if (newToken != null && !"".equals(newToken.trim())) {
                    AUTHORIZATION_VALUE = newToken;
                }
                // Exceptions thrown by the handler's own handSuccess land in the catch and are
                // reported as a parse error.
                try {
                    ResponseDomain responseDomain = response.body();
                    // A null success flag counts as failure. A 2xx response without a body, e.g.
                    // 204, is a success without data.
                    if (responseDomain == null || Boolean.TRUE.equals(responseDomain.getSuccess())) {
                        Object data = responseDomain == null ? null : responseDomain.getData();
                        // With null data, a typed call fires only onFinally; the no-type callback
                        // reports the success with null.
                        if (data != null || (this.clazz == null && this.typeReference == null)) {
                            T t = null;
                            if (this.clazz != null) {
                                // data is written back to JSON text and parsed again with the
                                // target type, turning whatever structure fastjson produced into
                                // T.
                                t = JSONObject.parseObject(JSONObject.toJSONString(data), clazz);
                            } else if (this.typeReference != null) {
                                t = JSONObject.parseObject(JSONObject.toJSONString(data), typeReference);
                            }
                            responseHandler.handSuccess(t);
                            responseHandler.getAsyncFetchHandler().onRequestSuccess();
                        }
                    } else {
                        // responseDomain is non-null here, because a null body took the success
                        // branch.
                        responseHandler.handError(responseDomain.getErrMsg());
                        responseHandler.getAsyncFetchHandler().onRequestFail(responseDomain.getErrMsg());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    responseHandler.handError("响应报文解析异常");
                    responseHandler.getAsyncFetchHandler().onRequestFail("响应报文解析异常");
                }
            } else {
                int code = response.code();
                try {
                    // If the non-2xx body is not a JSON envelope, for example an HTML gateway
                    // page, parsing throws and the catch falls back to the status-code text.
                    ResponseDomain responseDomain = JSONObject.parseObject(response.errorBody().string(), ResponseDomain.class);
                    String errMsg = responseDomain.getErrMsg();
                    if (CommonUtils.isNotEmpty(errMsg)) {
                        responseHandler.handError(errMsg);
                        responseHandler.getAsyncFetchHandler().onRequestFail(errMsg);
                    } else {
                        handleError(code);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    handleError(code);
                }
            }
            // Runs after both the 2xx and the non-2xx branch, so a typed call with null data gets
            // only this callback.
            responseHandler.getAsyncFetchHandler().onFinally();
        }

        private void handleError(int code) {
            HttpCode httpCode = HttpCode.getByCode(code);
            // 502 gives "502：服务器网关错误"; an unlisted 418 gives "418：服务端发生错误".
            String errMsg = (httpCode == null) ? (String.format("%d：服务端发生错误", code)) : (String.format("%d：%s", code, httpCode.getDesc()));
            responseHandler.handError(errMsg);
            responseHandler.getAsyncFetchHandler().onRequestFail(errMsg);
        }

        @Override
        public void onFailure(Call<ResponseDomain> call, Throwable t) {
            // Reached when no usable response arrives, for example a connect timeout after the
            // three seconds set above; the exception message follows a fixed prefix.
            String errMsg = String.format("请求发起错误：%s", t.getMessage());
            responseHandler.handError(errMsg);
            responseHandler.getAsyncFetchHandler().onRequestFail(errMsg);
            responseHandler.getAsyncFetchHandler().onFinally();
        }
    }

}
