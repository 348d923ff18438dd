package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * State of BridgeMessageHandler's XOR decoder for its hidden strings, which stay hidden:
 * prepare hands the chars back as given.
 */
final class CipherState {

    static final Object lock = new Object();
    static int index;
    static int round;

    static char[] prepare(long key, char[] chars, int seed) {
        return chars;
    }
}
