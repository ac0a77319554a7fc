/*
 * A callback that callers subclass to receive a request's typed result or its error text; it
 * always carries an AsyncFetchHandler, a no-op one when none is given.
 */
package com.jalvevio.ch.network;

public class ResponseHandler<T> {

    private final AsyncFetchHandler asyncFetchHandler;

    public ResponseHandler() {
        this(null);
    }

    public ResponseHandler(AsyncFetchHandler asyncFetchHandler) {
        if (asyncFetchHandler == null) {
            this.asyncFetchHandler = new AsyncFetchHandler();
        } else {
            this.asyncFetchHandler = asyncFetchHandler;
        }
    }

    public AsyncFetchHandler getAsyncFetchHandler() {
        return asyncFetchHandler;
    }

    public void handError(String err) {

    }

    public void handSuccess(T t) {

    }


}
