/*
 * Holds one ad session's identifiers (session id, ad id, token, device info and a tag list without
 * repeats) plus a separate JSON object of extra string values, and exposes them only through
 * handle, which dispatches string method names to private getters and setters. Callers store
 * values with one-argument calls and read them back singly or all at once through toJson, which
 * nests the extras as a JSON string. Each candidate name is compared against a string built at
 * call time by decodeXor or decodeBlock. Both decoders run under static locks because their loop
 * state lives in shared static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its only public member is handle, so every read and write of session state goes through a
 * string-dispatched call.
 */
public class SessionInfo extends BaseHandler implements MessageHandler {

    /**
     * Long mask XORed into every character by decodeXor; the char cast keeps only the low 16 bits
     * of the combined value.
     */
    private static long xorKey = -4245785665514041075L;
    /**
     * Passed to BlockDecoder.prepare and multiplied by each character's position in decodeBlock.
     */
    private static long blockKey = 7667057650435048431L;

    private String token;

    private String sessionId;

    private String adId;

    private DeviceInfo deviceInfo;

    /**
     * Extra values kept apart from the plain fields: putExtraToken never changes token. toJson
     * writes this whole object as one string under the extras key.
     */
    private final JSONObject extras = new JSONObject();

    /**
     * Keeps insertion order and holds no empty or repeated entries, provided it is only changed
     * through addTag.
     */
    private final List<String> tags = new ArrayList<>();

    private String getSessionId() {
        return sessionId;
    }

    private void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    private void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    private String getAdId() {
        return adId;
    }

    private void setAdId(String adId) {
        this.adId = adId;
    }

    private String getToken() {
        return token;
    }

    private void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the live list, so a caller that modifies it bypasses the empty and duplicate checks
     * in addTag.
     */
    private List<String> getTags() {
        return tags;
    }

    private void addTag(String tag) {
        // Null and empty tags are dropped, and contains makes each add linear in the list size.
        if (!TextUtils.isEmpty(tag) && !tags.contains(tag)) {
            tags.add(tag);
        }
    }

    private void addTags(List<String> tags) {
        // Each element goes through addTag, so repeats inside the argument collapse too; a null
        // list throws NullPointerException from this loop.
        for (String tag : tags) {
            addTag(tag);
        }
    }

    private String getExtraSessionId() {
        // optString yields an empty string, not null, when the key is absent; the other extra
        // getters behave the same.
        return extras.optString(JsonKeys.SESSION_ID);
    }

    private void putExtraSessionId(String sessionId) {
        try {
            // Passing null removes the key from extras rather than storing a null value.
            extras.put(JsonKeys.SESSION_ID, sessionId);
        } catch (JSONException e) {
            // ignored
        }
    }

    private String getExtraAdId() {
        return extras.optString(JsonKeys.AD_ID);
    }

    private void putExtraAdId(String adId) {
        try {
            extras.put(JsonKeys.AD_ID, adId);
        } catch (JSONException e) {
            // ignored
        }
    }

    /**
     * Declared as Object, yet it returns the String from optString.
     */
    private Object getExtraToken() {
        return extras.optString(JsonKeys.TOKEN);
    }

    private void putExtraToken(String token) {
        try {
            extras.put(JsonKeys.TOKEN, token);
        } catch (JSONException e) {
            // ignored
        }
    }

    private String getExtraTags() {
        return extras.optString(JsonKeys.TAGS);
    }

    private void putExtraTags(String tags) {
        try {
            extras.put(JsonKeys.TAGS, tags);
        } catch (JSONException e) {
            // ignored
        }
    }

    /**
     * Returns the live object, so changes made by the caller show up in later toJson output.
     */
    private JSONObject getExtras() {
        return extras;
    }

