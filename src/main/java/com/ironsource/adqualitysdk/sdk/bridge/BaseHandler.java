package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * Base of the handlers: reads the arguments of a call.
 */
public abstract class BaseHandler {

    protected <T> T getArgument(List<Object> args, int index, Class<T> type) {
        return type.cast(args.get(index));
    }
}
