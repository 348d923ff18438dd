/*
 * Forwards WebViewClient callbacks to two wrapped clients, so one client can observe WebView
 * events before the client the app installed sees them. For each callback the secondary runs
 * first, inside a try that logs and swallows any Throwable. The primary runs next, and the base
 * WebViewClient behaviour is used only when the primary is null. Return values come from the
 * primary, except in the URL-override paths, where a true from the secondary wins and is pushed
 * down through nested chains. The handle method returns either wrapped client by message name, and
 * two static decoders build the log tags and message names from stored tables.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Message;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

/**
 * This is a decorator that chains two web view clients: the secondary client
 * is called first, then the primary one. Also exposes both clients through handle.
 */

public class ChainedWebViewClient extends WebViewClient implements WebViewTracker.WebViewCallback, MessageHandler {

    /**
     * Static counters shared by all instances and threads; each assignment wraps the value into
     * 0..127 with % 128, and many methods rewrite one counter from the other.
     */
    private static int sSeq = 1;
    /**
     * Static inputs to the two decoders: sEncodedChars is the char pool decodeString slices,
     * sCharTable and sKey are the lookup table and subtraction key for decodeChars, and the two
     * flags choose which input decodeChars reads.
     */
    private static int sAltSeq = 0;private static char[] sEncodedChars = {};private static boolean sDecodeFromChars = true;private static boolean sDecodeFromBytes = true;private static int sKey = 141;private static char[] sCharTable = {};
    /**
     * Client whose answers are returned; it may be null, in which case the WebViewClient base
     * implementation answers instead. Exceptions it throws are not caught in most callbacks.
     */
    private WebViewClient primary;
    /**
     * Client notified first; it is used without a null check, so a null secondary becomes an
     * exception that the surrounding catch only logs, and the primary still runs.
     */
    private WebViewClient secondary;

    /**
     * Chains two web view clients.
     *
     * @param primary client to be called last
     * @param secondary client to be called first
     */
    public ChainedWebViewClient(WebViewClient primary, WebViewClient secondary) {
        // No checks are made here; primary may be null, and passing another ChainedWebViewClient
        // as primary builds a longer chain that the URL-override paths walk level by level.
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Returns the primary client for the handle message that asks for it.
     */
    private WebViewClient getPrimary() {
        sSeq = (sAltSeq + 73) % 128;
        WebViewClient client = primary;
        sSeq = (sAltSeq + 101) % 128;
        return client;
    }

    /**
     * Returns the secondary client, typed as Object, for the matching handle message.
     */
    private Object getSecondary() {
        sAltSeq = (sSeq + 67) % 128;
        WebViewClient client = secondary;
        int seq = sSeq + 11;
        sAltSeq = seq % 128;
        if (seq % 2 != 0) {
            ((ChainedWebViewClient) null).hashCode();
            throw null;
        }
        return client;
    }

    // true when the primary client is a subclass of WebViewClient
    private boolean isPrimaryOverridden() {
        // A null primary counts as not overridden, so the caller falls back to super. An instance
        // of exactly WebViewClient also returns false, since its method would give the same answer
        // as the base call.
        if (primary != null) {
            int seq = sAltSeq + 3;
            sSeq = seq % 128;
            Class<? extends WebViewClient> clazz = primary.getClass();
            if (seq % 2 == 0) {
                clazz.equals(WebViewClient.class);
                throw null;
            }
            if (!clazz.equals(WebViewClient.class)) {
                sSeq = (sAltSeq + 65) % 128;
                return true;
            }
        }
        return false;
    }

    // override url loading

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        sAltSeq = (sSeq + 67) % 128;
        // Starts the walk with parentHit false; nested ChainedWebViewClients are reached through
        // shouldOverrideRequest, not through this public entry point.
        boolean overrideUrl = shouldOverrideRequest(view, request, false);
        sSeq = (sAltSeq + 115) % 128;
        return overrideUrl;
    }

