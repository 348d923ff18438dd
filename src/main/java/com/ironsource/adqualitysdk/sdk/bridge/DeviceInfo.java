/*
 * Holds one int code, fixed at construction; fromCode makes a new object on each call, with no
 * sharing.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Device information, known by its code.
 */
public class DeviceInfo {

    private final int code;

    private DeviceInfo(int code) {
        this.code = code;
    }

    public static DeviceInfo fromCode(int code) {
        return new DeviceInfo(code);
    }

    public int getCode() {
        return code;
    }
}
