/*
 * Part of a small working replacement for the STOMP client library (not served by any registry): STOMP 1.2 over
 * OkHttp's WebSocket, with RxJava 2 streams.
 */
package ua.naiksoftware.stomp;

public final class Stomp {

    public enum ConnectionProvider {
        OKHTTP
    }

    private Stomp() {
    }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(uri);
    }
}
