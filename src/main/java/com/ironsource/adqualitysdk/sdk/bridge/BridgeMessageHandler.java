/*
 * Stores string values under named calls and hands them back on request. handle takes a method
 * name, picks a branch by the name's hash, and confirms the match against a decoded name. It then
 * either passes the first argument to a private setter or returns a field through a getter.
 * buildJson gathers nine of the fields into a JSONObject. Every setter and getter also advances
 * the static counters flowIndex and flowCounter modulo 128, and several of them branch or throw on
 * the parity of the new value, so each call's result depends on counters left by earlier calls on
 * any instance. decode and decodeXor serialize on shared lock objects.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores string values set through named calls and returns them, one at a time or
 * collected in a JSON object.
 */
public class BridgeMessageHandler extends BaseHandler implements MessageHandler {

    // Switches for the reversed-table string decoder.
    private static boolean decodeFromBytes = true;
    // Control-flow counters; several paths below branch on their parity.
    private static int flowCounter = 1;
    /**
     * Starts at 0 and, like flowCounter, is only assigned sums reduced modulo 128, so both
     * counters stay within 0..127.
     */
    private static int flowIndex;
    private static boolean decodeFromChars = true;
    /**
     * Subtracted from every table entry that decode reads.
     */
    private static int charShift = 280;
    /**
     * Indexed by decode with each source code shifted by the offset argument.
     */
    private static char[] charTable = {};
    /**
     * Mixed into each character by decodeXor after being multiplied by that character's position
     * past the header.
     */
    private static long xorKey = 6757866249858676587L;

    /**
     * Each of these fields holds the last value passed to its matching setter and stays null until
     * that setter runs.
     */
    private String timestamp;
    private String eventName;
    private String token;
    private String payload;
    private String eventParam;
    private String userId;
    private String appKey;
    private String deviceId;
    private String connectionType;
    private String mediationId;
    private String appVersion;
    private String sessionId;

