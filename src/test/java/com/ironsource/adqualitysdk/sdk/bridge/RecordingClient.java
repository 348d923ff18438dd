/*
 * Stands in for a real WebView client in the tests. Each callback appends a line of the form "name
 * callback url" to the given consumer. Both shouldOverrideUrlLoading forms return true only for
 * the one claimed URL, so a test can read from the log which client got which call, and in what
 * order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.function.Consumer;

/**
 * A WebViewClient that tells each call it gets to a log and overrides the loading of one URL.
 */
class RecordingClient extends WebViewClient {

    private final String name;
    /**
     * With null, equals never matches, so this client never overrides a load.
     */
    private final String claimedUrl;
    private final Consumer<String> log;

    RecordingClient(String name, String claimedUrl, Consumer<String> log) {
        this.name = name;
        this.claimedUrl = claimedUrl;
        this.log = log;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // String concatenation turns a null favicon into the text "null", so the log line is still
        // written.
        log.accept(name + " onPageStarted " + url + " " + favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        log.accept(name + " onPageFinished " + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Takes the URL text from the request's Uri, so the request form logs and compares the
        // same string as the URL form.
        String url = request.getUrl().toString();
        log.accept(name + " shouldOverrideUrlLoading(request) " + url);
        return url.equals(claimedUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        log.accept(name + " shouldOverrideUrlLoading(url) " + url);
        return url.equals(claimedUrl);
    }
}
