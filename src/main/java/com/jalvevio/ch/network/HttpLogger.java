/*
 * Forwards the OkHttp logging interceptor's output to Logcat at debug level, under one tag.
 */
package com.jalvevio.ch.network;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.d("HttpLogInfo", message);
    }
}