    /**
     * A name is accepted only if its hash selects a case and equals() with the decoded name also
     * holds, so an unrelated string sharing a hash falls through to null. Setter branches read
     * argument 0 through getArgument and return null. Getter branches return the field. Two
     * branches leave the switch with break and end at getToken, and unknown hashes return null.
     */
    @Override
    public final Object handle(String method, List<Object> args, CallContext ctx) {
        switch (method.hashCode()) {
            case -2118395364:
                // The shift by 16 is zero for any timeout below 65536, which makes the offset 127.
                if (method.equals(decode(null, null, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127,
                        "")
                        .intern())) {
                    // Advances flowCounter from flowIndex before the read. For example, flowIndex
                    // 10 gives 103, so flowCounter becomes 103.
                    int next = flowIndex + 93;
                    flowCounter = next % 128;
                    return getEventName();
                }
                return null;
            case -2061646392:
                if (method.equals(decode(null, null, KeyEvent.normalizeMetaState(0) + 127,
                        "").intern())) {
                    setAppKey(getArgument(args, 0, String.class));
                }
                return null;
            case -1670022962:
                {
                    // The conditional maps the packed position to -1, 0 or 1, so the offset passed
                    // to decode falls in 126..128.
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (method.equals(decode(null, null,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 127,
                            "").intern())) {
                        setAppVersion(getArgument(args, 0, String.class));
                    }
                    return null;
                }
            case -1616003519:
                if (method.equals(decodeXor("",
                        Gravity.getAbsoluteGravity(0, 0) + 1).intern())) {
                    // The break skips the return below and reaches getToken at the end of handle.
                    break;
                }
                return null;
            case -1585083924:
                if (method.equals(decode(null, null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127,
                        "")
                        .intern())) {
                    // Parity decides the path. With flowIndex 0, next is 71, which is odd, so
                    // setPayload stores argument 0. With flowIndex 1, next is 72, which is even,
                    // so the branch breaks to getToken and nothing is stored.
                    int next = flowIndex + 71;
                    flowCounter = next % 128;
                    if (next % 2 == 0) {
                        break;
                    }
                    setPayload(getArgument(args, 0, String.class));
                }
                return null;
            case -1581443134:
                {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // The conditional is the sign of the elapsed time; a positive value gives 128
                    // - 1 = 127.
                    if (method.equals(decode(null, null, 128 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                            "").intern())) {
                        return getAppVersion();
                    }
                    return null;
                }
            case -1448564938:
                if (method.equals(decode(null, null, 127 - View.resolveSizeAndState(0, 0, 0),
                        "")
                        .intern())) {
                    return getMediationId();
                }
                return null;
            case -1295434132:
                if (method.equals(decode(null, null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127,
                        "").intern())) {
                    setSessionId(getArgument(args, 0, String.class));
                }
                return null;
            case -1207642840:
                if (method.equals(decodeXor("",
                        1 - TextUtils.indexOf("", "", 0)).intern())) {
                    int next = flowIndex + 123;
                    flowCounter = next % 128;
                    setEventName(getArgument(args, 0, String.class));
                }
                return null;
            case -1027873480:
                if (method.equals(decodeXor("",
                        View.MeasureSpec.getMode(0) + 1).intern())) {
                    int next = flowCounter + 69;
                    flowIndex = next % 128;
                    setUserId(getArgument(args, 0, String.class));
                }
                return null;
            case -869156349:
                // TextUtils.lastIndexOf returns -1 when nothing is found in the empty range, so
                // the offset is 126 + 1 = 127.
                if (method.equals(decode(null, null, 126 - TextUtils.lastIndexOf("", '0', 0, 0),
                        "").intern())) {
                    // This branch returns a JSONObject rather than a String.
                    return buildJson();
                }
                return null;
            case -841872307:
                if (method.equals(decodeXor("",
                        1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                    setToken(getArgument(args, 0, String.class));
                }
                return null;
            case -587837303:
                if (method.equals(decode(null, null, ExpandableListView.getPackedPositionGroup(0L) + 127,
                        "")
                        .intern())) {
                    setConnectionType(getArgument(args, 0, String.class));
                }
                return null;
            case -75693804:
                if (method.equals(decodeXor("",
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1).intern())) {
                    // One name both stores and reads the timestamp, chosen by parity. With
                    // flowIndex 0, next is 97, which is odd, so getTimestamp is returned. With
                    // flowIndex 1, next is 98, which is even, so argument 0 is stored and null is
                    // returned.
                    int next = flowIndex + 97;
                    flowCounter = next % 128;
                    if (next % 2 == 0) {
                        setTimestamp(getArgument(args, 0, String.class));
                        return null;
                    }
                    return getTimestamp();
                }
                return null;
            case 476302072:
                if (method.equals(decodeXor("",
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 1).intern())) {
                    return getSessionId();
                }
                return null;
            case 684328276:
                if (method.equals(decodeXor("",
                        KeyEvent.normalizeMetaState(0) + 1).intern())) {
                    return getAppKey();
                }
                return null;
            case 1014959530:
                if (method.equals(decode(null, null, 127 - TextUtils.indexOf("", "", 0, 0),
                        "")
                        .intern())) {
                    int next = flowIndex + 43;
                    flowCounter = next % 128;
                    setMediationId(getArgument(args, 0, String.class));
                }
                return null;
            case 1076166944:
                if (method.equals(decodeXor("",
                        (ViewConfiguration.getLongPressTimeout() >> 16) + 1).intern())) {
                    return getEventParam();
                }
                return null;
            case 1243605525:
                if (method.equals(decodeXor("",
                        (ViewConfiguration.getScrollBarSize() >> 8) + 1).intern())) {
                    return getConnectionType();
                }
                return null;
            case 1330288580:
                if (method.equals(decode(null, null, 127 - TextUtils.getTrimmedLength(""),
                        "").intern())) {
                    // The counters are advanced before and after getUserId, which updates
                    // flowCounter itself; the second update overwrites that value.
                    int next = flowCounter + 123;
                    flowIndex = next % 128;
                    String value = getUserId();
                    next = flowIndex + 37;
                    flowCounter = next % 128;
                    return value;
                }
                return null;
            case 1390601082:
                if (method.equals(decodeXor("",
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1).intern())) {
                    setDeviceId(getArgument(args, 0, String.class));
                }
                return null;
            case 1799130848:
                if (method.equals(decode(null, null, 127 - View.resolveSize(0, 0),
                        "")
                        .intern())) {
                    return getPayload();
                }
                return null;
            case 1850298156:
                if (method.equals(decode(null, null, Color.argb(0, 0, 0, 0) + 127,
                        "").intern())) {
                    setEventParam(getArgument(args, 0, String.class));
                }
                return null;
            case 1951713542:
                if (method.equals(decodeXor("",
                        TextUtils.getTrimmedLength("") + 1).intern())) {
                    return getDeviceId();
                }
                return null;
            case 1984415776:
                // The byte cast keeps the low 8 bits of the mask as a signed value in -128..127,
                // so adding 128 yields an offset in 0..255.
                if (method.equals(decode(null, null, (byte) KeyEvent.getModifierMetaStateMask() + 128,
                        "").intern())) {
                    setTimestamp(getArgument(args, 0, String.class));
                    return null;
                }
                return null;
            default:
                return null;
        }
        // Reached only from the two break statements, for hashes -1616003519 and -1585083924, the
        // latter only when its counter sum is even.
        return getToken();
    }

    /**
     * Builds a fresh JSONObject on each call. putOpt adds an entry only when both key and value
     * are non-null, so fields never set are absent. payload, appVersion and sessionId are
     * reachable only through their getters.
     */
    private JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(JsonKeys.TIMESTAMP, timestamp);
            json.putOpt(JsonKeys.EVENT_NAME, eventName);
            json.putOpt(JsonKeys.TOKEN, token);
            json.putOpt(JsonKeys.EVENT_PARAM, eventParam);
            json.putOpt(JsonKeys.USER_ID, userId);
            json.putOpt(JsonKeys.APP_KEY, appKey);
            json.putOpt(JsonKeys.DEVICE_ID, deviceId);
            json.putOpt(JsonKeys.CONNECTION_TYPE, connectionType);
            json.putOpt(JsonKeys.MEDIATION_ID, mediationId);
        } catch (JSONException ignored) {
            return json;
        }
        int next = flowCounter + 49;
        flowIndex = next % 128;
        return json;
    }

