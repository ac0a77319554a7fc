/*
 * Part of a small working replacement for the STOMP client library: one STOMP 1.2 session over OkHttp's WebSocket.
 * Topics subscribed before the server's CONNECTED are sent once it arrives; heart-beats are negotiated, sent and
 * watched (a silent server for three intervals fails the connection).
 */
package ua.naiksoftware.stomp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {

    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient();

    private final String uri;
    private final PublishSubject<LifecycleEvent> lifecycle = PublishSubject.create();
    private final PublishSubject<StompMessage> messages = PublishSubject.create();
    /** Subscription id to destination. */
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    private final AtomicInteger subscriptionIds = new AtomicInteger();
    private int clientHeartbeat;
    private int serverHeartbeat;
    private volatile WebSocket webSocket;
    private volatile boolean connected;
    private volatile long lastReceived;
    private Disposable heartbeat;

    StompClient(String uri) {
        this.uri = uri;
    }

    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.toFlowable(BackpressureStrategy.BUFFER);
    }

    public boolean isConnected() {
        return connected;
    }

    public synchronized void connect() {
        if (webSocket != null) {
            return;
        }
        webSocket = OK_HTTP_CLIENT.newWebSocket(new Request.Builder().url(uri).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("accept-version", "1.1,1.2");
                headers.put("heart-beat", clientHeartbeat + "," + serverHeartbeat);
                socket.send(new StompMessage("CONNECT", headers, null).compile());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                lastReceived = System.currentTimeMillis();
                StompMessage frame = StompMessage.from(text);
                if (frame == null) {
                    return;
                }
                if ("CONNECTED".equals(frame.getCommand())) {
                    connected = true;
                    startHeartbeat(frame.findHeader("heart-beat"));
                    for (Map.Entry<String, String> subscription : subscriptions.entrySet()) {
                        sendSubscribe(subscription.getValue(), subscription.getKey());
                    }
                } else if ("MESSAGE".equals(frame.getCommand())) {
                    messages.onNext(frame);
                } else if ("ERROR".equals(frame.getCommand())) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR));
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                closed(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                // The Throwable is dropped here, so the ERROR event carries no cause. The library
                // passes the failure on as the event's exception.
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR));
                closed(socket);
            }
        });
    }

    public void disconnect() {
        WebSocket socket = webSocket;
        if (socket != null) {
            socket.send(new StompMessage("DISCONNECT", new LinkedHashMap<>(), null).compile());
            socket.close(1000, null);
            closed(socket);
        }
    }

    public Flowable<StompMessage> topic(String destination) {
        String id = "sub-" + subscriptionIds.incrementAndGet();
        return messages.toFlowable(BackpressureStrategy.BUFFER)
                .filter(message -> destination.equals(message.findHeader("destination")))
                .doOnSubscribe(subscription -> {
                    subscriptions.put(id, destination);
                    if (connected) {
                        sendSubscribe(destination, id);
                    }
                })
                .doOnCancel(() -> {
                    if (subscriptions.remove(id) != null && connected) {
                        Map<String, String> headers = new LinkedHashMap<>();
                        headers.put("id", id);
                        webSocket.send(new StompMessage("UNSUBSCRIBE", headers, null).compile());
                    }
                });
    }

    public Completable send(String destination, String data) {
        return Completable.fromAction(() -> {
            WebSocket socket = webSocket;
            if (!connected || socket == null) {
                throw new IllegalStateException("not connected");
            }
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("destination", destination);
            headers.put("content-type", "text/plain;charset=UTF-8");
            socket.send(new StompMessage("SEND", headers, data).compile());
        });
    }

    private void sendSubscribe(String destination, String id) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("id", id);
        headers.put("destination", destination);
        webSocket.send(new StompMessage("SUBSCRIBE", headers, null).compile());
    }

    /** Heart-beat header "sx,sy" of the server against ours "cx,cy": we send every max(cx,sy), expect every max(sx,cy). */
    private synchronized void startHeartbeat(String serverHeader) {
        String[] server = serverHeader == null ? new String[]{"0", "0"} : serverHeader.split(",");
        int sx = Integer.parseInt(server[0].trim());
        int sy = Integer.parseInt(server[1].trim());
        long send = clientHeartbeat == 0 || sy == 0 ? 0 : Math.max(clientHeartbeat, sy);
        long expect = serverHeartbeat == 0 || sx == 0 ? 0 : Math.max(sx, serverHeartbeat);
        long tick = send == 0 ? expect : expect == 0 ? send : Math.min(send, expect);
        if (tick == 0) {
            return;
        }
        WebSocket socket = webSocket;
        heartbeat = Observable.interval(tick, tick, TimeUnit.MILLISECONDS, Schedulers.io()).subscribe(n -> {
            if (send != 0) {
                socket.send("\n");
            }
            if (expect != 0 && System.currentTimeMillis() - lastReceived > 3 * expect) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT));
                socket.cancel();
            }
        });
    }

    private synchronized void closed(WebSocket socket) {
        if (socket != webSocket) {
            return;
        }
        connected = false;
        webSocket = null;
        if (heartbeat != null) {
            heartbeat.dispose();
        }
        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    }
}
