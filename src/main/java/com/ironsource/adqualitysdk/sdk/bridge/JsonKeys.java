/*
 * Holds fourteen string constants, each set to its own camelCase key text; the private constructor
 * means the class is only read statically and never instantiated.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The keys of the JSON objects that the handlers build.
 */
public final class JsonKeys {

    /**
     * Each value is the exact key text written into the JSON, so changing a value renames that key
     * in every object built with it.
     */
    public static final String TIMESTAMP = "timestamp";
    public static final String EVENT_NAME = "eventName";
    public static final String TOKEN = "token";
    public static final String EVENT_PARAM = "eventParam";
    public static final String USER_ID = "userId";
    public static final String APP_KEY = "appKey";
    public static final String DEVICE_ID = "deviceId";
    public static final String CONNECTION_TYPE = "connectionType";
    public static final String MEDIATION_ID = "mediationId";
    public static final String SESSION_ID = "sessionId";
    public static final String DEVICE_INFO = "deviceInfo";
    public static final String AD_ID = "adId";
    public static final String TAGS = "tags";
    public static final String EXTRAS = "extras";

    private JsonKeys() {
    }
}
