/*
 * Reads the app's settings from assets/configurator.properties the first time any getter needs
 * one, then answers every later call from that cached copy. Each getter passes its own key to get,
 * so the file can only be read after ChApplication.onCreate has set the application.
 */
package com.jalvevio.ch.common;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.jalvevio.ch.ChApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings, read once from the plain settings file assets/configurator.properties.
 */
public final class Configurator {

    private static Properties settings;

    private Configurator() {
    }

    /**
     * Synchronized so two first callers cannot both load the file. If reading fails it throws
     * IllegalStateException and settings stays null, so the next call tries again. A key the file
     * lacks gives null.
     */
    private static synchronized String get(String key) {
        if (settings == null) {
            Properties properties = new Properties();
            try (InputStream in = ChApplication.getApplication().getAssets().open("configurator.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read configurator.properties", e);
            }
            settings = properties;
        }
        return settings.getProperty(key);
    }

    public static String getApiHost() {
        return get("api.host");
    }

    public static String getWebSocketAddress() {
        return get("websocket.address");
    }

    public static String getPlatformCode() {
        return get("platform.code");
    }

    public static String getOssEndpoint() {
        return get("oss.endpoint");
    }

    public static String getOssBucketUrl() {
        return get("oss.bucket.url");
    }

    /**
     * Builds a new provider on each call from the two access-key settings; if either is missing,
     * null is passed for it.
     */
    public static OSSCredentialProvider getOssProvider() {
        return new OSSPlainTextAKSKCredentialProvider(get("oss.access.key.id"), get("oss.access.key.secret"));
    }
}
