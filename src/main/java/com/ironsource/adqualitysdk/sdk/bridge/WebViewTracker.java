package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Tracks web views; its callback marks the clients that take part.
 */
public class WebViewTracker {

    public interface WebViewCallback {
    }
}
