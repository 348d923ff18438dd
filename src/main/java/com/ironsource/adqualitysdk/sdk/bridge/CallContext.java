package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The context a caller hands in with a call.
 */
public interface CallContext {
}
