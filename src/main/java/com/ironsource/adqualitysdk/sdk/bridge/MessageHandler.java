package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * Answers a named call with its arguments.
 */
public interface MessageHandler {

    Object handle(String method, List<Object> args, CallContext ctx);
}