    /**
     * Decides the override for one chain level. parentHit is true when an outer level already
     * chose to override; this forces true here and continues into a nested ChainedWebViewClient
     * primary so its secondary also sees the request, while a plain primary is skipped. Example: A
     * wraps secondary S1 and primary B, and B wraps secondary S2 and primary P; if S1 returns
     * true, A calls B with parentHit true, S2 is notified, P is never asked, and A returns true.
     */
    private boolean shouldOverrideRequest(WebView view, WebResourceRequest request, boolean parentHit) {
        int seq = sAltSeq + 93;
        sSeq = seq % 128;
        WebViewClient client = secondary;
        try {
            if (seq % 2 == 0) {
                client.shouldOverrideUrlLoading(view, request);
                ((ChainedWebViewClient) null).hashCode();
                throw null;
            }
            // The secondary is called even when parentHit is already true, so each secondary down
            // the chain observes the navigation.
            if (client.shouldOverrideUrlLoading(view, request) || parentHit) {
                // The nested call's result is ignored; this level answers true regardless.
                if (primary instanceof ChainedWebViewClient) {
                    ((ChainedWebViewClient) primary).shouldOverrideRequest(view, request, true);
                }
                return true;
            }
        } catch (Throwable e) {
            // A failing secondary is logged, and the decision falls through to the primary as if
            // the secondary had returned false.
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeChars(null, null, KeyEvent.keyCodeFromString("") + 127, "").intern(), e, false);
        }

        // Reached only when no override was chosen above; the primary's answer is returned, and if
        // it throws, the base implementation decides after logging.
        if (primary != null) {
            sSeq = (sAltSeq + 85) % 128;
            try {
                return primary.shouldOverrideUrlLoading(view, request);
            } catch (Throwable e) {
                Logger.log(decodeString("", false, new int[]{}).intern(),
                        decodeChars(null, null, 127 - TextUtils.getOffsetBefore("", 0), "").intern(), e, false);
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        sSeq = (sAltSeq + 73) % 128;
        // Deprecated String-URL variant; it walks the chain through shouldOverrideUrl instead of
        // shouldOverrideRequest.
        boolean overrideUrl = shouldOverrideUrl(view, url, false);
        int seq = sSeq + 31;
        sAltSeq = seq % 128;
        if (seq % 2 != 0) {
            int unused = 95 / 0;
        }
        return overrideUrl;
    }

    /**
     * Mirrors shouldOverrideRequest for the deprecated String callback, with one difference: the
     * primary is consulted only when isPrimaryOverridden holds, so a null primary or a plain
     * WebViewClient primary leaves the answer to super.
     */
    private boolean shouldOverrideUrl(WebView view, String url, boolean parentHit) {
        int seq = sSeq + 35;
        sAltSeq = seq % 128;
        WebViewClient client = secondary;
        try {
            if (seq % 2 != 0) {
                client.shouldOverrideUrlLoading(view, url);
                throw null;
            }
            if (client.shouldOverrideUrlLoading(view, url) || parentHit) {
                // Propagates the hit into a nested chain so that its secondary is notified; the
                // nested return value is discarded.
                if (primary instanceof ChainedWebViewClient) {
                    ((ChainedWebViewClient) primary).shouldOverrideUrl(view, url, true);
                }
                return true;
            }
            sSeq = (sAltSeq + 119) % 128;
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeChars(null, null, 126 - TextUtils.lastIndexOf("", '0', 0), "").intern(), e, false);
        }

        if (isPrimaryOverridden()) {
            sAltSeq = (sSeq + 19) % 128;
            boolean overrideUrl;
            try {
                overrideUrl = primary.shouldOverrideUrlLoading(view, url);
            } catch (Throwable e) {
                Logger.log(decodeString("", false, new int[]{}).intern(),
                        decodeChars(null, null, AndroidCharacter.getMirror('0') + 79, "").intern(), e, false);
                // If the primary throws, the failure is logged and the base result is returned
                // instead of letting the exception propagate.
                return super.shouldOverrideUrlLoading(view, url);
            }
            int nextSeq = sAltSeq + 29;
            sSeq = nextSeq % 128;
            if (nextSeq % 2 == 0) {
                ((ChainedWebViewClient) null).hashCode();
                throw null;
            }
            return overrideUrl;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    // call other listeners, if possible

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // From here on, most callbacks share one shape: the secondary runs in a try whose catch
        // logs and continues, then the primary runs if present, otherwise super; any return value
        // from the secondary is ignored.
        try {
            secondary.onPageStarted(view, url, favicon);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeString("", false, new int[]{}).intern(), e, false);
        }

        // With a primary present, super is not called, so base behaviour happens only if the
        // primary itself delegates to it.
        if (primary != null) {
            int seq = sSeq + 23;
            sAltSeq = seq % 128;
            if (seq % 2 != 0) {
                primary.onPageStarted(view, url, favicon);
                ((ChainedWebViewClient) null).hashCode();
                throw null;
            }
            primary.onPageStarted(view, url, favicon);
            int nextSeq = sAltSeq + 51;
            sSeq = nextSeq % 128;
            if (nextSeq % 2 == 0) {
                ((ChainedWebViewClient) null).hashCode();
                throw null;
            }
            return;
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            secondary.onPageFinished(view, url);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeChars(null, null, KeyEvent.keyCodeFromString("") + 127, "").intern(), e, false);
        }

