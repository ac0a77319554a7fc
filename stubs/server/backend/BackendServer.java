/*
 * Small working replacement for the app's back end, which cannot be had here: the REST API of ApiService, the STOMP
 * endpoint over WebSocket and the OSS object store, on one port, served by OkHttp's MockWebServer. It keeps its own
 * state, seeded from stubs/server/seed.json, and answers every call from that state in the ResponseDomain envelope.
 * WeChat Pay is a billing service: its stand-in here is a payment page that goes on to a checkout page, which hands a
 * pay link on; it never pays.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import ua.naiksoftware.stomp.dto.StompMessage;

public class BackendServer extends Dispatcher {

    private static final String SEED = "stubs/server/seed.json";
    private static final int SERVER_HEARTBEAT = 10_000;
    private static BackendServer running;

    private final MockWebServer server = new MockWebServer();
    private final ScheduledExecutorService heartbeats = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    private JSONObject platform, agent;
    private JSONArray users, cards, packages, orders, messages;
    private final List<JSONObject> devices = new ArrayList<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Held here, so that the quieter level set on it stays. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    /** Starts the server on this port, once per process; later calls return the running one. */
    public static synchronized BackendServer start(int port) throws IOException {
        if (running == null) {
            SERVER_LOG.setLevel(Level.WARNING);
            BackendServer backend = new BackendServer();
            backend.reset();
            backend.server.setDispatcher(backend);
            backend.server.start(port);
            running = backend;
        }
        return running;
    }

    /** Goes back to the seed data; tokens stay valid. */
    public synchronized void reset() throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        platform = seed.getJSONObject("platform");
        agent = seed.getJSONObject("agent");
        users = seed.getJSONArray("users");
        cards = seed.getJSONArray("cards");
        packages = seed.getJSONArray("packages");
        orders = seed.getJSONArray("orders");
        messages = seed.getJSONArray("messages");
        devices.clear();
        objects.clear();
    }

    /** The device reports received, and the object keys stored, for a run or a test to look at. */
    public synchronized List<JSONObject> devices() {
        return new ArrayList<>(devices);
    }

    public Map<String, byte[]> objects() {
        return objects;
    }

    /** Whether a session of the user listens on the user's acknowledgement topic. */
    public boolean subscribed(int userId) {
        for (Session session : sessions) {
            if (session.userId == userId && session.subscriptions.containsKey("/user/customer_" + userId + "/message/ack")) {
                return true;
            }
        }
        return false;
    }

    // ============================================ REST ============================================

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if ("PUT".equals(request.getMethod())) {
            // Any PUT path is stored as an object, and the Authorization header is never checked.
            // The ETag is a random UUID. Real OSS rejects a request whose signature does not
            // match, and for a simple upload it returns the MD5 of the content as the ETag.
            objects.put(path.substring(1), request.getBody().readByteArray());
            return new MockResponse().setHeader("ETag", "\"" + UUID.randomUUID() + "\"")
                    .setHeader("x-oss-request-id", UUID.randomUUID().toString());
        }
        if ("GET".equals(request.getMethod()) && path.startsWith("/sample-image-bucket/")) {
            byte[] object = objects.get(path.substring(1));
            // A missing key gets a 404 with an empty body here. OSS answers a missing key with a
            // 404 whose body is an XML error document with the code NoSuchKey.
            return object == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(object));
        }
        if (path.equals("/wxpay/mweb")) {
            return payPage(server.url("/wxpay/checkout").newBuilder().addQueryParameter("orderNo", url.queryParameter("orderNo")).toString());
        }
        if (path.equals("/wxpay/checkout")) {
            return payPage("weixin://wap/pay?prepayid=" + url.queryParameter("orderNo"));
        }
        Map<String, String> form = form(request);
        if (path.equals("/ams/auth/login/mobile")) {
            JSONObject user = find(users, "mobile", form.get("mobile"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, user.getInteger("userId"));
            return ok(userInfo(user)).setHeader("authorization", token);
        }
        Integer userId = tokens.get(String.valueOf(request.getHeader("authorization")));
        if (path.equals("/websocket")) {
            userId = tokens.get(String.valueOf(url.queryParameter("authorization")));
        }
        if (userId == null) {
            return envelope(false, "登录已失效，请重新登录", null).setResponseCode(401);
        }
        JSONObject user = find(users, "userId", userId);
        switch (path) {
            case "/websocket":
                return new MockResponse().withWebSocketUpgrade(new Session(userId));
            case "/mop/wx/card/index":
                return ok(cardIndex(user, url.queryParameter("mainCard")));
            case "/mop/wx/flow/order/apply":
                return applyOrder(user, form);
            case "/mop/wx/flow/payment/check":
                return checkPayment(user, form.get("businessNo"), Boolean.parseBoolean(form.get("autoClose")));
            case "/mop/wx/order/flow/close":
                return closeOrder(user, form.get("orderNo"));
            case "/mop/wx/order/flow/list":
                return orderList(user, url.queryParameter("serialNum"));
            case "/mop/wx/card/mobile":
                List<JSONObject> registered = new ArrayList<>();
                for (JSONObject card : all(cards, "receiverMobile", url.queryParameter("receiverMobile"))) {
                    registered.add(product(card));
                }
                return ok(registered);
            case "/mop/wx/card/bind":
                return bindCard(user, form.get("serialNum"), form.get("bindMobile"));
            case "/mop/wx/mine/service":
                return ok(platform);
            case "/mop/wx/message/list":
                return messagePage(user, url.queryParameter("keyIdEnd"));
            case "/mop/ap/device/accept":
                JSONObject device = new JSONObject(new LinkedHashMap<>(form));
                device.put("userId", userId);
                devices.add(device);
                return ok(true);
            default:
                return envelope(false, "接口不存在", null).setResponseCode(404);
        }
    }

    /** A page of the WeChat Pay stand-in whose script goes on to the address next. */
    private static MockResponse payPage(String next) {
        return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8").setBody(
                "<html><body><p>微信支付</p><script>location.href='" + next + "'</script></body></html>");
    }

    private JSONObject cardIndex(JSONObject user, String mainCard) {
        List<JSONObject> own = all(cards, "ownerId", user.getInteger("userId"));
        JSONObject main = own.isEmpty() ? null : own.get(0);
        List<JSONObject> cardList = new ArrayList<>();
        for (JSONObject card : own) {
            cardList.add(product(card));
            if (card.getString("serialNum").equals(mainCard)) {
                main = card;
            }
        }
        JSONObject index = new JSONObject(new LinkedHashMap<>());
        index.put("cardList", cardList);
        index.put("haveBindMobile", user.getString("mobile") != null);
        index.put("accountBalance", user.getBigDecimal("balance"));
        index.put("haveOnWayOrder", false);
        if (main != null) {
            JSONObject flowCard = (JSONObject) main.clone();
            flowCard.remove("ownerId");
            flowCard.remove("receiverMobile");
            int total = main.getIntValue("flowTotal");
            int left = total - main.getIntValue("usedTotal");
            flowCard.put("leftTotal", left);
            flowCard.put("leftPercent", total == 0 ? 0 : left * 100 / total);
            flowCard.put("flowPackages", packages);
            index.put("flowCardDomain", flowCard);
            index.put("serialNum", main.getString("serialNum"));
            for (JSONObject order : all(orders, "serialNum", main.getString("serialNum"))) {
                if ("CHARGE_DEALING".equals(order.getString("orderStatus"))) {
                    index.put("haveOnWayOrder", true);
                }
            }
        }
        return index;
    }

    private MockResponse applyOrder(JSONObject user, Map<String, String> form) {
        JSONObject card = ownCard(user, form.get("serialNum"));
        JSONObject pack = find(packages, "packageCode", form.get("packageCode"));
        if (card == null || pack == null) {
            return fail("卡号或套餐不存在");
        }
        if (!pack.getBooleanValue("available")) {
            return fail(pack.getString("message"));
        }
        int count = form.get("orderCount") == null ? 1 : Integer.parseInt(form.get("orderCount"));
        BigDecimal amount = pack.getBigDecimal("salePrice").multiply(BigDecimal.valueOf(count));
        String payType = form.get("payType");
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("orderNo", "F" + ids.incrementAndGet());
        order.put("serialNum", card.getString("serialNum"));
        order.put("packageName", pack.getString("packageName"));
        order.put("packageType", pack.getString("packageType"));
        order.put("orderStatus", "WAIT_BUYER_PAY");
        order.put("orderTime", now());
        order.put("validDate", pack.getString("validDate"));
        order.put("expireDate", pack.getString("expireDate"));
        order.put("payAmount", amount);
        order.put("flowUsed", 0);
        order.put("flowLeft", pack.getIntValue("packageFlow") * count);
        order.put("flowTotal", pack.getIntValue("packageFlow") * count);
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        if ("BALANCE".equals(payType)) {
            BigDecimal balance = user.getBigDecimal("balance");
            if (balance.compareTo(amount) < 0) {
                return fail("账户余额不足");
            }
            user.put("balance", balance.subtract(amount));
            pay(order, card);
        } else if ("MWEB".equals(payType)) {
            result.put("payData", JSON.parseObject("{}").fluentPut("mwebUrl",
                    server.url("/wxpay/mweb").newBuilder().addQueryParameter("orderNo", order.getString("orderNo")).toString()));
        } else {
            return fail("不支持的支付方式");
        }
        orders.add(order);
        result.put("orderNo", order.getString("orderNo"));
        result.put("payAmount", amount);
        result.put("accountBalance", user.getBigDecimal("balance"));
        result.put("payType", payType);
        return ok(result);
    }

    /** A paid order counts in its card's figures: this period's, or the next one's for a next-period package. */
    private void pay(JSONObject order, JSONObject card) {
        int flow = order.getIntValue("flowTotal");
        if ("PACKAGE_NEXT".equals(order.getString("packageType"))) {
            order.put("orderStatus", "WAIT_EFFECT");
            card.put("nextBillFlowTotal", card.getIntValue("nextBillFlowTotal") + flow);
            card.put("nextOrderCount", card.getIntValue("nextOrderCount") + 1);
            card.put("nextValidDate", order.getString("validDate"));
            card.put("nextExpireDate", order.getString("expireDate"));
        } else {
            order.put("orderStatus", "ORDER_VALID");
            card.put("flowTotal", card.getIntValue("flowTotal") + flow);
            if (!card.containsKey("validDate")) {
                card.put("validDate", order.getString("validDate"));
                card.put("expireDate", order.getString("expireDate"));
            }
        }
        card.put("recharged", true);
        card.put("activated", true);
        if ("READY".equals(card.getString("cardStatus"))) {
            card.put("cardStatus", "USING");
        }
    }

    private MockResponse checkPayment(JSONObject user, String orderNo, boolean autoClose) {
        JSONObject order = ownOrder(user, orderNo);
        if (order == null) {
            return fail("订单不存在");
        }
        String status = order.getString("orderStatus");
        boolean unpaid = "WAIT_BUYER_PAY".equals(status) || "ORDER_CLOSED".equals(status);
        if (unpaid && autoClose) {
            order.put("orderStatus", "ORDER_CLOSED");
        }
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        result.put("paymentStatus", unpaid ? "NOT_PAY" : "PAY_SUCCESS");
        result.put("businessType", "FLOW_ORDER");
        result.put("businessNo", orderNo);
        result.put("wxUserId", user.getInteger("userId"));
        return ok(result);
    }

    private MockResponse closeOrder(JSONObject user, String orderNo) {
        JSONObject order = ownOrder(user, orderNo);
        if (order == null) {
            return fail("订单不存在");
        }
        String status = order.getString("orderStatus");
        if (!"WAIT_BUYER_PAY".equals(status) && !"ORDER_CLOSED".equals(status)) {
            return fail("订单已支付，不能关闭");
        }
        order.put("orderStatus", "ORDER_CLOSED");
        return ok(true);
    }

    private MockResponse orderList(JSONObject user, String serialNum) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject card : all(cards, "ownerId", user.getInteger("userId"))) {
            if (serialNum == null || serialNum.isEmpty() || serialNum.equals(card.getString("serialNum"))) {
                for (JSONObject order : all(orders, "serialNum", card.getString("serialNum"))) {
                    list.add(((JSONObject) order.clone()).fluentPut("virtualNum", card.getString("virtualNum")));
                }
            }
        }
        list.sort(Comparator.comparing((JSONObject order) -> order.getString("orderTime")).reversed());
        return ok(list);
    }

    private MockResponse bindCard(JSONObject user, String number, String bindMobile) {
        JSONObject card = find(cards, "serialNum", number);
        if (card == null) {
            card = find(cards, "virtualNum", number);
        }
        if (card == null) {
            return fail("卡号不存在");
        }
        if (!card.getString("receiverMobile").equals(bindMobile)) {
            return fail("收货手机号与卡号不匹配");
        }
        Integer owner = card.getInteger("ownerId");
        if (owner != null && !owner.equals(user.getInteger("userId"))) {
            return fail("该卡已被其他账号绑定");
        }
        card.put("ownerId", user.getInteger("userId"));
        return ok(product(card));
    }

    /** The user's messages newest first, 20 a page, after the message keyIdEnd when it is given. */
    private MockResponse messagePage(JSONObject user, String keyIdEnd) {
        List<JSONObject> own = all(messages, "wxUserId", user.getInteger("userId"));
        own.sort(Comparator.comparing((JSONObject message) -> message.getString("messageTime")).reversed());
        int from = 0;
        for (int i = 0; keyIdEnd != null && i < own.size(); i++) {
            if (keyIdEnd.equals(own.get(i).getString("messageId"))) {
                from = i + 1;
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : own.subList(from, Math.min(own.size(), from + 20))) {
            JSONObject author = "QUESTION".equals(message.getString("messageType")) ? userInfo(user)
                    : JSON.parseObject("{}").fluentPut("userId", agent.get("serviceUserId"))
                    .fluentPut("nickname", agent.get("serviceNickname")).fluentPut("headImg", agent.get("avatar"));
            list.add(JSON.parseObject("{}").fluentPut("serviceMessage", message).fluentPut("messageUser", author));
        }
        return ok(JSON.parseObject("{}").fluentPut("total", own.size()).fluentPut("list", list));
    }

    // ============================================ STOMP ============================================

    /** The service side answers a user: the message is stored and pushed to the user's acknowledgement topic. */
    public synchronized JSONObject pushAnswer(int userId, String text) {
        JSONObject message = message("ANSWER", UUID.randomUUID().toString(), text, now(), "text", null, userId);
        message.putAll(agent);
        messages.add(message);
        push(userId, message);
        return message;
    }

    private synchronized void ask(String body) {
        JSONObject request = JSON.parseObject(body);
        int userId = request.getIntValue("userId");
        JSONObject user = find(users, "userId", userId);
        Date sendTime = request.getDate("sendTime");
        JSONObject message = message("QUESTION", request.getString("messageId"), request.getString("msgContent"),
                format(sendTime == null ? new Date() : sendTime), request.getString("msgType"), request.getString("mediaUrl"), userId);
        message.put("userNickname", user.getString("nickname"));
        message.put("headImg", user.getString("headImg"));
        messages.add(message);
        push(userId, message);
    }

    private static JSONObject message(String type, String id, String content, String time, String mediaType, String mediaUrl, int userId) {
        JSONObject message = new JSONObject(new LinkedHashMap<>());
        message.put("messageId", id);
        message.put("messageType", type);
        message.put("messageState", "COMPLETE");
        message.put("messageContent", content);
        message.put("messageTime", time);
        message.put("wxMsgType", mediaType);
        message.put("mediaUrl", mediaUrl);
        message.put("wxUserId", userId);
        return message;
    }

    /** To every session of the user subscribed to the user's acknowledgement topic. */
    private void push(int userId, JSONObject message) {
        String destination = "/user/customer_" + userId + "/message/ack";
        for (Session session : sessions) {
            String subscription = session.subscriptions.get(destination);
            if (subscription != null && session.userId == userId) {
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("destination", destination);
                headers.put("subscription", subscription);
                headers.put("message-id", UUID.randomUUID().toString());
                headers.put("content-type", "application/json;charset=UTF-8");
                session.socket.send(new StompMessage("MESSAGE", headers, JSON.toJSONString(message)).compile());
            }
        }
    }

    /** One STOMP 1.2 session: CONNECT, SUBSCRIBE, UNSUBSCRIBE, SEND to /app/message/ask, DISCONNECT, heart-beats. */
    private class Session extends WebSocketListener {
        /** The user of the token the session was opened with. */
        final int userId;
        final Map<String, String> subscriptions = new ConcurrentHashMap<>();
        WebSocket socket;
        ScheduledFuture<?> heartbeat;

        Session(int userId) {
            this.userId = userId;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            sessions.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            StompMessage frame = StompMessage.from(text);
            if (frame == null) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            switch (frame.getCommand()) {
                case "CONNECT":
                case "STOMP":
                    String[] client = String.valueOf(frame.findHeader("heart-beat")).split(",");
                    long every = client.length == 2 && !"0".equals(client[1].trim()) ? Math.max(SERVER_HEARTBEAT, Long.parseLong(client[1].trim())) : 0;
                    if (every > 0) {
                        heartbeat = heartbeats.scheduleAtFixedRate(() -> socket.send("\n"), every, every, TimeUnit.MILLISECONDS);
                    }
                    // The accept-version header of the client is never read: the reply always
                    // claims 1.2. A STOMP 1.2 server picks the highest version that both sides
                    // support, and sends an ERROR frame when there is none.
                    headers.put("version", "1.2");
                    // The server asks for client heart-beats every 10 s, but nothing in this
                    // session watches incoming frames. A silent client is never timed out here.
                    headers.put("heart-beat", SERVER_HEARTBEAT + "," + SERVER_HEARTBEAT);
                    webSocket.send(new StompMessage("CONNECTED", headers, null).compile());
                    break;
                case "SUBSCRIBE":
                    subscriptions.put(frame.findHeader("destination"), frame.findHeader("id"));
                    break;
                case "UNSUBSCRIBE":
                    subscriptions.values().remove(frame.findHeader("id"));
                    break;
                case "SEND":
                    if ("/app/message/ask".equals(frame.findHeader("destination"))) {
                        ask(frame.getPayload());
                    } else {
                        headers.put("message", "unknown destination");
                        // The socket stays open after this ERROR frame. STOMP 1.2 requires the
                        // server to close the connection just after it sends an ERROR frame. The
                        // same holds for the ERROR frame for an unknown command below.
                        webSocket.send(new StompMessage("ERROR", headers, null).compile());
                    }
                    break;
                case "DISCONNECT":
                    if (frame.findHeader("receipt") != null) {
                        headers.put("receipt-id", frame.findHeader("receipt"));
                        webSocket.send(new StompMessage("RECEIPT", headers, null).compile());
                    }
                    webSocket.close(1000, null);
                    break;
                default:
                    headers.put("message", "unknown command " + frame.getCommand());
                    webSocket.send(new StompMessage("ERROR", headers, null).compile());
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            closed();
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            closed();
        }

        /** The session ends: it gets no more pushes and no more heart-beats. */
        private void closed() {
            sessions.remove(this);
            if (heartbeat != null) {
                heartbeat.cancel(false);
            }
        }
    }

    // ============================================ helpers ============================================

    private JSONObject ownCard(JSONObject user, String serialNum) {
        JSONObject card = find(cards, "serialNum", serialNum);
        return card != null && user.getInteger("userId").equals(card.getInteger("ownerId")) ? card : null;
    }

    private JSONObject ownOrder(JSONObject user, String orderNo) {
        JSONObject order = find(orders, "orderNo", orderNo);
        return order != null && ownCard(user, order.getString("serialNum")) != null ? order : null;
    }

    private static JSONObject userInfo(JSONObject user) {
        return JSON.parseObject("{}").fluentPut("userId", user.get("userId"))
                .fluentPut("nickname", user.get("nickname")).fluentPut("headImg", user.get("headImg"));
    }

    private static JSONObject product(JSONObject card) {
        return JSON.parseObject("{}").fluentPut("serialNum", card.get("serialNum"))
                .fluentPut("virtualNum", card.get("virtualNum")).fluentPut("productName", card.get("productName"));
    }

    private static JSONObject find(JSONArray array, String key, Object value) {
        List<JSONObject> found = all(array, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JSONObject> all(JSONArray array, String key, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; value != null && i < array.size(); i++) {
            if (String.valueOf(value).equals(String.valueOf(array.getJSONObject(i).get(key)))) {
                found.add(array.getJSONObject(i));
            }
        }
        return found;
    }

    /** The parts of a multipart form; Retrofit sends each @Part as one text part. */
    private static Map<String, String> form(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        String type = request.getHeader("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return form;
        }
        String body = request.getBody().readUtf8();
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                form.put(name.group(1), part.substring(split + 4, part.length() - 2));
            }
        }
        return form;
    }

    private static String now() {
        return format(new Date());
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static MockResponse ok(Object data) {
        return envelope(true, null, data);
    }

    private static MockResponse fail(String errMsg) {
        return envelope(false, errMsg, null);
    }

    private static MockResponse envelope(boolean success, String errMsg, Object data) {
        JSONObject envelope = new JSONObject(new LinkedHashMap<>());
        envelope.put("success", success);
        envelope.put("errMsg", errMsg);
        envelope.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(JSON.toJSONString(envelope));
    }
}
