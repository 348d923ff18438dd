package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * State of BridgeMessageHandler's table decoder for its hidden strings, which stay hidden.
 */
final class DecoderState {

    static final Object lock = new Object();
    static int length;
    static int index;
}
