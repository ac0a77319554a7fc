/*
 * No-op request lifecycle hooks; subclasses override only the stages they need.
 */
package com.jalvevio.ch.network;

public class AsyncFetchHandler {

    public void beforeRequest() {

    }

    public void onRequestSuccess() {

    }

    public void onRequestFail(String errMsg) {

    }

    public void onFinally() {

    }

}
