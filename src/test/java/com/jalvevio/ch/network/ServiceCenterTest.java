/*
 * Feeds ServiceCenter.CommonCallback hand-made Retrofit responses and records, in order, what the
 * handler and its fetch handler receive. Each delivery ends with "finally", whether it succeeded
 * or failed. The stored authorization is static, so a token kept in one step is still there in the
 * next.
 */
package com.jalvevio.ch.network;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.jalvevio.ch.common.ResponseDomain;
import com.jalvevio.ch.model.login.LoginUserDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** The envelope rules every request rests on: ServiceCenter.CommonCallback. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCenterTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Writes each fetch-handler callback as a line, so one list shows both what happened and in
     * what order.
     */
    private AsyncFetchHandler recorder() {
        return new AsyncFetchHandler() {
            @Override
            public void onRequestSuccess() {
                events.add("success");
            }

            @Override
            public void onRequestFail(String errMsg) {
                events.add("fail " + errMsg);
            }

            @Override
            public void onFinally() {
                events.add("finally");
            }
        };
    }

    /**
     * Typed callback that parses the envelope's data into LoginUserDomain and records its
     * nickname.
     */
    private ServiceCenter.CommonCallback<LoginUserDomain> callback() {
        return new ServiceCenter.CommonCallback<>(new ResponseHandler<LoginUserDomain>(recorder()) {
            @Override
            public void handSuccess(LoginUserDomain user) {
                events.add("data " + user.getNickname());
            }
        }, LoginUserDomain.class);
    }

    private static ResponseDomain envelope(String json) {
        return JSON.parseObject(json, ResponseDomain.class);
    }

    /**
     * A null token builds a response with no authorization header at all.
     */
    private static okhttp3.Response raw(int code, String token) {
        okhttp3.Response.Builder raw = new okhttp3.Response.Builder().code(code).message("m").protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url("http://127.0.0.1/").build());
        return token == null ? raw.build() : raw.header(ServiceCenter.AUTHORIZATION_KEY, token).build();
    }

    @Test
    public void successDeliversTheDataAndKeepsANewToken() {
        // Data is delivered before success, then finally, and the token from the response header
        // is kept.
        callback().onResponse(null, Response.success(envelope("{\"success\":true,\"data\":{\"nickname\":\"星辰\"}}"), raw(200, "token-2")));
        assertEquals(List.of("data 星辰", "success", "finally"), events);
        assertEquals("token-2", ServiceCenter.getAuthorization());

        events.clear();
        // Success without data sends only finally to a typed callback, and a blank header leaves
        // the stored token as it was.
        callback().onResponse(null, Response.success(envelope("{\"success\":true}"), raw(200, " ")));
        assertEquals(List.of("finally"), events);
        assertEquals("token-2", ServiceCenter.getAuthorization());
    }

    @Test
    public void aCallWithoutResultSucceedsWithoutDataOrBody() {
        // Built without a result class, so success hands over null data and still reports success.
        ServiceCenter.CommonCallback<Object> closeOrder = new ServiceCenter.CommonCallback<>(new ResponseHandler<Object>(recorder()) {
            @Override
            public void handSuccess(Object data) {
                events.add("data " + data);
            }
        });
        closeOrder.onResponse(null, Response.success(envelope("{\"success\":true}"), raw(200, null)));
        // For this callback, a 204 with no body counts as success; the typed callback on the next
        // line gets only finally.
        closeOrder.onResponse(null, Response.success(null, raw(204, null)));
        callback().onResponse(null, Response.success(null, raw(204, null)));
        assertEquals(List.of("data null", "success", "finally", "data null", "success", "finally", "finally"), events);
    }

    @Test
    public void failuresReportTheServersMessageOrTheStatus() {
        // Failure text comes, in this order of cases, from the envelope's errMsg, from a JSON
        // error body's errMsg, from a fixed text for 404, from a generic server-error text with
        // the status when the JSON has no errMsg, and from the exception's message with a prefix
        // when the call fails outright.
        callback().onResponse(null, Response.success(envelope("{\"success\":false,\"errMsg\":\"余额不足\"}")));
        callback().onResponse(null, Response.error(400, ResponseBody.create(MediaType.get("application/json"), "{\"errMsg\":\"参数错误\"}")));
        callback().onResponse(null, Response.error(404, ResponseBody.create(MediaType.get("text/plain"), "not found")));
        callback().onResponse(null, Response.error(418, ResponseBody.create(MediaType.get("application/json"), "{}")));
        callback().onFailure(null, new IOException("connection refused"));
        assertEquals(List.of("fail 余额不足", "finally", "fail 参数错误", "finally", "fail 404：发出的请求的不存在", "finally",
                "fail 418：服务端发生错误", "finally", "fail 请求发起错误：connection refused", "finally"), events);
    }
}