    //region Setters / Getters

    private void setTimestamp(String value) {
        // Updates both counters and stores the value without any parity check.
        int next = flowIndex + 47;
        flowCounter = next % 128;
        timestamp = value;
        next = flowCounter + 5;
        flowIndex = next % 128;
    }

    /**
     * Throws when flowCounter + 117 is odd. Traced from handle: flowIndex 0 sets flowCounter to
     * 97; 97 + 117 = 214 is even, so flowIndex becomes 86 and the stored value is returned.
     */
    private String getTimestamp() {
        int next = flowCounter + 117;
        flowIndex = next % 128;
        String result = timestamp;
        if (next % 2 != 0) {
            throw null;
        }
        next = flowIndex + 67;
        flowCounter = next % 128;
        return result;
    }

    /**
     * The field is assigned before the parity check, so the value is kept even when the method
     * then throws.
     */
    private void setEventName(String value) {
        int next = flowCounter + 111;
        flowIndex = next % 128;
        eventName = value;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Both sums start from the same saved flowIndex, so the second assignment replaces the first
     * and only base + 115 decides the parity check.
     */
    private String getEventName() {
        int base = flowIndex;
        int next = base + 97;
        flowCounter = next % 128;
        String result = eventName;
        next = base + 115;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Both sums use the saved flowIndex, so flowCounter ends as base + 79 modulo 128, and the
     * value is always stored.
     */
    private void setToken(String value) {
        int base = flowIndex;
        int next = base + 21;
        flowCounter = next % 128;
        token = value;
        next = base + 79;
        flowCounter = next % 128;
    }

    /**
     * Throws when flowCounter + 89 is odd. For example, flowCounter 1 gives 90, so flowIndex
     * becomes 62 (1 + 61) and the token is returned.
     */
    private String getToken() {
        int base = flowCounter;
        int next = base + 89;
        flowIndex = next % 128;
        String result = token;
        if (next % 2 != 0) {
            throw null;
        }
        next = base + 61;
        flowIndex = next % 128;
        return result;
    }

    /**
     * The value is stored first; the ArithmeticException is raised afterwards, when flowIndex + 55
     * is even.
     */
    private void setPayload(String value) {
        int next = flowCounter + 71;
        flowIndex = next % 128;
        payload = value;
        next = flowIndex + 55;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    /**
     * Has no parity check, and its declared type is Object although it returns the String field.
     */
    private Object getPayload() {
        int next = flowCounter + 61;
        flowIndex = next % 128;
        String result = payload;
        next = flowIndex + 101;
        flowCounter = next % 128;
        return result;
    }

    /**
     * The value is stored before the check on flowCounter + 87, and the second counter update runs
     * only when that sum is even.
     */
    private void setEventParam(String value) {
        int next = flowCounter + 87;
        flowIndex = next % 128;
        eventParam = value;
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        next = flowIndex + 71;
        flowCounter = next % 128;
    }

    /**
     * Throws when flowIndex + 83 is even, for example when flowIndex is 1.
     */
    private String getEventParam() {
        int next = flowIndex + 83;
        flowCounter = next % 128;
        String result = eventParam;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Stores the value and then throws when flowIndex + 27 is even.
     */
    private void setUserId(String value) {
        int next = flowIndex + 27;
        flowCounter = next % 128;
        userId = value;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Throws an ArithmeticException when flowIndex + 47 is even.
     */
    private String getUserId() {
        int next = flowIndex + 47;
        flowCounter = next % 128;
        String result = userId;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return result;
    }

    /**
     * The second sum is taken from the flowCounter just written; the method throws when that sum
     * is odd, after appKey has been set.
     */
    private void setAppKey(String value) {
        int next = flowIndex + 73;
        flowCounter = next % 128;
        appKey = value;
        next = flowCounter + 23;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Has no parity check and returns the field after updating both counters.
     */
    private String getAppKey() {
        int next = flowIndex + 45;
        flowCounter = next % 128;
        String result = appKey;
        next = flowCounter + 81;
        flowIndex = next % 128;
        return result;
    }

    /**
     * Stores the value and then throws when flowCounter + 25 is odd.
     */
    private void setDeviceId(String value) {
        int next = flowCounter + 25;
        flowIndex = next % 128;
        deviceId = value;
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    /**
     * Both sums use the saved flowIndex; only base + 5 decides the throw, which happens when that
     * sum is even.
     */
    private String getDeviceId() {
        int base = flowIndex;
        int next = base + 79;
        flowCounter = next % 128;
        String result = deviceId;
        next = base + 5;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return result;
    }

    /**
     * Has no parity check, so the value is always stored.
     */
    private void setConnectionType(String value) {
        int next = flowIndex + 93;
        flowCounter = next % 128;
        connectionType = value;
        next = flowCounter + 15;
        flowIndex = next % 128;
    }

    private String getConnectionType() {
        int next = flowIndex + 77;
        flowCounter = next % 128;
        String result = connectionType;
        next = flowCounter + 13;
        flowIndex = next % 128;
        return result;
    }

    /**
     * Uses the same sum, flowCounter + 31, as getMediationId, and throws when it is odd after
     * storing.
     */
    private void setMediationId(String value) {
        int next = flowCounter + 31;
        flowIndex = next % 128;
        mediationId = value;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Throws when flowCounter + 31 is odd. For example, flowCounter 1 gives 32, so flowIndex
     * becomes 32 and the field is returned.
     */
    private String getMediationId() {
        int next = flowCounter + 31;
        flowIndex = next % 128;
        String result = mediationId;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Both sums start from the saved flowCounter, so flowIndex ends as base + 3 modulo 128.
     */
    private void setAppVersion(String value) {
        int base = flowCounter;
        int next = base + 91;
        flowIndex = next % 128;
        appVersion = value;
        next = base + 3;
        flowIndex = next % 128;
    }

    /**
     * Throws an ArithmeticException when flowCounter + 121 is odd.
     */
    private Object getAppVersion() {
        int next = flowCounter + 121;
        flowIndex = next % 128;
        String result = appVersion;
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return result;
    }

    /**
     * Can throw at two points: when flowCounter + 55 is odd, and then when that result plus 73 is
     * even. sessionId is set before either check.
     */
    private void setSessionId(String value) {
        int next = flowCounter + 55;
        flowIndex = next % 128;
        sessionId = value;
        if (next % 2 != 0) {
            throw null;
        }
        next = flowIndex + 73;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Throws when flowCounter + 15 is odd; otherwise flowIndex is recomputed from the same base
     * plus 97.
     */
    private Object getSessionId() {
        int base = flowCounter;
        int next = base + 15;
        flowIndex = next % 128;
        String result = sessionId;
        if (next % 2 != 0) {
            throw null;
        }
        next = base + 97;
        flowIndex = next % 128;
        return result;
    }

    //endregion

    // Decodes a string by reading codes in reverse order and looking them up in the shifted char table.
    private static String decode(String chars, int[] codes, int offset, String bytesSource) {
        // Any failure in the conversion or the lookup is caught below and rethrown unchecked.
        try {
            byte[] bytes = bytesSource != null ? bytesSource.getBytes("") : null;
            char[] source = chars != null ? chars.toCharArray() : null;
            // The loop position and length live in DecoderState's static fields, so the lock keeps
            // concurrent decodes from overwriting each other's progress.
            synchronized (DecoderState.lock) {
                char[] table = charTable;
                int shift = charShift;
                // The static flags choose the source. The byte branch is tested first, then the
                // char branch, then the codes array.
                if (decodeFromBytes) {
                    char[] result = new char[DecoderState.length = bytes.length];
                    DecoderState.index = 0;
                    while (DecoderState.index < DecoderState.length) {
                        // Reads the source from its end. With length 3, result[0] comes from
                        // bytes[2] and result[2] from bytes[0]; the offset is added to each byte
                        // before the table lookup.
                        result[DecoderState.index] = (char) (table[bytes[DecoderState.length - 1 - DecoderState.index] + offset] - shift);
                        DecoderState.index++;
                    }
                    return new String(result);
                }
                if (decodeFromChars) {
                    char[] result = new char[DecoderState.length = source.length];
                    DecoderState.index = 0;
                    while (DecoderState.index < DecoderState.length) {
                        // This branch subtracts the offset from each char, where the byte branch
                        // adds it.
                        result[DecoderState.index] = (char) (table[source[DecoderState.length - 1 - DecoderState.index] - offset] - shift);
                        DecoderState.index++;
                    }
                    return new String(result);
                }
                // Used only when both flags are false, and then reads the int codes array.
                char[] result = new char[DecoderState.length = codes.length];
                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    result[DecoderState.index] = (char) (table[codes[DecoderState.length - 1 - DecoderState.index] - offset] - shift);
                    DecoderState.index++;
                }
                return new String(result);
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions leave this method without a throws clause, so
            // callers of handle can receive them unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string by XOR-ing each char after the 4-char header with the header and the key.
    private static String decodeXor(String source, int seed) {
        // A null source is passed on to CipherState.prepare as null.
        char[] chars = source != null ? source.toCharArray() : null;
        synchronized (CipherState.lock) {
            // The buffer's first four chars act as the header and are not part of the result.
            char[] buffer = CipherState.prepare(xorKey, chars, seed);
            CipherState.index = 4;
            while (CipherState.index < buffer.length) {
                CipherState.round = CipherState.index - 4;
                // The char ^ char ^ long expression is long, and the cast keeps its low 16 bits.
                // At index 6, round is 2, so the char is XORed with buffer[2] and the low 16 bits
                // of 2 * xorKey.
                buffer[CipherState.index] = (char) (buffer[CipherState.index] ^ buffer[CipherState.index % 4] ^ CipherState.round * xorKey);
                CipherState.index++;
            }
            // Returns only the decoded chars after the four-char header.
            return new String(buffer, 4, buffer.length - 4);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because generics are erased, the unchecked cast to T does not check the type, and the
        // original throwable is thrown as is. The RuntimeException return type lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
