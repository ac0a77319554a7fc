/*
 * Checks, through real HTTP calls, the back end's rules that the app's screens depend on. Before
 * each test it logs in a known mobile number and keeps the returned authorization header, and the
 * call helper sends that token with every request. Responses are parsed as JSON, and each test
 * reads either errMsg for a refusal or data for a result.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvevio.ch.Host;
import com.jalvevio.ch.common.Configurator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The back-end replacement's rules that the app's requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    private final OkHttpClient client = new OkHttpClient();
    private BackendServer backend;
    private String token;

    @Before
    public void setUp() throws Exception {
        // Host.backend supplies the back end under test, and Configurator.getApiHost gives its
        // base address for every request.
        backend = Host.backend();
        // The token comes from the response header, not the body, and is sent back in the same
        // header by call.
        token = login("13800000001").header("authorization");
    }

    private Response login(String mobile) throws IOException {
        return client.newCall(new Request.Builder().url(Configurator.getApiHost() + "ams/auth/login/mobile")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("mobile", mobile).build()).build()).execute();
    }

    /** A GET of the path with its query, or a POST of the form given as name, value, name, value... */
    private JSONObject call(String path, String... form) throws IOException {
        // Without form pairs the request stays a GET, with its parameters in the path's query;
        // with pairs it becomes a multipart POST. The form is read two entries at a time, so the
        // arguments must come in name and value pairs.
        Request.Builder request = new Request.Builder().url(Configurator.getApiHost() + path).header("authorization", token);
        if (form.length > 0) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < form.length; i += 2) {
                body.addFormDataPart(form[i], form[i + 1]);
            }
            request.post(body.build());
        }
        try (Response response = client.newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    @Test
    public void unknownNumbersAndExpiredTokensAreRefused() throws IOException {
        // A number with no account is refused with an error message, not with a token.
        assertEquals("该手机号未注册", JSON.parseObject(login("13899999999").body().string()).getString("errMsg"));
        // Replacing the token makes the next request look like one from a session that has ended,
        // which must give the login-expired message.
        token = "expired";
        assertEquals("登录已失效，请重新登录", call("mop/wx/mine/service").getString("errMsg"));
    }

    @Test
    public void theIndexShowsTheMainCardWhenItIsTheUsersElseTheFirst() throws IOException {
        // Card 0002 belongs to the logged-in user, so the index shows it. Card 0003 does not, so
        // the index falls back to the user's first card, 0001, which also has an order in
        // progress.
        JSONObject index = call("mop/wx/card/index?mainCard=89860000000000000002").getJSONObject("data");
        assertEquals("89860000000000000002", index.getString("serialNum"));
        assertFalse(index.getBooleanValue("haveOnWayOrder"));
        index = call("mop/wx/card/index?mainCard=89860000000000000003").getJSONObject("data");
        assertEquals("89860000000000000001", index.getString("serialNum"));
        assertEquals(7680, index.getJSONObject("flowCardDomain").getIntValue("leftTotal"));
        assertEquals(true, index.getBoolean("haveOnWayOrder"));
    }

    @Test
    public void ordersArePaidFromTheBalanceOnlyWhenItCoversThem() throws IOException {
        String card = "89860000000000000001";
        // Both refusals come before any payment: the first package costs more than the balance,
        // and the trial package is only for a card's first top-up.
        assertEquals("账户余额不足", call("mop/wx/flow/order/apply", "serialNum", card, "packageCode", "PKG_YEAR_100G", "payType", "BALANCE").getString("errMsg"));
        assertEquals("仅限首次充值的卡订购", call("mop/wx/flow/order/apply", "serialNum", card, "packageCode", "PKG_TRY_1G", "payType", "BALANCE").getString("errMsg"));

        // A package the balance covers is paid at once, and the response carries the new balance
        // and the order number.
        JSONObject paid = call("mop/wx/flow/order/apply", "serialNum", card, "packageCode", "PKG_NEXT_10G", "payType", "BALANCE").getJSONObject("data");
        assertEquals("70.1", paid.getBigDecimal("accountBalance").toPlainString());
        // The paid package is queued for the next billing period, so the card's totals for that
        // period grow.
        JSONObject flowCard = call("mop/wx/card/index?mainCard=" + card).getJSONObject("data").getJSONObject("flowCardDomain");
        assertEquals(20480, flowCard.getIntValue("nextBillFlowTotal"));
        assertEquals(2, flowCard.getIntValue("nextOrderCount"));
        // Checking a balance-paid order reports it as paid, and it can no longer be closed.
        assertEquals("PAY_SUCCESS", call("mop/wx/flow/payment/check", "businessNo", paid.getString("orderNo"), "autoClose", "true")
                .getJSONObject("data").getString("paymentStatus"));
        assertEquals("订单已支付，不能关闭", call("mop/wx/order/flow/close", "orderNo", paid.getString("orderNo")).getString("errMsg"));

        // With an online payment type the order stays unpaid until it is paid elsewhere; autoClose
        // false keeps it open, so the explicit close succeeds and returns true.
        JSONObject wechat = call("mop/wx/flow/order/apply", "serialNum", card, "packageCode", "PKG_YEAR_100G", "payType", "MWEB").getJSONObject("data");
        assertEquals("NOT_PAY", call("mop/wx/flow/payment/check", "businessNo", wechat.getString("orderNo"), "autoClose", "false")
                .getJSONObject("data").getString("paymentStatus"));
        assertEquals(true, call("mop/wx/order/flow/close", "orderNo", wechat.getString("orderNo")).getBoolean("data"));
    }

    @Test
    public void aCardBindsOnlyToItsReceiverAndOnlyOnce() throws IOException {
        // Binding needs the receiver's mobile number that goes with the card, and a card bound to
        // another account is refused even with a matching number.
        assertEquals("收货手机号与卡号不匹配", call("mop/wx/card/bind", "serialNum", "17000000003", "bindMobile", "13900000004").getString("errMsg"));
        assertEquals("该卡已被其他账号绑定", call("mop/wx/card/bind", "serialNum", "17000000006", "bindMobile", "13800000003").getString("errMsg"));
        // A successful bind returns the card under its other serial number, after which the user's
        // card list grows to three.
        assertEquals("89860000000000000003", call("mop/wx/card/bind", "serialNum", "17000000003", "bindMobile", "13900000003")
                .getJSONObject("data").getString("serialNum"));
        assertEquals(3, call("mop/wx/card/index").getJSONObject("data").getJSONArray("cardList").size());
    }

    @Test
    public void theMessagePageStartsAfterItsKey() throws IOException {
        // A pushed answer adds a second message after the seeded one, so user 1001's page has two,
        // newest first.
        backend.pushAnswer(1001, "第二条");
        JSONObject page = call("mop/wx/message/list?appId=wx-local-app&wxUserId=1001").getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        String newest = page.getJSONArray("list").getJSONObject(0).getJSONObject("serviceMessage").getString("messageId");
        // keyIdEnd asks for the messages after the given one, so the page then starts at the
        // seeded message, a text message with no media address.
        JSONObject after = call("mop/wx/message/list?appId=wx-local-app&wxUserId=1001&keyIdEnd=" + newest).getJSONObject("data");
        assertEquals("seed-1", after.getJSONArray("list").getJSONObject(0).getJSONObject("serviceMessage").getString("messageId"));
        assertNull(after.getJSONArray("list").getJSONObject(0).getJSONObject("serviceMessage").getString("mediaUrl"));
    }
}
