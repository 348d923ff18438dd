package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * State of SessionInfo's block decoder for its hidden strings, which stay hidden:
 * prepare hands the chars back as given.
 */
final class BlockDecoder {

    static final Object lock = new Object();
    static int index;
    static int position;

    static char[] prepare(long key, char[] chars, int seed) {
        return chars;
    }
}
