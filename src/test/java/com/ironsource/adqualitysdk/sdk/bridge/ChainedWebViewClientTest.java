/*
 * Drives ChainedWebViewClient by hand with two RecordingClients that append to one shared log,
 * then compares the log with the expected order of calls. Page callbacks reach the secondary
 * before the primary. For shouldOverrideUrlLoading the secondary is asked first, and the primary
 * only when the secondary answers false. The tests also cover a null primary and a chain nested as
 * the primary.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChainedWebViewClientTest {

    /**
     * Each client claims one of the first two URLs; no client claims OTHER_URL, so it passes
     * through every client and comes back false.
     */
    private static final String PRIMARY_URL = "https://primary.test/";
    private static final String SECONDARY_URL = "https://secondary.test/";
    private static final String OTHER_URL = "https://other.test/";

    /**
     * Both clients write here, so one list records the order of calls across them.
     */
    private final List<String> log = new ArrayList<>();
    private final WebView view = new WebView(RuntimeEnvironment.getApplication());
    private final RecordingClient primary = new RecordingClient("primary", PRIMARY_URL, log::add);
    private final RecordingClient secondary = new RecordingClient("secondary", SECONDARY_URL, log::add);

    @Test
    public void callbacksGoToTheSecondaryThenThePrimary() {
        // A real bitmap, so the log lines show the same favicon object reaching both clients.
        Bitmap favicon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ChainedWebViewClient chain = new ChainedWebViewClient(primary, secondary);
        chain.onPageStarted(view, OTHER_URL, favicon);
        chain.onPageFinished(view, OTHER_URL);
        assertEquals(Arrays.asList(
                "secondary onPageStarted " + OTHER_URL + " " + favicon,
                "primary onPageStarted " + OTHER_URL + " " + favicon,
                "secondary onPageFinished " + OTHER_URL,
                "primary onPageFinished " + OTHER_URL), log);

        // with no primary, WebViewClient's default answers: it hands the request on as its URL
        log.clear();
        ChainedWebViewClient alone = new ChainedWebViewClient(null, secondary);
        alone.onPageFinished(view, OTHER_URL);
        // The secondary declines the request, so it gets both the request form and the URL form
        // before the chain answers false.
        assertFalse(alone.shouldOverrideUrlLoading(view, new UrlRequest(OTHER_URL)));
        assertEquals(Arrays.asList(
                "secondary onPageFinished " + OTHER_URL,
                "secondary shouldOverrideUrlLoading(request) " + OTHER_URL,
                "secondary shouldOverrideUrlLoading(url) " + OTHER_URL), log);
    }

    @Test
    public void theSecondaryOverridesFirstAndThePrimaryAnswersTheRest() {
        ChainedWebViewClient chain = new ChainedWebViewClient(primary, secondary);
        // SECONDARY_URL: the secondary answers true, and the log shows the primary is not asked.
        assertTrue(chain.shouldOverrideUrlLoading(view, new UrlRequest(SECONDARY_URL)));
        // PRIMARY_URL: the secondary declines, so the primary is asked and its true becomes the
        // answer.
        assertTrue(chain.shouldOverrideUrlLoading(view, new UrlRequest(PRIMARY_URL)));
        // OTHER_URL: both clients decline, so the chain answers false.
        assertFalse(chain.shouldOverrideUrlLoading(view, OTHER_URL));
        assertTrue(chain.shouldOverrideUrlLoading(view, SECONDARY_URL));
        assertEquals(Arrays.asList(
                "secondary shouldOverrideUrlLoading(request) " + SECONDARY_URL,
                "secondary shouldOverrideUrlLoading(request) " + PRIMARY_URL,
                "primary shouldOverrideUrlLoading(request) " + PRIMARY_URL,
                "secondary shouldOverrideUrlLoading(url) " + OTHER_URL,
                "primary shouldOverrideUrlLoading(url) " + OTHER_URL,
                "secondary shouldOverrideUrlLoading(url) " + SECONDARY_URL), log);
    }

    @Test
    public void aChainedPrimaryIsToldOfTheSecondarysHit() {
        RecordingClient innerSecondary = new RecordingClient("inner secondary", null, log::add);
        // The outer chain's primary is itself a chain that wraps the shared primary and a
        // secondary claiming no URL.
        ChainedWebViewClient chain = new ChainedWebViewClient(
                new ChainedWebViewClient(primary, innerSecondary), secondary);
        assertTrue(chain.shouldOverrideUrlLoading(view, new UrlRequest(SECONDARY_URL)));
        assertTrue(chain.shouldOverrideUrlLoading(view, SECONDARY_URL));
        // After the outer secondary's hit, the inner chain passes the call on to its own secondary
        // only, and the shared primary never appears in the log.
        assertEquals(Arrays.asList(
                "secondary shouldOverrideUrlLoading(request) " + SECONDARY_URL,
                "inner secondary shouldOverrideUrlLoading(request) " + SECONDARY_URL,
                "secondary shouldOverrideUrlLoading(url) " + SECONDARY_URL,
                "inner secondary shouldOverrideUrlLoading(url) " + SECONDARY_URL), log);
    }
}
