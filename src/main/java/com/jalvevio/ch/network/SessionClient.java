/*
 * Keeps one process-wide STOMP-over-WebSocket client, built through the OkHttp provider. It routes
 * topic messages and send results to callbacks on the Android main thread. connect() must run
 * before subscribeTopic or sendMessage, since both use the client it creates. Every Rx
 * subscription goes into one shared CompositeDisposable, which is thrown away and replaced at each
 * connect and whenever the lifecycle stream reports CLOSED. Topic subscriptions must therefore be
 * made again after every connect.
 */
package com.jalvevio.ch.network;

import android.net.Uri;

import com.jalvevio.ch.common.Configurator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompMessage;

public class SessionClient {
    /**
     * Null until the first connect, then replaced by a fresh client at each connect.
     */
    private StompClient mStompClient;

    private CompositeDisposable compositeDisposable;

    private SessionClient() {
    }

    public static SessionClient getInstance() {
        return Holder.INSTANCE;
    }

    public SessionClient connect() {
        // The client is built at each connect, so it carries the token of the latest login or
        // refresh; a client still connected is closed first.
        disconnect();
        String authorization = ServiceCenter.getAuthorization();
        // A builder with no scheme or path gives just "?authorization=<encoded token>", so the
        // concat below appends a query string to the WebSocket address.
        Uri uri = new Uri.Builder().appendQueryParameter("authorization", authorization).build();
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, Configurator.getWebSocketAddress().concat(uri.toString()));
        // Both intervals are in milliseconds, so 60 * 1000 asks for one heartbeat a minute in each
        // direction.
        mStompClient.withClientHeartbeat(60 * 1000).withServerHeartbeat(60 * 1000);
        // 初始化
        resetSubscriptions();
        // 生命周期监听
        Disposable disposable =
                mStompClient.lifecycle().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(lifecycleEvent -> {
                    switch (lifecycleEvent.getType()) {
                        case CLOSED:
                            // Disposing here ends every topic subscription and this lifecycle
                            // subscription as well, so after a close no more events arrive until
                            // connect builds new ones.
                            resetSubscriptions();
                            break;
                        default:
                            break;
                    }
                });
        compositeDisposable.add(disposable);
        // 开始连接
        mStompClient.connect();
        return this;
    }

    public void disconnect() {
        // Only a connected client is told to disconnect; a client that never connected or has
        // already closed is left as it is.
        if (mStompClient != null && mStompClient.isConnected())
            mStompClient.disconnect();
    }

    public boolean isConnected() {
        return mStompClient != null && mStompClient.isConnected();
    }

    public interface SubscribeHandler {
        void handleNext(StompMessage message);

        void handleError(Throwable error);
    }

    public SessionClient subscribeTopic(String topic, SubscribeHandler handler) {
        // Needs connect first, or mStompClient is null; the subscription lasts until the next
        // reset, with messages and errors delivered on the main thread.
        Disposable disposable =
                mStompClient.topic(topic).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(handler::handleNext, handler::handleError);
        compositeDisposable.add(disposable);
        return this;
    }

    public interface SendHandler {
        void handleNext();

        void handleError(Throwable error);
    }

    public void sendMessage(String destination, String text, SendHandler handler) {
        // send gives a Completable, so handleNext runs once, on completion, on the main thread;
        // disposal of the send is moved to a new thread.
        Disposable disposable =
                mStompClient.send(destination, text)
                        .compose(completable -> completable
                                .unsubscribeOn(Schedulers.newThread())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()))
                        .subscribe(handler::handleNext, handler::handleError);
        compositeDisposable.add(disposable);
    }

    private void resetSubscriptions() {
        if (compositeDisposable != null)
            compositeDisposable.dispose();
        compositeDisposable = new CompositeDisposable();
    }

    private static class Holder {
        /**
         * Built on the first getInstance call, when Holder is initialised; class initialisation
         * runs once, so concurrent callers share one instance without locking.
         */
        private static final SessionClient INSTANCE = new SessionClient();
    }
}