    private Object hasData() {
        // A non-empty tag list alone counts as data, while deviceInfo and extras are not checked.
        // When only extras are set, the result is false; the boolean is boxed for handle.
        return !TextUtils.isEmpty(sessionId) || !TextUtils.isEmpty(adId) || !TextUtils.isEmpty(token) || tags.size() > 0;
    }

    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Session id and device code are written together or not at all: if either field is
            // null, both are left out.
            if (sessionId != null && deviceInfo != null) {
                json.putOpt(JsonKeys.SESSION_ID, sessionId);
                json.putOpt(JsonKeys.DEVICE_INFO, deviceInfo.getCode());
            }
            // putOpt skips null values, so an unset ad id or token leaves no key.
            json.putOpt(JsonKeys.AD_ID, adId);
            json.putOpt(JsonKeys.TOKEN, token);
            if (tags.size() > 0) {
                json.putOpt(JsonKeys.TAGS, new JSONArray(tags));
            }
            if (extras.length() > 0) {
                // Stored as serialized text, so a reader must parse this value again to reach the
                // individual extras.
                json.putOpt(JsonKeys.EXTRAS, extras.toString());
            }
        } catch (JSONException e) {
            // partial result is returned
        }

        // If a put threw, the keys written before it remain in the returned object.
        return json;
    }

    // Dispatches a call by its encoded method name.
    @Override
    public final Object handle(String method, List<Object> args, CallContext context) {
        // The hashCode switch picks one candidate name, and equals then confirms the exact match
        // because different strings can share a hash. A mismatch, an unknown name and every setter
        // call all return null.
        switch (method.hashCode()) {
            case -2118395364:
                if (method.equals(decodeXor("",
                        49613 - View.resolveSize(0, 0)).intern())) {
                    return getSessionId();
                }
                return null;
            case -1836320845:
                {
                    // The decode seed here is the sign of this timeout mapped to -1, 0 or 1, and
                    // it is recomputed on every call.
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (method.equals(decodeBlock("",
                            globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1).intern())) {
                        addTag(getArgument(args, 0, String.class));
                    }
                    return null;
                }
            case -1700761801:
                if (method.equals(decodeBlock("",
                        -android.os.Process.getGidForName("")).intern())) {
                    return getAdId();
                }
                return null;
            case -1409157227:
                if (method.equals(decodeBlock("",
                        1 - View.getDefaultSize(0, 0)).intern())) {
                    return getTags();
                }
                return null;
            case -1296571754:
                if (method.equals(decodeXor("",
                        View.resolveSize(0, 0) + 36293).intern())) {
                    putExtraToken(getArgument(args, 0, String.class));
                }
                return null;
            case -1247838300:
                if (method.equals(decodeBlock("",
                        1 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                    return getExtras();
                }
                return null;
            case -1207642840:
                {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (method.equals(decodeBlock("",
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1).intern())) {
                        setSessionId(getArgument(args, 0, String.class));
                    }
                    return null;
                }
            case -1091371232:
                if (method.equals(decodeXor("",
                        40883 - TextUtils.getCapsMode("", 0, 0)).intern())) {
                    addTags(getArgument(args, 0, List.class));
                }
                return null;
            case -869156349:
                {
                    float minVolume = AudioTrack.getMinVolume();
                    if (method.equals(decodeBlock("",
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1).intern())) {
                        // Builds a new JSONObject on each call; the extras inside it are a string
                        // copy taken at that moment.
                        return toJson();
                    }
                    return null;
                }
            case -772930430:
                {
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    if (method.equals(decodeXor("",
                            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 63948)
                            .intern())) {
                        // The argument is unboxed, so a null Integer would throw
                        // NullPointerException at intValue.
                        setDeviceInfo(DeviceInfo.fromCode(getArgument(args, 0, Integer.class).intValue()));
                    }
                    return null;
                }
            case -407028174:
                if (method.equals(decodeXor("",
                        11239 - View.combineMeasuredStates(0, 0)).intern())) {
                    return getExtraAdId();
                }
                return null;
            case -356418934:
                if (method.equals(decodeXor("",
                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 16073).intern())) {
                    return getExtraToken();
                }
                return null;
            case -140869031:
                if (method.equals(decodeXor("",
                        64036 - TextUtils.lastIndexOf("", '0', 0)).intern())) {
                    return getExtraTags();
                }
                return null;
            case 205499235:
                if (method.equals(decodeBlock("",
                        -TextUtils.lastIndexOf("", '0')).intern())) {
                    putExtraSessionId(getArgument(args, 0, String.class));
                }
                return null;
            case 236043435:
                if (method.equals(decodeBlock("",
                        TextUtils.indexOf("", "", 0, 0) + 1).intern())) {
                    setAdId(getArgument(args, 0, String.class));
                }
                return null;
            case 770797430:
                if (method.equals(decodeXor("",
                        android.os.Process.getGidForName("") + 52010).intern())) {
                    // Returns the numeric code rather than the DeviceInfo object, and null when
                    // none has been set.
                    if (getDeviceInfo() != null) {
                        return getDeviceInfo().getCode();
                    }
                    return null;
                }
                return null;
            case 779164621:
                if (method.equals(decodeBlock("",
                        (ViewConfiguration.getScrollBarSize() >> 8) + 1).intern())) {
                    putExtraTags(getArgument(args, 0, String.class));
                }
                return null;
            case 1308044955:
                if (method.equals(decodeXor("",
                        7933 - TextUtils.getOffsetBefore("", 0)).intern())) {
                    setToken(getArgument(args, 0, String.class));
                }
                return null;
            case 1396624783:
                if (method.equals(decodeXor("",
                        20980 - (byte) KeyEvent.getModifierMetaStateMask()).intern())) {
                    return getToken();
                }
                return null;
            case 1924460979:
                if (method.equals(decodeXor("",
                        63569 - AndroidCharacter.getMirror('0')).intern())) {
                    return hasData();
                }
                return null;
            case 1964255575:
                if (method.equals(decodeBlock("",
                        1 - (KeyEvent.getMaxKeyCode() >> 16)).intern())) {
                    return getExtraSessionId();
                }
                return null;
            case 2056496294:
                if (method.equals(decodeBlock("",
                        1 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())) {
                    putExtraAdId(getArgument(args, 0, String.class));
                }
                return null;
            default:
                return null;
        }
    }

    // Decodes a string with a position-dependent XOR key.
    private static String decodeXor(String source, int key) {
        // A null source leaves chars null, so the array allocation below throws
        // NullPointerException.
        char[] chars = source != null ? source.toCharArray() : null;
        // key and index are static fields of XorDecoder shared by all callers. The lock keeps
        // concurrent decodes from overwriting each other's loop state.
        synchronized (XorDecoder.lock) {
            XorDecoder.key = key;
            char[] decoded = new char[chars.length];
            XorDecoder.index = 0;
            while (XorDecoder.index < chars.length) {
                // Multiplication binds before XOR. For index 2 the char is XORed with 2*key and
                // then with xorKey in long arithmetic, and the cast keeps the low 16 bits; index 0
                // gets only the xorKey mask.
                decoded[XorDecoder.index] = (char) (chars[XorDecoder.index] ^ XorDecoder.index * XorDecoder.key ^ xorKey);
                XorDecoder.index++;
            }
            return new String(decoded);
        }
    }

    // Decodes a string whose first four characters serve as the key block.
    private static String decodeBlock(String source, int seed) {
        char[] chars = source != null ? source.toCharArray() : null;
        synchronized (BlockDecoder.lock) {
            // prepare receives blockKey, the raw characters and the seed. The array it returns
            // must hold at least four characters, or the final String constructor throws.
            char[] decoded = BlockDecoder.prepare(blockKey, chars, seed);
            // Starting at 4 means the first four entries are never rewritten, so decoded[index %
            // 4] always reads the original key block.
            BlockDecoder.index = 4;
            while (BlockDecoder.index < decoded.length) {
                BlockDecoder.position = BlockDecoder.index - 4;
                // Example: index 6 gives position 2, so that char is XORed with key char
                // decoded[2] and with 2*blockKey, then truncated to 16 bits.
                decoded[BlockDecoder.index] = (char) (decoded[BlockDecoder.index] ^ decoded[BlockDecoder.index % 4] ^ BlockDecoder.position * blockKey);
                BlockDecoder.index++;
            }
            // The four-character key block is dropped, so the result has decoded.length - 4
            // characters.
            return new String(decoded, 4, decoded.length - 4);
        }
    }
}
