package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * State of ChainedWebViewClient's table decoder for its hidden strings, which stay hidden.
 */
final class CharDecoder {

    static final Object LOCK = new Object();
    static int length;
    static int index;
}