        // Primary exceptions are not caught here, so they reach the WebView caller after the
        // secondary has already run.
        if (primary != null) {
            sSeq = (sAltSeq + 23) % 128;
            primary.onPageFinished(view, url);
            int seq = sAltSeq + 91;
            sSeq = seq % 128;
            if (seq % 2 == 0) {
                int unused = 13 / 0;
            }
            return;
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        sAltSeq = (sSeq + 53) % 128;
        try {
            // Resource loads reach both clients in the same order as page events.
            secondary.onLoadResource(view, url);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeChars(null, null, 127 - (KeyEvent.getMaxKeyCode() >> 16), "").intern(), e, false);
        }

        if (primary != null) {
            sSeq = (sAltSeq + 103) % 128;
            primary.onLoadResource(view, url);
            return;
        }
        super.onLoadResource(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        int seq = sAltSeq + 71;
        sSeq = seq % 128;
        WebViewClient client = secondary;
        try {
            if (seq % 2 == 0) {
                client.shouldInterceptRequest(view, url);
                throw null;
            }
            // The secondary's response is discarded, so it can observe a request but cannot
            // replace the response; only the primary's or super's response is returned.
            client.shouldInterceptRequest(view, url);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeString("", true, new int[]{}).intern(), e, false);
        }

        if (primary != null) {
            sAltSeq = (sSeq + 67) % 128;
            // Returned as is, including null, which tells the WebView to load the resource itself.
            WebResourceResponse webResourceResponse = primary.shouldInterceptRequest(view, url);
            int nextSeq = sAltSeq + 67;
            sSeq = nextSeq % 128;
            if (nextSeq % 2 == 0) {
                throw null;
            }
            return webResourceResponse;
        }
        WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);
        sSeq = (sAltSeq + 21) % 128;
        return webResourceResponse;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        int seq = sSeq + 7;
        sAltSeq = seq % 128;
        WebViewClient client = secondary;
        try {
            if (seq % 2 != 0) {
                client.shouldInterceptRequest(view, request);
                ((ChainedWebViewClient) null).hashCode();
                throw null;
            }
            // Same rule as the String variant: the WebResourceResponse from the secondary is
            // dropped.
            client.shouldInterceptRequest(view, request);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeString("", true, new int[]{}).intern(), e, false);
        }

        if (primary != null) {
            sSeq = (sAltSeq + 15) % 128;
            return primary.shouldInterceptRequest(view, request);
        }
        WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
        sSeq = (sAltSeq + 113) % 128;
        return webResourceResponse;
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        int seq = sAltSeq + 121;
        sSeq = seq % 128;
        WebViewClient client = secondary;
        try {
            if (seq % 2 == 0) {
                client.onTooManyRedirects(view, cancelMsg, continueMsg);
                int unused = 98 / 0;
            } else {
                // Both clients receive the same cancel and continue Message objects.
                client.onTooManyRedirects(view, cancelMsg, continueMsg);
            }
        } catch (Throwable e) {
            String tag = decodeString("", false, new int[]{}).intern();
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            Logger.log(tag,
                    decodeChars(null, null, 128 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), "").intern(), e, false);
        }

        if (primary != null) {
            sSeq = (sAltSeq + 59) % 128;
            primary.onTooManyRedirects(view, cancelMsg, continueMsg);
            return;
        }
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        int seq = sSeq + 33;
        sAltSeq = seq % 128;
        WebViewClient client = secondary;
        try {
            if (seq % 2 != 0) {
                client.onReceivedError(view, errorCode, description, failingUrl);
                throw null;
            }
            // Legacy error callback with an integer error code; both clients are told, and nothing
            // is returned.
            client.onReceivedError(view, errorCode, description, failingUrl);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeChars(null, null, Color.rgb(0, 0, 0) + 16777343, "").intern(), e, false);
        }

        if (primary != null) {
            int nextSeq = sAltSeq + 45;
            sSeq = nextSeq % 128;
            if (nextSeq % 2 == 0) {
                primary.onReceivedError(view, errorCode, description, failingUrl);
                ((ChainedWebViewClient) null).hashCode();
                throw null;
            }
            primary.onReceivedError(view, errorCode, description, failingUrl);
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        sSeq = (sAltSeq + 125) % 128;
        try {
            // A secondary that throws is logged, and the primary still receives both messages.
            secondary.onFormResubmission(view, dontResend, resend);
            sAltSeq = (sSeq + 87) % 128;
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeChars(null, null, 126 - TextUtils.lastIndexOf("", '0', 0), "").intern(), e, false);
        }

        // only errors from the chained call are logged here
        try {
            // This try catches only Error, so a RuntimeException from super or from the primary
            // propagates to the WebView caller.
            if (primary == null) {
                super.onFormResubmission(view, dontResend, resend);
                int seq = sSeq + 33;
                sAltSeq = seq % 128;
                if (seq % 2 != 0) {
                    ((ChainedWebViewClient) null).hashCode();
                    throw null;
                }
                return;
            }
            sSeq = (sAltSeq + 49) % 128;
            primary.onFormResubmission(view, dontResend, resend);
            int seq = sAltSeq + 113;
            sSeq = seq % 128;
            if (seq % 2 == 0) {
                ((ChainedWebViewClient) null).hashCode();
                throw null;
            }
        } catch (Error e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeChars(null, null, TextUtils.indexOf("", "", 0) + 127, "").intern(), e, false);
        }
    }


    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        try {
            // History updates reach both clients; super runs only when there is no primary.
            secondary.doUpdateVisitedHistory(view, url, isReload);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeString("", false, new int[]{}).intern(), e, false);
        }

        if (primary != null) {
            sAltSeq = (sSeq + 99) % 128;
            primary.doUpdateVisitedHistory(view, url, isReload);
            return;
        }
        super.doUpdateVisitedHistory(view, url, isReload);
        int seq = sSeq + 47;
        sAltSeq = seq % 128;
        if (seq % 2 != 0) {
            ((ChainedWebViewClient) null).hashCode();
            throw null;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        sSeq = (sAltSeq + 9) % 128;
        try {
            // Both clients receive the same SslErrorHandler, so the secondary can proceed or
            // cancel before the primary runs. Without a primary, super handles the error, and the
            // base WebViewClient cancels the load.
            secondary.onReceivedSslError(view, handler, error);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeString("", true, new int[]{}).intern(), e, false);
        }

        if (primary != null) {
            sAltSeq = (sSeq + 115) % 128;
            primary.onReceivedSslError(view, handler, error);
            return;
        }
        super.onReceivedSslError(view, handler, error);
        int seq = sSeq + 27;
        sAltSeq = seq % 128;
        if (seq % 2 != 0) {
            ((ChainedWebViewClient) null).hashCode();
            throw null;
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        sAltSeq = (sSeq + 117) % 128;
        try {
            // As with the SSL callback, both clients see the one ClientCertRequest instance.
            secondary.onReceivedClientCertRequest(view, request);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeChars(null, null, 127 - (ViewConfiguration.getTapTimeout() >> 16), "").intern(), e, false);
        }

        if (primary != null) {
            sSeq = (sAltSeq + 21) % 128;
            primary.onReceivedClientCertRequest(view, request);
            return;
        }
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        sAltSeq = (sSeq + 25) % 128;
        try {
            // Both clients receive the same HttpAuthHandler; super is reached only when there is
            // no primary.
            secondary.onReceivedHttpAuthRequest(view, handler, host, realm);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeChars(null, null, TextUtils.indexOf("", "", 0, 0) + 127, "").intern(), e, false);
        }

        if (primary != null) {
            sSeq = (sAltSeq + 83) % 128;
            primary.onReceivedHttpAuthRequest(view, handler, host, realm);
            return;
        }
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }



    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        sSeq = (sAltSeq + 75) % 128;
        try {
            // The secondary's answer is ignored, so only the primary, or super, which returns
            // false, decides whether the WebView skips the key.
            secondary.shouldOverrideKeyEvent(view, event);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeString("", true, new int[]{}).intern(), e, false);
        }

        if (primary != null) {
            int seq = sAltSeq + 83;
            sSeq = seq % 128;
            boolean shouldOverrideKeyEvent;
            if (seq % 2 == 0) {
                shouldOverrideKeyEvent = primary.shouldOverrideKeyEvent(view, event);
                int unused = 84 / 0;
            } else {
                shouldOverrideKeyEvent = primary.shouldOverrideKeyEvent(view, event);
            }
            return shouldOverrideKeyEvent;
        }
        return super.shouldOverrideKeyEvent(view, event);
    }


    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        sSeq = (sAltSeq + 11) % 128;
        try {
            // Both clients see keys the WebView did not consume; super is the fallback.
            secondary.onUnhandledKeyEvent(view, event);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeChars(null, null, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 127, "").intern(), e, false);
        }

        if (primary != null) {
            sSeq = (sAltSeq + 45) % 128;
            primary.onUnhandledKeyEvent(view, event);
            return;
        }
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        sAltSeq = (sSeq + 111) % 128;
        try {
            // Scale changes reach both clients; nothing is returned.
            secondary.onScaleChanged(view, oldScale, newScale);
        } catch (Throwable e) {
            String tag = decodeString("", false, new int[]{}).intern();
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Logger.log(tag,
                    decodeChars(null, null, 128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), "").intern(), e, false);
        }

        if (primary != null) {
            sAltSeq = (sSeq + 7) % 128;
            primary.onScaleChanged(view, oldScale, newScale);
            return;
        }
        super.onScaleChanged(view, oldScale, newScale);
    }


    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        int seq = sSeq + 85;
        sAltSeq = seq % 128;
        WebViewClient client = secondary;
        try {
            if (seq % 2 != 0) {
                client.onReceivedLoginRequest(view, realm, account, args);
                throw null;
            }
            // Login requests reach both clients; super runs only when there is no primary.
            client.onReceivedLoginRequest(view, realm, account, args);
            sSeq = (sAltSeq + 13) % 128;
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeChars(null, null, 127 - Gravity.getAbsoluteGravity(0, 0), "").intern(), e, false);
        }

        if (primary != null) {
            primary.onReceivedLoginRequest(view, realm, account, args);
            sAltSeq = (sSeq + 27) % 128;
            return;
        }
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        sSeq = (sAltSeq + 47) % 128;
        try {
            // Both clients are told when the new page content becomes visible.
            secondary.onPageCommitVisible(view, url);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeString("", false, new int[]{}).intern(), e, false);
        }

        if (primary != null) {
            int seq = sAltSeq + 103;
            sSeq = seq % 128;
            if (seq % 2 == 0) {
                primary.onPageCommitVisible(view, url);
                int unused = 87 / 0;
                return;
            }
            primary.onPageCommitVisible(view, url);
            return;
        }
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        sSeq = (sAltSeq + 91) % 128;
        try {
            // Resource error callback, which the WebView may invoke for subresources as well as
            // for the main frame; both clients are notified in order.
            secondary.onReceivedError(view, request, error);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeChars(null, null, 127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), "").intern(), e, false);
        }

        if (primary != null) {
            primary.onReceivedError(view, request, error);
            sSeq = (sAltSeq + 29) % 128;
            return;
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
        int seq = sSeq + 97;
        sAltSeq = seq % 128;
        WebViewClient client = secondary;
        try {
            if (seq % 2 != 0) {
                client.onReceivedHttpError(view, request, error);
                throw null;
            }
            // HTTP status errors reach both clients; nothing is returned, so the secondary cannot
            // affect the outcome.
            client.onReceivedHttpError(view, request, error);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeString("", true, new int[]{}).intern(), e, false);
        }

        if (primary != null) {
            int nextSeq = sAltSeq + 103;
            sSeq = nextSeq % 128;
            if (nextSeq % 2 == 0) {
                primary.onReceivedHttpError(view, request, error);
                int unused = 98 / 0;
                return;
            }
            primary.onReceivedHttpError(view, request, error);
            return;
        }
        super.onReceivedHttpError(view, request, error);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        sSeq = (sAltSeq + 55) % 128;
        try {
            // The boolean from the secondary is dropped; only the primary's answer says whether
            // the crash was handled.
            secondary.onRenderProcessGone(view, detail);
        } catch (Throwable e) {
            Logger.log(decodeString("", false, new int[]{}).intern(),
                    decodeString("", true, new int[]{}).intern(), e, false);
        }

        if (primary != null) {
            sAltSeq = (sSeq + 103) % 128;
            return primary.onRenderProcessGone(view, detail);
        }
        // With no primary, true is returned instead of super's result, telling the WebView that
        // the crash was handled so the app process is not killed; the WebView itself is unusable
        // after this.
        return true;
    }

    @Override
    public final Object handle(String messageName, List<Object> args, CallContext callContext) {
        // Answers bridge messages by name: one name returns the primary client, another returns
        // the secondary, and any other name returns null. A null messageName throws when its hash
        // is taken.
        sSeq = (sAltSeq + 69) % 128;
        // message names are matched by hash first, then by the decoded name
        int hashCode = messageName.hashCode();
        if (hashCode != 368095040) {
            // The equals check after the hash test stops a different name with the same hash from
            // matching.
            if (hashCode == 381550901 && messageName.equals(decodeChars(null, null, (ViewConfiguration.getTouchSlop() >> 8) + 127,
                    "")
                    .intern())) {
                sSeq = (sAltSeq + 91) % 128;
                return getPrimary();
            }
        } else if (messageName.equals(decodeString("", false,
                new int[]{}).intern())) {
            int base = sAltSeq;
            sSeq = (base + 87) % 128;
            sSeq = (base + 65) % 128;
            return getSecondary();
        }
        return null;
    }

    /**
     * Slices length chars from sEncodedChars at offset, then applies up to four steps in fixed
     * order: difference decoding, left rotation, optional reversal and subtraction of shift.
     * params holds offset, length, shift and rotation, in that order. The body runs under
     * StringDecoder.LOCK because the loop counter is the shared static StringDecoder.index.
     */
    @SuppressWarnings("all")
    private static String decodeString(String str, boolean reverse, int[] params) {
        try {
            byte[] bytes = str != null ? str.getBytes("") : null;
            synchronized (StringDecoder.LOCK) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(sEncodedChars, offset, chars, 0, length);
                if (bytes != null) {
                    char[] decoded = new char[length];
                    StringDecoder.index = 0;
                    char previous = '\0';
                    while (StringDecoder.index < length) {
                        if (bytes[StringDecoder.index] == 1) {
                            // Each output char is twice the stored char minus the previous output
                            // char, plus one where the flag byte is 1. Example: stored {5, 7} with
                            // flags {1, 0}: the first char is 10+1-0 = 11 and the second is 14-11
                            // = 3.
                            decoded[StringDecoder.index] = (char) ((chars[StringDecoder.index] << 1) + 1 - previous);
                        } else {
                            decoded[StringDecoder.index] = (char) ((chars[StringDecoder.index] << 1) - previous);
                        }
                        // The running previous value makes each char depend on all earlier ones,
                        // so one wrong char corrupts the rest of the string.
                        previous = decoded[StringDecoder.index];
                        StringDecoder.index++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places, moving the first rotation chars to the end.
                // Example: with length 5 and rotation 2, abcde becomes cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int tail = length - rotation;
                    System.arraycopy(copy, 0, chars, tail, rotation);
                    System.arraycopy(copy, rotation, chars, 0, tail);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    StringDecoder.index = 0;
                    while (StringDecoder.index < length) {
                        reversed[StringDecoder.index] = chars[length - StringDecoder.index - 1];
                        StringDecoder.index++;
                    }
                    chars = reversed;
                }
                // Subtracts shift from each char; a shift of zero or less leaves the chars
                // unchanged.
                if (shift > 0) {
                    StringDecoder.index = 0;
                    while (StringDecoder.index < length) {
                        chars[StringDecoder.index] = (char) (chars[StringDecoder.index] - shift);
                        StringDecoder.index++;
                    }
                }
                return new String(chars);
            }
        } catch (Throwable th) {
            // Any failure, checked or not, leaves unchanged through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    /**
     * Maps each input element through sCharTable and subtracts sKey, reading the input from last
     * to first, so the output is reversed relative to the input. The static flags choose the
     * input: byteSource when sDecodeFromBytes is set, else charSource when sDecodeFromChars is
     * set, else indices. Byte input adds offset before the lookup; the other two inputs subtract
     * it.
     */
    @SuppressWarnings("all")
    private static String decodeChars(String charSource, int[] indices, int offset, String byteSource) {
        try {
            byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
            char[] charArray = charSource != null ? charSource.toCharArray() : null;
            // CharDecoder.LOCK is held for the whole loop because CharDecoder.index and
            // CharDecoder.length are shared statics; two threads decoding at once would otherwise
            // overwrite each other's counters.
            synchronized (CharDecoder.LOCK) {
                char[] table = sCharTable;
                int key = sKey;
                if (sDecodeFromBytes) {
                    char[] out = new char[CharDecoder.length = bytes.length];
                    CharDecoder.index = 0;
                    while (CharDecoder.index < CharDecoder.length) {
                        // Example: bytes {2, 4} with offset 1 give out[0] = table[5] - key and
                        // out[1] = table[3] - key.
                        out[CharDecoder.index] = (char) (table[bytes[CharDecoder.length - 1 - CharDecoder.index] + offset] - key);
                        CharDecoder.index++;
                    }
                    return new String(out);
                }
                if (sDecodeFromChars) {
                    char[] out = new char[CharDecoder.length = charArray.length];
                    CharDecoder.index = 0;
                    while (CharDecoder.index < CharDecoder.length) {
                        out[CharDecoder.index] = (char) (table[charArray[CharDecoder.length - 1 - CharDecoder.index] - offset] - key);
                        CharDecoder.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[CharDecoder.length = indices.length];
                CharDecoder.index = 0;
                while (CharDecoder.index < CharDecoder.length) {
                    out[CharDecoder.index] = (char) (table[indices[CharDecoder.length - 1 - CharDecoder.index] - offset] - key);
                    CharDecoder.index++;
                }
                return new String(out);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time and checked
        // exceptions pass without a throws clause; callers write throw sneakyThrow(th) so the
        // compiler knows control stops there.
        throw (T) thrown;
    }
}
