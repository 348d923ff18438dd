package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * State of ChainedWebViewClient's string decoder for its hidden strings, which stay hidden.
 */
final class StringDecoder {

    static final Object LOCK = new Object();
    static int index;
}
