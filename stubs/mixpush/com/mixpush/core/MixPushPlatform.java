/*
 * Stand-in for the push service's platform record (push services are not rebuilt): the platform's name and the
 * registration id it gave this device.
 */
package com.mixpush.core;

public class MixPushPlatform {

    private final String platformName;
    private final String regId;

    public MixPushPlatform(String platformName, String regId) {
        this.platformName = platformName;
        this.regId = regId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getRegId() {
        return regId;
    }
}
