package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * State of SessionInfo's XOR decoder for its hidden strings, which stay hidden.
 */
final class XorDecoder {

    static final Object lock = new Object();
    static int key;
    static int index;
}
